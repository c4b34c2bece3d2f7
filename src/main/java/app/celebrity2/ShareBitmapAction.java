/*
 * A one-argument function object that writes a bitmap to the cache through ShareUtils and then
 * starts sharing it.
 */
package app.celebrity2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.UUID;

public final class ShareBitmapAction extends Lambda<Unit> implements Function1<Bitmap, Unit> {
  public final Ref.ObjectRef<Uri> imageRef;
  public final Activity activity;
  public final Ref.ObjectRef<String> fileNameRef;

  public ShareBitmapAction(Ref.ObjectRef<Uri> imageRef, Activity activity, Ref.ObjectRef<String> fileNameRef) {
    super(1);
    this.imageRef = imageRef;
    this.activity = activity;
    this.fileNameRef = fileNameRef;
  }


  @Override
  public Unit invoke(Bitmap bitmap) {
    // The cached image location is stored in the shared imageRef, so the code that built this
    // object can read it after the call. fileNameRef is read at invoke time, not at construction.
    imageRef.element = ShareUtils.Companion.saveBitmapToCache(activity, bitmap);
    String id = UUID.randomUUID().toString();
    // Each share gets a fresh random id.
    ShareUtils.Companion.shareImageWithApps(activity, id, imageRef.element, fileNameRef.element, false);
    return Unit.INSTANCE;
  }

}

package app.celebrity2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import g.s.b.b_2;
import g.s.c.i_2;
import g.s.c.n;

import java.util.UUID;

/**
 * Saves the bitmap to the cache and shares it. The saved Uri is left in imageRef for the caller.
 */
public final class ShareBitmapAction extends i_2 implements b_2 {
  public final n imageRef;
  public final Activity activity;
  public final n fileNameRef;

  public ShareBitmapAction(n imageRef, Activity activity, n fileNameRef) {
    super(1);
    this.imageRef = imageRef;
    this.activity = activity;
    this.fileNameRef = fileNameRef;
  }


  @Override
  public Object invoke(Object o) {
    Bitmap bitmap = (Bitmap) o;
    imageRef.a = ShareUtils.Companion.saveBitmapToCache(activity, bitmap);
    String id = UUID.randomUUID().toString();
    // Each share gets a fresh random id. imageRef.a must hold a Uri and fileNameRef.a a String, or
    // these casts throw.
    ShareUtils.Companion.shareImageWithApps(activity, id, (Uri) imageRef.a, (String) fileNameRef.a);
    return g.n.a;
  }

}

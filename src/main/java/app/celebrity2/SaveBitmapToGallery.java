/*
 * A one-argument function object that saves a bitmap as a PNG through ShareUtils, naming the file
 * after the current time in milliseconds, and shows a success or failure toast on the given
 * activity.
 */
package app.celebrity2;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zalrotra.celebritylikeme.pro.R;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Date;

public final class SaveBitmapToGallery extends Lambda<Unit> implements Function1<Bitmap, Unit> {
  public final Activity activity;

  public SaveBitmapToGallery(Activity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Unit invoke(Bitmap bitmap) {
    // The name is the epoch milliseconds plus ".png", so two saves in the same millisecond get the
    // same name.
    String savedUri = ShareUtils.Companion.saveBitmapAsPng(activity, bitmap, String.valueOf(new Date().getTime()) + ".png");
    // Both a null result and a result rejected by isBlank count as a failed save.
    if (savedUri == null || StringsKt.isBlank(savedUri)) {
      AppUtils.toast(activity, R.string.result_gallery_save_error);
    } else {
      AppUtils.toast(activity, R.string.result_gallery_save);
    }
    return Unit.INSTANCE;
  }
}

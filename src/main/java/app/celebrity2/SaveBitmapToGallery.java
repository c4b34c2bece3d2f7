package app.celebrity2;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zalrotra.celebritylikeme.pro.R;

import e.i.b.b.i.h.p2;

import g.n;
import g.s.b.b_2;
import g.s.c.i_2;
import g.x.g_2;

import java.util.Date;

/**
 * A one-argument function that saves the bitmap as a PNG and shows either the saved message or the
 * error message.
 */
public final class SaveBitmapToGallery extends i_2 implements b_2 {
  public final Activity activity;

  public SaveBitmapToGallery(Activity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object o) {
    Bitmap bitmap = (Bitmap) o;
    // The file name is the current time in milliseconds, so two saves in the same millisecond
    // share a name.
    String filePath = ShareUtils.Companion.saveBitmapAsPng(activity, bitmap, String.valueOf(new Date().getTime()) + ".png");
    // Both a null path and a path rejected by g_2.b count as a failed save.
    if (filePath == null || g_2.b(filePath)) {
      p2.a(activity, R.string.result_gallery_save_error);
    } else {
      p2.a(activity, R.string.result_gallery_save);
    }
    return n.a;
  }
}

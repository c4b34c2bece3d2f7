package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.celebrity.EnableViewRunnable;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

/** The app's own view, toast, log, JSON and image helpers. */
public final class AppUtils {
    private static final Gson GSON = new Gson();
    private static final long CLICK_DELAY_MS = 500;

    private AppUtils() {
    }

    /** The shared Gson. */
    public static Gson gson() {
        return GSON;
    }

    /** Debug log tagged with the receiver's class name. */
    public static void log(Object tag, String msg) {
        Log.d(tag.getClass().getSimpleName(), String.valueOf(msg));
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void setVisibleOrGone(View view, Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(View view, Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Click debounce: the view is disabled and enabled again a little later. */
    public static void debounceClick(View view) {
        view.setEnabled(false);
        view.postDelayed(new EnableViewRunnable(view), CLICK_DELAY_MS);
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** dp to px with the display density. */
    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Adapter position of the snap view, or RecyclerView.NO_POSITION. */
    public static int snapPosition(SnapHelper helper, RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = layoutManager == null ? null : helper.findSnapView(layoutManager);
        return snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
    }

    /** Smooth scroll to a target position; the pager's layout manager (the RecyclerView's own) works out the offset. */
    public static void smoothScrollTo(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /** JPEG bytes of the picture an ImageView shows, or null when it shows none. */
    public static byte[] imageBytes(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** All bytes behind a Uri, read through the ContentResolver. */
    public static byte[] readBytes(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The first element of a list, as a map. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> firstMap(Object list) {
        return list instanceof List && !((List<?>) list).isEmpty() ? (Map<String, Object>) ((List<?>) list).get(0) : null;
    }

    /** A map's value for the key. */
    public static Object mapValue(Object map, String key) {
        return map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
    }

    /** A map's value for the key, as a number. */
    public static double mapDouble(Object map, String key) {
        return ((Number) mapValue(map, key)).doubleValue();
    }
}

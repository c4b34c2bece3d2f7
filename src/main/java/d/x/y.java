package d.x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** App helpers (activity state, links, dp) and the Facebook SDK's instrument report file helpers. */
public final class y {
    private y() {
    }

    /** True when the activity is null, finishing or destroyed. */
    public static boolean a(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Opens a URL with ACTION_VIEW. */
    public static void a(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** dp to px with the context's density. */
    public static float a(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    private static File reportDir() {
        Context context = FacebookSdk.getApplicationContext();
        return context == null ? null : new File(context.getCacheDir(), "instrument");
    }

    /** Reads a report file as JSON (InstrumentUtility.readFile); null when absent or unreadable. */
    public static JSONObject a(String file, boolean deleteOnException) {
        File dir = reportDir();
        if (dir == null || file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(new File(dir, file))) {
            byte[] bytes = new byte[(int) new File(dir, file).length()];
            int read = 0;
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) != -1; ) {
                read += n;
            }
            return new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            if (deleteOnException) {
                f(file);
            }
        }
        return null;
    }

    /** Deletes a report file (InstrumentUtility.deleteFile); true when it was deleted. */
    public static boolean f(String file) {
        File dir = reportDir();
        return dir != null && file != null && new File(dir, file).delete();
    }
}

// Stand-in for the Facebook SDK's InstrumentUtility: reads and deletes report files in the cache's "instrument" folder.
package com.facebook.internal.instrument;

import android.content.Context;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class InstrumentUtility {
    private InstrumentUtility() {
    }

    private static File reportDir() {
        Context context = FacebookSdk.getApplicationContext();
        return context == null ? null : new File(context.getCacheDir(), "instrument");
    }

    /** Reads a report file as JSON; null when absent or unreadable. */
    public static JSONObject readFile(String file, boolean deleteOnException) {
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
                deleteFile(file);
            }
        }
        return null;
    }

    /** Deletes a report file; true when it was deleted. */
    public static boolean deleteFile(String file) {
        File dir = reportDir();
        return dir != null && file != null && new File(dir, file).delete();
    }
}

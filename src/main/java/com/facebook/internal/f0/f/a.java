package com.facebook.internal.f0.f;

import d.x.y;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error report loaded from a JSON report file.
 */
public final class a {
    /** Name of the report file. */
    public String a;
    /** Time stamp of the report, if present. */
    public Long c;
    /** Error message of the report. */
    public String b;

    /**
     * If a put fails, toString returns null rather than partial JSON.
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            if (c != null)
                object.put("timestamp", c);

            object.put("error_message", b);
        } catch (JSONException ignore) {
            object = null;
        }
        if (object == null)
            return null;

        return object.toString();
    }

    public a(File file) {
        this.a = file.getName();
        JSONObject object = y.a(a, true);
        // When no JSON object comes back, c and b stay null, so a() returns false.
        if (object != null) {
            // A missing "timestamp" gives 0, never null, so c is set whenever the object exists.
            c = object.optLong("timestamp", 0);
            b = object.optString("error_message", null);
        }
    }

    /** True when the report has both a message and a time stamp. */
    public boolean a() {
        return b != null && c != null;
    }
}

package com.facebook.internal.instrument.errorreport;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error report loaded from a JSON report file.
 */
public final class ErrorReportData {
    /** Name of the report file. */
    public String filename;
    /** Time stamp of the report, if present. */
    public Long timestamp;
    /** Error message of the report. */
    public String errorMessage;

    /**
     * If a put fails, toString returns null rather than partial JSON.
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            if (timestamp != null)
                object.put("timestamp", timestamp);

            object.put("error_message", errorMessage);
        } catch (JSONException ignore) {
            object = null;
        }
        if (object == null)
            return null;

        return object.toString();
    }

    public ErrorReportData(File file) {
        this.filename = file.getName();
        JSONObject object = InstrumentUtility.readFile(filename, true);
        // When no JSON object comes back, timestamp and errorMessage stay null, so isValid()
        // returns false.
        if (object != null) {
            // A missing "timestamp" gives 0, never null, so timestamp is set whenever the object
            // exists.
            timestamp = object.optLong("timestamp", 0);
            errorMessage = object.optString("error_message", null);
        }
    }

    /** True when the report has both a message and a time stamp. */
    public boolean isValid() {
        return errorMessage != null && timestamp != null;
    }
}

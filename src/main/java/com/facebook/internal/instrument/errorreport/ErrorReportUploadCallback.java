/*
 * Deletes the local files of uploaded error reports once a Graph API upload completes and the
 * server confirms it; otherwise the files are left in place.
 */
package com.facebook.internal.instrument.errorreport;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentUtility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands each report's file name to InstrumentUtility.deleteFile, but only for an error-free
 * response whose JSON has "success" true.
 */
public final class ErrorReportUploadCallback implements GraphRequest.Callback {
    /**
     * Raw list whose elements are cast to ErrorReportData when the upload succeeds.
     */
    public final ArrayList reports;

    public ErrorReportUploadCallback(ArrayList reports) {
        this.reports = reports;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            if (response.getError() != null)
                return;

            JSONObject responseEventJson = response.getJSONObject();
            // getBoolean throws JSONException when "success" is absent or not a boolean; the catch
            // below swallows it, so no file is deleted.
            boolean success = responseEventJson.getBoolean("success");
            if (!success)
                return;

            for (int i = 0; reports.size() > i; i++) {
                ErrorReportData report = (ErrorReportData) reports.get(i);
                InstrumentUtility.deleteFile(report.filename);
            }
        } catch (JSONException ignore) {
        }
    }
}

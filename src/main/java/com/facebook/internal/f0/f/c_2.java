package com.facebook.internal.f0.f;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import d.x.y;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands each report's file name to y.f, but only for an error-free response whose JSON has
 * "success" true.
 */
public final class c_2 implements GraphRequest.Callback {
    public final ArrayList a;

    public c_2(ArrayList a) {
        this.a = a;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            if (response.getError() != null)
                return;

            JSONObject responseEventJson = response.getJSONObject();
            // A missing or non-boolean "success" throws, and the catch then skips every report.
            boolean success = responseEventJson.getBoolean("success");
            if (!success)
                return;

            for (int i = 0; a.size() > i; i++) {
                a report = (a) a.get(i);
                y.f(report.a);
            }
        } catch (JSONException ignore) {
        }
    }
}

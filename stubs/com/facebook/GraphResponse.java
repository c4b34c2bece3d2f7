// Stand-in for the Facebook SDK's GraphResponse: the JSON body and error of a Graph API answer.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;
    private final Object error;

    public GraphResponse(JSONObject jsonObject, Object error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public Object getError() {
        return error;
    }
}

// Stand-in for Play Billing's SkuDetails: a store product read from its JSON; b is the parsed JSON (getPrice reads "price").
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}

package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for HMS Core's purchase data (HMS Core is not served), read from its JSON. */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseData) throws JSONException {
        json = new JSONObject(purchaseData);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public String getDeveloperChallenge() {
        return json.optString("developerChallenge");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}

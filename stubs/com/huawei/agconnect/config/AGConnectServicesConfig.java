package com.huawei.agconnect.config;

import android.content.Context;

/** Stand-in for AppGallery Connect's app config (not served): this build has no entries. */
public class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        // Every path gives an empty string here; the real config reads agconnect-services.json.
        return "";
    }
}

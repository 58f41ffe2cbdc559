package com.huawei.hms.analytics;

import android.content.Context;

/** Stand-in for HMS Core's analytics (HMS Core is not served). */
public class HiAnalytics {
    private static final HiAnalyticsInstance instance = new HiAnalyticsInstance();

    public static HiAnalyticsInstance getInstance(Context context) {
        return instance;
    }
}

package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.analytics.type.ReportPolicy;

import java.util.Set;

/** Stand-in for HMS Core's analytics (HMS Core is not served): each event is written to the log. */
public class HiAnalyticsInstance {
    public static final String TAG = "HiAnalytics";

    public void onEvent(String eventId, Bundle data) {
        Log.i(TAG, eventId + " " + data);
    }

    public void setUserId(String userId) {
        Log.i(TAG, "user " + userId);
    }

    /**
     * Ignored here, unlike HMS Core.
     */
    public void setReportPolicies(Set<ReportPolicy> policies) {
    }

    public void setCollectAdsIdEnabled(boolean enabled) {
    }
}

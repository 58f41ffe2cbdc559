package com.huawei.hms.analytics;

/** Stand-in for HMS Core's analytics tools (HMS Core is not served). */
public class HiAnalyticsTools {
    public static void enableLog() {
    }
}

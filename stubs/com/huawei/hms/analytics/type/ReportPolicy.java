package com.huawei.hms.analytics.type;

/** Stand-in for HMS Core's analytics report policies (HMS Core is not served). */
public enum ReportPolicy {
    ON_SCHEDULED_TIME_POLICY, ON_MOVE_BACKGROUND_POLICY, ON_APP_LAUNCH_POLICY;

    private long threshold;

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }
}

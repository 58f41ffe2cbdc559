package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

/** Stand-in for HMS Core's push (HMS Core is not served): turning push on succeeds. */
public class HmsMessaging {
    private static final HmsMessaging instance = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
    }

    public Task<Void> turnOnPush() {
        return Task.forResult(null);
    }
}

package com.huawei.hms.iap.entity;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for HMS Core's purchase screen (HMS Core is not served). */
public class StartIapActivityResult {
    private final Intent intent;

    public StartIapActivityResult(Intent intent) {
        this.intent = intent;
    }

    public void startActivity(Activity activity) {
        activity.startActivity(intent);
    }
}

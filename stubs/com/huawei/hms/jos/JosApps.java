package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

/** Stand-in for HMS Core's game service (HMS Core is not served). */
public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}

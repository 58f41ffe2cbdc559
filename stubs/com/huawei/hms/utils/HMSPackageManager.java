package com.huawei.hms.utils;

import android.content.Context;

/** Stand-in for HMS Core's package check (HMS Core is not served): HMS Core is there and enabled. */
public class HMSPackageManager {
    public static HMSPackageManager getInstance(Context context) {
        return new HMSPackageManager();
    }

    /**
     * Always ENABLED here.
     */
    public PackageManagerHelper.PackageStates getHMSPackageStates() {
        return PackageManagerHelper.PackageStates.ENABLED;
    }
}

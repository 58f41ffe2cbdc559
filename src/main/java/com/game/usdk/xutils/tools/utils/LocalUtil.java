/*
 * Reports the app's version code and version name, both read from DeviceInfo.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;

import com.galrotor.component.deviceinfo.DeviceInfo;

public class LocalUtil {

    public static String getPackageVersion(Context context) {
        // The version code as decimal text; for example, 42 becomes "42".
        return "" + DeviceInfo.getAppVersionCode();
    }

    public static String getPackageVersionName(Context context) {
        return DeviceInfo.getAppVersionName();
    }
}

/*
 * Passes device brand, model, network name and MAC address straight through from the DeviceInfo
 * and NetworkUtil helpers, and holds no state of its own.
 */
package com.wellavan.tools;

import android.content.Context;

import com.galrotor.component.deviceinfo.DeviceInfo;
import com.game.usdk.xutils.tools.net.NetworkUtil;

/**
 * Device facts that the page asks for through getMobileInfo.
 */
public class AndroidUtil {

    public static String getDeviceBrand() {
        return DeviceInfo.getDeviceBrand();
    }

    public static String getSystemModel() {
        return DeviceInfo.getDeviceModel();
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkName(context);
    }

    public static String getMacAddress() {
        return DeviceInfo.getMacAddress();
    }
}

/*
 * Returns the application's name and writes storage, device and memory figures to the log. The two
 * read methods return nothing and only log, taking every value from DeviceInfo.
 */
package com.wellavan.tools;

import com.galrotor.component.deviceinfo.DeviceInfo;

/**
 * The application's name, and the device's storage and system facts written to the log.
 */
public class PlatformUtil {

    public static String GetAppName() {
        return DeviceInfo.getAppName();
    }

    public static void readSDCard() {
        // Error level, so these lines appear even with Logger.IsDebug off.
        Logger.e("storage available/total:", DeviceInfo.getFormattedAvailableStorageSize(),
                DeviceInfo.getFormattedTotalStorageSize());
    }

    public static void readSystem() {
        Logger.e("system:", DeviceInfo.getDeviceBrand(), DeviceInfo.getDeviceModel(), DeviceInfo.getSystemVersion(),
                "memory available/total:", DeviceInfo.getFormattedAvailableMemory(), DeviceInfo.getFormattedTotalMemory());
    }
}

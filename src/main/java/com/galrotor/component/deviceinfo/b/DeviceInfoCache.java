/*
 * Static holder for device and app values that are set from outside this class and read
 * afterwards, plus helpers that read the Android id lazily and query memory, storage and screen
 * size fresh on every call.
 */
package com.galrotor.component.deviceinfo.b;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.galrotor.component.deviceinfo.DeviceInfo;

/**
 * DeviceInfo's values, read once. Null (or -1) means not read yet.
 */
public final class DeviceInfoCache {
    public static String deviceModel;
    public static String deviceBrand;
    public static String deviceManufacturer;
    public static String deviceName;
    public static String systemVersion;
    public static Boolean harmonyOS;
    public static String cpuModel;
    public static String[] cpuAbis;
    public static String versionName;
    public static long versionCode = -1L;
    public static String sqDeviceCode;
    private static String androidId;

    public static String getAndroidId(Context context) {
        // Read once; a missing id is cached as DeviceInfo.NO_ID, so later calls do not query the
        // settings again.
        if (androidId == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = id == null ? DeviceInfo.NO_ID : id;
        }
        return androidId;
    }

    /**
     * {total, available} memory in bytes.
     */
    public static long[] getMemoryInfo() {
        // Uses DeviceInfo.appContext, which must be set before this is called; the figures are
        // queried anew each time.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) DeviceInfo.appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return new long[]{info.totalMem, info.availMem};
    }

    /**
     * {total, available} bytes of the data partition.
     */
    public static long[] getStorageInfo() {
        // Read fresh on every call, so the available figure reflects the moment of the call.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return new long[]{statFs.getTotalBytes(), statFs.getAvailableBytes()};
    }

    /**
     * The whole screen in pixels, as it is held now.
     */
    public static Rect getScreenSize(Context context) {
        // getRealMetrics gives the full display including system bars, and width and height follow
        // the current orientation.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }
}

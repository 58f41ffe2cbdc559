/*
 * Builds device identifiers and display facts for the SDK from static methods that keep no state.
 * getDevicePlate picks a platform label. getUnionDeviceId and getUnionDeviceId2 hash joined device
 * values into one id, falling back to a UUID from DeviceUUIDFactory. getScreenResolution formats
 * the display size.
 */
package com.branefen.baselibs.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.galrotor.component.deviceinfo.DeviceInfo;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DeviceUUIDFactory;

public class DeviceInfoUitls {

    public static final String ANDROID = "android";
    public static final String HARMONY = "harmony";

    /**
     * 获取device_plate
     *
     * 平台 android、harmony
     */
    public static String getDevicePlate() {
        // Returns HARMONY only when DeviceInfo.isHarmonyOS() is true; every other case gets
        // ANDROID.
        if (DeviceInfo.isHarmonyOS()) {
            return HARMONY;
        }
        return ANDROID;
    }

    /**
     * 获取联合SDK的设备id
     *
     * @return 设备id
     */
    public static String getUnionDeviceId(Context context) {
        String deviceId = DeviceInfo.getDeviceId();
        String androidId = DeviceInfo.getAndroidId();
        String serialNum = DeviceInfo.getDeviceSerialNumber();

        // The three values are joined with no separator, and under Java string concatenation a
        // null piece becomes the text "null", so the hash input itself is never null.
        String unEncryptStr = deviceId + androidId + serialNum;
        String deviceIdResult = CommonUtils.getMd5EncryptionStr(unEncryptStr);
        // TextUtils.isEmpty treats a null and an empty hash the same, and both fall back to the
        // UUID from DeviceUUIDFactory for this context.
        if (TextUtils.isEmpty(deviceIdResult)) {
            deviceIdResult = DeviceUUIDFactory.getInstance(context).getDeviceUUID();
        }

        Logger.d("\n unEncryptStr:" + unEncryptStr + ",\n deviceId:" + deviceId + ",\n androidId:" + androidId + ",\n serialNum:" + serialNum + "\n" + "final getUnionDeviceId:" + deviceIdResult);
        return deviceIdResult;
    }



    /**
     * 获取联合SDK的设备id
     *
     * @return 设备id
     */
    public static String getUnionDeviceId2(Context context,String oaid) {
        // A null or empty oaid returns an empty string at once, with no hashing and no UUID
        // fallback.
        if (TextUtils.isEmpty(oaid)){
            return "";
        }
        String androidId = DeviceInfo.getAndroidId();
        String source = "&GUEST&";
        String unEncryptStr = oaid + androidId + source;
        String resultId = CommonUtils.getMd5EncryptionStr(unEncryptStr);
        if (TextUtils.isEmpty(resultId)) {
            resultId = DeviceUUIDFactory.getInstance(context).getDeviceUUID();
        }
        Logger.d("\n unEncryptStr:" + unEncryptStr + ",\n deviceId:" + oaid + ",\n androidId:" + androidId + "\n" + "final getUnionDeviceId2:" + resultId);
        return resultId;
    }


    /**
     * 获取屏幕分辨率
     *
     * @return widthxheight
     */
    public static String getScreenResolution(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // From API 17, getRealMetrics reports the full physical display, and older versions use
        // getMetrics. A null WindowManager leaves the new DisplayMetrics at its zero defaults,
        // giving "0x0". A 1080 by 2340 display gives "1080x2340".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (windowManager !=null) {
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
            }
        } else {
            if (windowManager !=null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }
        }
        return String.valueOf(metrics.widthPixels) + "x" + String.valueOf(metrics.heightPixels);
    }
}

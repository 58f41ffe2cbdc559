/*
 * Chooses one vendor OAID reader from the device manufacturer and caches the identifier that
 * reader returns, so init must run before getOAID. Both values are static and shared by every
 * caller, with no locking. getOAID goes to the reader only while no OAID is stored, logs how long
 * that read took, and turns a missing value into an empty string.
 */
package com.galrotor.component.deviceinfo.oaid.sq;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.galrotor.component.deviceinfo.vendor.AsusOaidImpl;
import com.galrotor.component.deviceinfo.vendor.BaseOaidImpl;
import com.galrotor.component.deviceinfo.vendor.DefaultOaidImpl;
import com.galrotor.component.deviceinfo.vendor.HonorOaidImpl;
import com.galrotor.component.deviceinfo.vendor.HuaweiOaidImpl;
import com.galrotor.component.deviceinfo.vendor.LenovoOaidImpl;
import com.galrotor.component.deviceinfo.vendor.MeizuOaidImpl;
import com.galrotor.component.deviceinfo.vendor.NubiaOaidImpl;
import com.galrotor.component.deviceinfo.vendor.OppoOaidImpl;
import com.galrotor.component.deviceinfo.vendor.SamsungOaidImpl;
import com.galrotor.component.deviceinfo.vendor.VivoOaidImpl;
import com.galrotor.component.deviceinfo.vendor.XiaomiOaidImpl;
import com.galrotor.component.deviceinfo.vendor.ZteOaidImpl;

public final class OaidManager {
    /**
     * Set only by init; if init has not run, the call inside getOAID throws NullPointerException,
     * which its catch prints before the empty string is returned.
     */
    private static BaseOaidImpl oaidImpl;
    /**
     * Stays null while reads fail or return null, so each later getOAID call retries the vendor
     * read; once set, it is returned without another read.
     */
    private static String oaid;

    public static String getOAID() {
        if (oaid == null) {
            long startTime = System.currentTimeMillis();
            try {
                oaid = oaidImpl.getOaid();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("DeviceInfo", "get OAID cost: " + (System.currentTimeMillis() - startTime) + "ms");
        }
        return oaid == null ? "" : oaid;
    }

    public static void init(Context context) {
        // toLowerCase uses the default locale, so a value such as "Xiaomi" matches the "xiaomi"
        // case below.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        Log.i("DeviceInfo", "current phone manufacturer：" + manufacturer + ", brand：" + Build.BRAND);
        // Each call replaces the reader but keeps any cached oaid, so running init again after a
        // successful read does not change what getOAID returns.
        switch (manufacturer) {
            case "blackshark":  // 黑鲨手机
            case "xiaomi":      // 小米
            case "redmi":       // 红米
                oaidImpl = new XiaomiOaidImpl(context);
                break;
            case "freemeos":    // zte
            case "zte":         // zte
            case "ssui":        // zte
                oaidImpl = new ZteOaidImpl(context);
                break;
            case "oneplus":     // 一加
            case "oppo":
                oaidImpl = new OppoOaidImpl(context);
                break;
            case "huawei":      // 华为
                oaidImpl = new HuaweiOaidImpl(context);
                break;
            case "lenovo":      // 联想
            case "motorola":    // 摩托罗拉
                oaidImpl = new LenovoOaidImpl(context);
                break;
            case "asus":        // 华硕
                oaidImpl = new AsusOaidImpl(context);
                break;
            case "vivo":        // vivo
                oaidImpl = new VivoOaidImpl(context);
                break;
            case "honor":       // 荣耀
                oaidImpl = new HonorOaidImpl(context);
                break;
            case "meizu":       // 魅族
                oaidImpl = new MeizuOaidImpl(context);
                break;
            case "nubia":       // nubia
                oaidImpl = new NubiaOaidImpl(context);
                break;
            case "samsung":     // 三星
                oaidImpl = new SamsungOaidImpl(context);
                break;
            // Any manufacturer not listed, including an empty string, gets DefaultOaidImpl, so
            // oaidImpl is non-null once init returns.
            default:
                // 不支持的情况，记录日志
                Log.w("DeviceInfo", "the phone " + Build.MODEL + " not support get OAID! use default!");
                // 使用默认实现
                oaidImpl = new DefaultOaidImpl(context);
                break;
        }
    }

}

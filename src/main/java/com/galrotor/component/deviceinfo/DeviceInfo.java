/*
 * Static facade over device, app and network facts; the getters that read appContext need init to
 * have run first. Many getters compute a value once, memoize it in DeviceInfoCache static fields,
 * and substitute NO_ID for a missing string. The OAID, VAID and AAID getters are asynchronous.
 * Each checks the in-memory value on IdentifierProvider, then a SharedPreferences cache, and
 * otherwise asks the provider for a fresh one, reporting through an OnOaidListener. Some
 * identifier getters never read anything and just return NO_ID.
 */
package com.galrotor.component.deviceinfo;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.galrotor.base.common.util.EncryptionUtils;
import com.galrotor.base.common.util.FormatUtils;
import com.galrotor.base.common.util.Preconditions;
import com.galrotor.component.deviceinfo.b.DeviceInfoCache;
import com.galrotor.component.deviceinfo.b.RomInfo;
import com.galrotor.component.deviceinfo.c.IdentifierCache;
import com.galrotor.component.deviceinfo.c.IdentifierProvider;
import com.galrotor.component.deviceinfo.adapter.OaidSdkAdapter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 获取设备信息的工具类
 */
public final class DeviceInfo {

    public static final String TAG = "DeviceInfo";


    /**
     * Set by the first init call and never replaced by later calls; every context-based getter
     * dereferences it without a null check.
     */
    public static Context appContext;

    /**
     * 用于判断没有获取到ID的空字符串
     */
    public static final String NO_ID = "";


    /**
     * 初始化
     *
     * @param context
     * @param appSecret 传给设备标识获取组件的参数
     */
    public static void init(Context context, String appSecret) {
        Preconditions.checkNotNull(context);

        // This guard makes init take effect once: a second call, even with a different appSecret,
        // changes nothing.
        if (appContext == null) {
            appContext = context.getApplicationContext();

            // If getApplicationContext returns null, a wrapper around the given context is used,
            // and its own getApplicationContext falls back to that context instead of null.
            if (appContext == null) {
                appContext = new ContextWrapper(context) {
                    @Override
                    public Context getApplicationContext() {
                        Context applicationContext = super.getApplicationContext();
                        return applicationContext == null ? context : applicationContext;
                    }
                };
            }

            // IdentifierProvider.initialized is a separate static guard, so the preferences cache
            // and the identifier sources are set up once per process even if this block runs
            // again.
            identifierProvider = new IdentifierProvider();
            if (!IdentifierProvider.initialized) {
                IdentifierProvider.initialized = true;
                IdentifierCache.preferences = appContext.getApplicationContext().getSharedPreferences("sp_oaid_cache", Context.MODE_PRIVATE);
                IdentifierProvider.defaultSource.init(appContext, appSecret);
                OaidSdkAdapter oaidSdkAdapter = IdentifierProvider.oaidSdkAdapter;
                if (oaidSdkAdapter != null) {
                    oaidSdkAdapter.init(appContext, appSecret);
                }
            }
        }
    }


    //----------------基础信息-----------------

    /**
     * 获取包名
     *
     * @return
     */
    public static String getPackageName() {
        return appContext.getPackageName();
    }


    //------------------设备基础信息------------------------


    /**
     * 获取设备的AndroidId
     *
     * @return
     */
    public static String getAndroidId() {
        return DeviceInfoCache.getAndroidId(appContext);
    }

    /**
     * 获取设备ID，总是返回空字符串，请使用AndroidId或OAID代替
     *
     * @return
     */
    public static String getDeviceId() {
        return NO_ID;
    }


    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDeviceModel() {
        // The brand, manufacturer and system version getters below follow the same pattern: the
        // Build field is copied into the cache once, and null becomes NO_ID on return.
        if (DeviceInfoCache.deviceModel == null) {
            DeviceInfoCache.deviceModel = Build.MODEL;
        }
        String deviceModel = DeviceInfoCache.deviceModel;
        return deviceModel == null ? NO_ID : deviceModel;
    }

    /**
     * 获取设备的序列号，总是返回空字符串，请使用AndroidId或OAID代替
     *
     * @return
     */
    public static String getDeviceSerialNumber() {
        return NO_ID;
    }


    /**
     * 获取设备品牌名称
     *
     * @return
     */
    public static String getDeviceBrand() {
        if (DeviceInfoCache.deviceBrand == null) {
            DeviceInfoCache.deviceBrand = Build.BRAND;
        }
        String deviceBrand = DeviceInfoCache.deviceBrand;
        return deviceBrand == null ? NO_ID : deviceBrand;
    }

    /**
     * 获取设备的制造商信息
     *
     * @return
     */
    public static String getDeviceManufacturer() {
        if (DeviceInfoCache.deviceManufacturer == null) {
            DeviceInfoCache.deviceManufacturer = Build.MANUFACTURER;
        }
        String deviceManufacturer = DeviceInfoCache.deviceManufacturer;
        return deviceManufacturer == null ? NO_ID : deviceManufacturer;
    }

    /**
     * 获取设备名称，可以理解为给设备设置的昵称
     *
     * @return
     */
    public static String getDeviceName() {
        Context context = appContext;
        if (DeviceInfoCache.deviceName == null) {
            String deviceName = null;
            try {
                // API 32 and up read the global device_name setting, while older releases read the
                // secure bluetooth_name setting. A failure or null result caches NO_ID, so the
                // lookup is not retried.
                if (Build.VERSION.SDK_INT >= 32) {
                    deviceName = Settings.Global.getString(context.getContentResolver(), "device_name");
                } else {
                    deviceName = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            DeviceInfoCache.deviceName = deviceName == null ? NO_ID : deviceName;
        }
        return DeviceInfoCache.deviceName;
    }

    /**
     * 获取移动设备的MAC地址，总是返回空字符串
     *
     * @return
     */
    public static String getMacAddress() {
        return NO_ID;
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getSystemVersion() {
        if (DeviceInfoCache.systemVersion == null) {
            DeviceInfoCache.systemVersion = Build.VERSION.RELEASE;
        }
        String systemVersion = DeviceInfoCache.systemVersion;
        return systemVersion == null ? NO_ID : systemVersion;
    }

    //----------HarmonyOS相关信息-----------------------

    /**
     * 获取是否是鸿蒙系统
     *
     * @return
     */
    public static boolean isHarmonyOS() {
        if (DeviceInfoCache.harmonyOS == null) {
            try {
                Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
                // The result counts as true only if getOsBrand returns exactly "harmony". Any
                // Throwable, such as a missing class or method, caches false, so the reflection
                // runs at most once.
                DeviceInfoCache.harmonyOS = "harmony".equals(buildExClass.getMethod("getOsBrand").invoke(buildExClass));
            } catch (Throwable e) {
                DeviceInfoCache.harmonyOS = Boolean.FALSE;
                Log.w(TAG, "Not harmony os.");
            }
        }
        Boolean harmonyOS = DeviceInfoCache.harmonyOS;
        return harmonyOS != null && harmonyOS.booleanValue();
    }

    //----------ROM信息-----------------------

    /**
     * 获取ROM名称
     */
    public static String getRomName() {
        // The static field is returned as is, with no NO_ID substitution.
        return RomInfo.romName;
    }

    /**
     * 获取ROM版本
     */
    public static String getRomVersion() {
        return RomInfo.romVersion;
    }


    //----------系统区域语言信息-----------------------

    /**
     * 获取系统当前语言
     *
     * @return
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }


    /**
     * 获取系统当前国家名称
     *
     * @return
     */
    public static String getSystemCountry() {
        String country = Locale.getDefault().getCountry();
        // This falls back to the language code when the locale has no country; for example, a
        // locale of just "en" returns "en".
        return TextUtils.isEmpty(country) ? Locale.getDefault().getLanguage() : country;
    }


    /**
     * 获取系统当前时区
     *
     * @return
     */
    public static String getSystemTimeZone() {
        String timeZoneID = TimeZone.getDefault().getID();
        return timeZoneID == null ? NO_ID : timeZoneID;
    }

    //----------CPU信息-----------------------

    /**
     * 获取CPU型号，读取自 /proc/cpuinfo 的 Hardware 行
     *
     * @return
     */
    public static String getCpuModel() {
        if (DeviceInfoCache.cpuModel == null) {
            FileReader fileReader = null;
            BufferedReader reader = null;
            try {
                fileReader = new FileReader("/proc/cpuinfo");
                reader = new BufferedReader(fileReader);
                // The value is the text after the first colon on the first line containing
                // Hardware; for example, "Hardware\t: XYZ1234" gives " XYZ1234" with its leading
                // space kept. If no line matches, nothing is cached and the file is scanned again
                // on the next call.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (line.contains("Hardware")) {
                        DeviceInfoCache.cpuModel = line.split(":")[1];
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the BufferedReader already closes the FileReader it wraps, so the second
                // close is only a fallback.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        String cpuModel = DeviceInfoCache.cpuModel;
        return cpuModel == null ? NO_ID : cpuModel;
    }


    /**
     * 获取CPU支持的ABI
     */
    public static String[] getCPUSupportedABIs() {
        if (DeviceInfoCache.cpuAbis == null) {
            // API 21 and up report the full SUPPORTED_ABIS list. Older devices get CPU_ABI, plus
            // CPU_ABI2 when that second ABI is non-empty.
            if (Build.VERSION.SDK_INT >= 21) {
                DeviceInfoCache.cpuAbis = Build.SUPPORTED_ABIS;
            } else {
                String cpuAbi2 = Build.CPU_ABI2;
                if (!TextUtils.isEmpty(cpuAbi2)) {
                    DeviceInfoCache.cpuAbis = new String[]{Build.CPU_ABI, cpuAbi2};
                } else {
                    DeviceInfoCache.cpuAbis = new String[]{Build.CPU_ABI};
                }
            }
        }
        String[] cpuAbis = DeviceInfoCache.cpuAbis;
        return cpuAbis == null ? new String[]{"unknown"} : cpuAbis;
    }


    //----------本地应用信息-----------------------

    /**
     * 获取app版本名称
     *
     * @return
     */
    public static String getAppVersionName() {
        Context context = appContext;
        // If the package is not found, versionName stays null, so the lookup repeats on each call
        // and NO_ID is returned.
        if (DeviceInfoCache.versionName == null) {
            try {
                DeviceInfoCache.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        String versionName = DeviceInfoCache.versionName;
        return versionName == null ? NO_ID : versionName;
    }

    /**
     * 获取app版本代码
     *
     * @return
     */
    public static long getAppVersionCode() {
        Context context = appContext;
        // A negative cached value means the code has not been read yet. If the lookup fails, it
        // stays negative and Math.max returns 0.
        if (DeviceInfoCache.versionCode < 0L) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (Build.VERSION.SDK_INT >= 28) {
                    DeviceInfoCache.versionCode = packageInfo.getLongVersionCode();
                } else {
                    DeviceInfoCache.versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return Math.max(DeviceInfoCache.versionCode, 0L);
    }


    /**
     * 获取可用内存的大小
     *
     * @return
     * @deprecated 请使用getFormattedAvailableMemory代替
     */
    @Deprecated
    public static String getAvailableTotalMemory() {

        return getFormattedAvailableMemory();
    }


    /**
     * 获取总内存的大小
     *
     * @return Formatted Memory Info
     */
    public static String getFormattedTotalMemory() {
        // Index 0 of the memory array is total bytes and index 1 is available bytes, matching
        // getMemoryInfo.
        return FormatUtils.sizeG(DeviceInfoCache.getMemoryInfo()[0], 0);
    }

    /**
     * 获取可用内存的大小
     *
     * @return Formatted Memory Info
     */
    public static String getFormattedAvailableMemory() {
        return FormatUtils.sizeG(DeviceInfoCache.getMemoryInfo()[1], 1);
    }


    /**
     * 获取内存使用情况
     *
     * @return 0->总内存 , 1->可用内存（字节单位）
     */
    public static long[] getMemoryInfo() {
        return DeviceInfoCache.getMemoryInfo();
    }

    /**
     * 获取存储容量
     *
     * @return 0->总存储容量 , 1->可用存储容量（字节单位）
     */
    public static long[] getStorageInfo() {
        return DeviceInfoCache.getStorageInfo();
    }

    /**
     * 获取存储空间
     *
     * @return Formatted Storage Info
     */
    public static String getFormattedTotalStorageSize() {
        return FormatUtils.sizeG(DeviceInfoCache.getStorageInfo()[0], 1);
    }

    /**
     * 获取可用的储存空间
     *
     * @return Formatted Storage Info
     */
    public static String getFormattedAvailableStorageSize() {
        return FormatUtils.sizeG(DeviceInfoCache.getStorageInfo()[1], 1);
    }


    /**
     * 获取应用名称
     *
     * @return
     */
    public static String getAppName() {
        Context context = appContext;
        String appName;
        try {
            PackageManager packageManager = context.getPackageManager();
            // The label is read on every call without caching; a missing package yields NO_ID.
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appName = NO_ID;
        }
        return appName;
    }

    /**
     * 获取屏幕尺寸
     *
     * @return
     */
    public static Rect getScreenSize() {
        return DeviceInfoCache.getScreenSize(appContext);
    }

    /**
     * 获取屏幕的分辨率，格式为largerVal*lowerVal，比如 1920*1080
     *
     * @return
     */
    public static String getScreenResolutionRatio() {
        Rect screenSize = DeviceInfoCache.getScreenSize(appContext);
        // The two edges are ordered so the result does not depend on orientation; for example,
        // right 1080 and bottom 2400 give 2400*1080.
        int largerVal = Math.max(screenSize.right, screenSize.bottom);
        int lowerVal = Math.min(screenSize.right, screenSize.bottom);
        return largerVal + "*" + lowerVal;
    }

    // 标识类型：1 为 OAID，2 为 VAID，3 为 AAID

    /**
     * 获取VAID
     */
    public static void getVAID(OnOaidListener listener) {
        IdentifierProvider provider = identifierProvider;
        Log.i(TAG, "start get VAID");
        // The OAID and AAID getters use the same three steps. A value already in memory is
        // delivered at once. Otherwise, a non-empty cached value is adopted, delivered, and then
        // passed to refreshId. With no cached value, the provider requests a fresh one. Here 2 is
        // the VAID type code from the comment above.
        if (IdentifierProvider.vaid != null) {
            provider.deliverId(2, listener);
        } else {
            String cachedVaid = IdentifierCache.getCachedId(2);
            Log.i(TAG, "cachedVAID:" + cachedVaid);
            if (!TextUtils.isEmpty(cachedVaid)) {
                // Once the cached value is adopted, later calls take the in-memory branch without
                // touching preferences.
                IdentifierProvider.vaid = cachedVaid;
                provider.deliverId(2, listener);
                provider.refreshId(2, cachedVaid);
            } else {
                provider.requestId(2, null, listener);
            }
        }
    }


    /**
     * 获取OAID，x86设备直接返回空字符串
     */
    public static void getOAID(OnOaidListener listener) {
        // Only the first ABI is checked. If it contains x86, the listener gets NO_ID synchronously
        // and the provider is never used.
        if (Arrays.asList(getCPUSupportedABIs()).get(0).contains("x86")) {
            listener.onSuccess(NO_ID);
            return;
        }
        IdentifierProvider provider = identifierProvider;
        Log.i(TAG, "start get OAID");
        if (IdentifierProvider.oaid != null) {
            provider.deliverId(1, listener);
        } else {
            String cachedOaid = IdentifierCache.getCachedId(1);
            Log.i(TAG, "cachedOAID:" + cachedOaid);
            if (!TextUtils.isEmpty(cachedOaid)) {
                IdentifierProvider.oaid = cachedOaid;
                provider.deliverId(1, listener);
                provider.refreshId(1, cachedOaid);
            } else {
                provider.requestId(1, null, listener);
            }
        }
    }

    /**
     * 获取AAID
     */
    public static void getAAID(OnOaidListener listener) {
        IdentifierProvider provider = identifierProvider;
        Log.i(TAG, "start get AAID");
        if (IdentifierProvider.aaid != null) {
            provider.deliverId(3, listener);
        } else {
            String cachedAaid = IdentifierCache.getCachedId(3);
            Log.i(TAG, "cachedAAID:" + cachedAaid);
            if (!TextUtils.isEmpty(cachedAaid)) {
                IdentifierProvider.aaid = cachedAaid;
                provider.deliverId(3, listener);
                provider.refreshId(3, cachedAaid);
            } else {
                provider.requestId(3, null, listener);
            }
        }
    }

    /**
     * 运营商名称
     *
     * @return
     */
    public static String getNetworkOperatorName() {
        // getSystemService can return null, in which case NO_ID is returned.
        TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

        return manager != null ? manager.getNetworkOperatorName() : NO_ID;
    }

    /**
     * 获得SIM卡的IMSI码，总是返回空字符串
     *
     * @return
     */
    public static String getSubscriberId() {
        return NO_ID;
    }


    /**
     * 获取当前网络类型
     * [WIFI|unknown|2G|3G|4G|5G]
     * 需要<code>&lt;uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/&gt;</code>
     *
     * @return
     */
    public static String getNetworkTypeString() {
        //获取手机网络类型
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active or available network yields NO_ID. The string unknown is only for a mobile
        // network whose subtype is NETWORK_TYPE_UNKNOWN.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return NO_ID;
        }


        int networkType = networkInfo.getType();

        // Wi-Fi returns the type name reported by NetworkInfo rather than a fixed string.
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            //wifi
            return networkInfo.getTypeName();
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {

            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN://未知网络
                    return "unknown";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                // The literal subtypes 16 and 17 are grouped with 2G and 3G respectively. Mobile
                // subtypes not listed, and other network types, fall through to NO_ID.
                case 16:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case 17:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
            }

        }

        return NO_ID;
    }

    /**
     * Created on the first init run and used by the identifier getters, which need it set; the
     * identifiers themselves live in IdentifierProvider's static fields.
     */
    public static IdentifierProvider identifierProvider;


    /**
     * Resolves the code in three tiers: the in-memory cache, then the sp_device_info preferences,
     * then a newly made value that is both cached and persisted. A null context yields NO_ID
     * without caching it, so a later call with a context still computes the code.
     */
    public static String getSqDeviceCode(Context context) {
        String sqDeviceCode = DeviceInfoCache.sqDeviceCode;
        if (sqDeviceCode == null) {
            if (context == null) {
                sqDeviceCode = NO_ID;
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences("sp_device_info", Context.MODE_PRIVATE);
                sqDeviceCode = sharedPreferences.getString("key_sq_device_code", null);
                if (sqDeviceCode != null) {
                    DeviceInfoCache.sqDeviceCode = sqDeviceCode;
                } else {
                    try {
                        // The code is the md5Encryption hash of the Android ID. If hashing throws
                        // or gives an empty result, a random UUID is used instead; persisting it
                        // keeps it stable on later calls.
                        sqDeviceCode = EncryptionUtils.md5Encryption(DeviceInfoCache.getAndroidId(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(sqDeviceCode)) {
                        sqDeviceCode = UUID.randomUUID().toString();
                    }
                    DeviceInfoCache.sqDeviceCode = sqDeviceCode;
                    // apply writes asynchronously, and the in-memory cache set just above covers
                    // reads until the write lands.
                    sharedPreferences.edit().putString("key_sq_device_code", sqDeviceCode).apply();
                }
            }
        }
        return sqDeviceCode;
    }

    public static String generateRandomUUID() {
        // This returns a fresh value on each call, unlike getSqDeviceCode, which persists its
        // fallback UUID.
        return UUID.randomUUID().toString();
    }
}

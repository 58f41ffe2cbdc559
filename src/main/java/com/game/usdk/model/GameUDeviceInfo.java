/*
 * Collects device and app attributes into an ordered map under short keys, then encodes them as
 * one Base64 string. The constructor fills each key: fixed values such as IC=1 and empty BW and
 * IDFA, plus values read from UserInformation, DataReportManager, the local store, the device UUID
 * factory and the screen size. CHANNEL_ID goes in last, read through reflection from an optional
 * class. getDeviceInfo() walks the entries in insertion order and joins them into a key=value
 * string before encoding.
 */
package com.game.usdk.model;

import android.content.Context;
import android.util.Base64;

import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.DeviceUUIDFactory;
import com.game.usdk.xutils.tools.utils.ScreenUtil;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extends LinkedHashMap so iteration, and therefore the encoded string, follows the order in which
 * the constructor put the keys.
 */
public class GameUDeviceInfo extends LinkedHashMap<String, Object> implements Serializable {

    public static final long serialVersionUID = 1L;

    public static final String KEY_IS_CLIENT = "IC"; /* 是否客户端SDK */
    public static final String KEY_DEVICEFORM = "DF"; /*设备形态*/
    public static final String KEY_OS_VERSION = "OS"; /*OS版本*/
    public static final String KEY_ACTIVATION_TIME = "AT"; /*激活时间*/
    public static final String KEY_DEVICE_CODE = "DC";/*设备码*/
    public static final String KEY_PHONE_MODEL = "PM";/*手机机型*/
    public static final String KEY_PHONE_MODEL_NAME = "PMN";/*手机机型中文名*/
    public static final String KEY_BROWSER = "BW";/*浏览器*/
    public static final String KEY_ACTIVATION_CODE = "AC";/*激活码*/
    public static final String KEY_RESOLUTION = "RL";/*分辨率*/
    public static final String KEY_PACKAGE_NAME = "PN";/*包名*/
    public static final String KEY_PACKAGE_VERSION = "PV";/*版本*/
    public static final String KEY_SDK_VERSION = "SDKV";/*SDK版本*/
    public static final String KEY_IDFA = "IDFA";/*iOS 广告标识符，Android 填空*/
    public static final String KEY_UEANDROIDID = "UEADID";/*安卓UE 识别码*/
    /**
     * 安卓ID
     */
    public static final String KEY_ANDROIDID = "ADID";
    public static final String KEY_IMEI = "IMEI";/*IMEI*/
    public static final String KEY_CHANNEL_ID = "CHANNEL_ID";/*包渠道号*/
    public static final String KEY_OAID = "OAID";//OAID


    public GameUDeviceInfo(Context context) {
        super();
        this.put(KEY_IS_CLIENT, "1");
        this.put(KEY_DEVICEFORM, DataReportManager.getInstance().getDevicePlatform());
        this.put(KEY_OS_VERSION, UserInformation.getInstance().getData_os_version());
        // The activation time is whatever the local store holds under "db_usdk_game" /
        // "key_first_launch_time"; it is passed through unchanged.
        this.put(KEY_ACTIVATION_TIME, DBUtil.getString(context, "db_usdk_game", "key_first_launch_time"));
        this.put(KEY_DEVICE_CODE, UserInformation.getInstance().getData_device_code());
        this.put(KEY_PHONE_MODEL, UserInformation.getInstance().getData_phone_model());
        this.put(KEY_PHONE_MODEL_NAME, UserInformation.getInstance().getData_phone_model_name());
        this.put(KEY_BROWSER, "");
        this.put(KEY_ACTIVATION_CODE, DeviceUUIDFactory.getInstance(context).getDeviceUUID());
        // Width then height in pixels, joined by "*"; for example, a 1080 by 2340 screen gives
        // "1080*2340".
        this.put(KEY_RESOLUTION, ScreenUtil.getInstance(context).getPxWidth() + "*" + ScreenUtil.getInstance(context).getPxHeight());
        this.put(KEY_PACKAGE_NAME, context.getPackageName());
        this.put(KEY_PACKAGE_VERSION, UserInformation.getInstance().getData_package_version());
        this.put(KEY_SDK_VERSION, GameUSDKCheckList.SDK_VERSION);
        this.put(KEY_IDFA, "");
        this.put(KEY_UEANDROIDID, UserInformation.getInstance().getData_ueandroidid());
        this.put(KEY_ANDROIDID, UserInformation.getInstance().getData_androidid());
        this.put(KEY_IMEI, UserInformation.getInstance().getData_imei());
        this.put(KEY_OAID, DataReportManager.getInstance().getOAID());
        // Catching Throwable covers a missing class, a missing method, a failure inside the call,
        // and a result that is not a String. Each of these leaves CHANNEL_ID as "" instead of
        // failing construction.
        try {
            // HumeSDK is optional, so it is looked up by reflection
            Class<?> humeSdkClass = Class.forName("com.bytedance.hume.readapk.HumeSDK");
            Method getChannelMethod = humeSdkClass.getMethod("getChannel", Context.class);
            // A null receiver works because getChannel is invoked as a static method. A null
            // return is stored as null and later shows as empty in getDeviceInfo().
            String channel = (String) getChannelMethod.invoke(null, context);
            this.put(KEY_CHANNEL_ID, channel);
        } catch (Throwable e) {
            LoggerU.w("KEY_CHANNEL_ID read exception, set NULL!");
            this.put(KEY_CHANNEL_ID, "");
        }
    }


    /**
     * Builds "key=value|key=value|...", replacing null values with "", drops the trailing "|" and
     * Base64-encodes the result. With entries IC=1 and DF=a, the string is "IC=1|DF=a|", then
     * "IC=1|DF=a" before encoding. The substring needs at least one entry; on an emptied map
     * substring(0, -1) would throw.
     */
    public String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            String key = next.getKey();
            Object value = next.getValue();
            if (value == null) {
                value = "";
            }
            sb.append(key).append("=").append(value.toString()).append("|");
        }
        String s = sb.toString().substring(0, sb.toString().length() - 1);
        // NO_WRAP keeps the Base64 output on one line with no line breaks. getBytes() uses the
        // platform default charset, which is UTF-8 on Android.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }
}

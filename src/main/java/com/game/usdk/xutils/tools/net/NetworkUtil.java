/*
 * Classifies the device's active connection as no network, Wi-Fi, 2G, 3G, 4G or unknown, using
 * ConnectivityManager and, for mobile links, TelephonyManager. getNetworkType produces a code,
 * getNetworkName maps that code to a label, and isNetworkConnected tests the label, so each call
 * queries the system again. getSimpleNetWorkType is a separate path that returns the platform's
 * raw type constant. int2ip formats an IPv4 address held in an int.
 */
package com.game.usdk.xutils.tools.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    /**
     * Codes returned by getNetworkType. The mobile ones are distinct powers of two.
     */
    private static final int NET_TYPE_NO_NET = -1;
    private static final int NET_TYPE_UNKNOWN = 0; // 未知类型网络
    private static final int NET_TYPE_WIFI = 1;

    // 移动网络
    // 2G
    private static final int NET_TYPE_2G = 2;
    // 3G
    private static final int NET_TYPE_3G = 4;

    private static final int NET_TYPE_4G = 8;


    private static final String NET_NAME_NO_NET = "NO_NET";
    private static final String NET_NAME_UNKNOWN = "UNKNOWN";

    private static final String NET_NAME_WIFI = "WIFI";

    private static final String NET_NAME_2G = "2G";
    private static final String NET_NAME_3G = "3G";

    private static final String NET_NAME_4G = "4G";


    /**
     * Returns false only when the active network is missing or unavailable. Wi-Fi, any mobile
     * generation and UNKNOWN all count as connected.
     */
    public static boolean isNetworkConnected(Context context) {
        String netName = getNetworkName(context);
        if (NET_NAME_NO_NET.equals(netName)) {
            return false;
        }
        return true;
    }

    /**
     * 获取当前网络状态
     */
    public static String getNetworkName(Context context) {
        int netType = getNetworkType(context);
        String netName;
        switch (netType) {
            case NET_TYPE_NO_NET:
                netName = NET_NAME_NO_NET;
                break;
            case NET_TYPE_WIFI:
                netName = NET_NAME_WIFI;
                break;
            case NET_TYPE_2G:
                netName = NET_NAME_2G;
                break;
            case NET_TYPE_3G:
                netName = NET_NAME_3G;
                break;
            case NET_TYPE_4G:
                netName = NET_NAME_4G;
                break;

            // Covers UNKNOWN (0) and any code not listed above.
            default:
                netName = NET_NAME_UNKNOWN;
        }
        return netName;
    }

    /**
     * 获取当前网络类型
     */
    public static int getNetworkType(Context context) {
        // Stays UNKNOWN for connection types other than Wi-Fi and mobile, such as Ethernet, and
        // also when an exception is caught below.
        int netType = NET_TYPE_UNKNOWN;
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // A null result means there is no default network. A network that exists but is not
            // available is treated the same way.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return NET_TYPE_NO_NET;
            }

            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = NET_TYPE_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The generation comes from the radio technology reported by TelephonyManager,
                    // grouped into the three lists below. Any technology not listed, including any
                    // newer than LTE, yields UNKNOWN.
                    switch (telephonyManager.getNetworkType()) {

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = NET_TYPE_3G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = NET_TYPE_4G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = NET_TYPE_2G;
                            break;

                        default:
                            netType = NET_TYPE_UNKNOWN;
                    }
            }
        } catch (Exception ex) {
            // Any failure, such as a missing system service, is printed, and the method returns
            // whatever netType holds at that point.
            ex.printStackTrace();
        }
        return netType;
    }

    /**
     * 0 = TYPE_MOBILE 。
     * 1 = TYPE_WIFI
     * 9  = TYPE_ETHERNET。
     * -1 = 无网络。
     */
    public static int getSimpleNetWorkType(Context context) {
        // Unlike getNetworkType, this checks isConnected rather than isAvailable and returns the
        // ConnectivityManager type unchanged, so a network that is still connecting yields -1.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (cm != null) {
            activeNetworkInfo = cm.getActiveNetworkInfo();
        }
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return activeNetworkInfo.getType();
        } else {
            return -1;
        }
    }

    /**
     * int 转 ip
     */
    public static String int2ip(int ipInt) {
        // The lowest byte becomes the first octet; for example, 0x0100A8C0 gives 192.168.0.1.
        // Masking with 0xFF after each shift keeps negative ints correct.
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
}

/*
 * Classifies connectivity whenever a connectivity-change broadcast arrives, using the single
 * instance that GameApplication.onCreate registers. Each broadcast queries ConnectivityManager for
 * mobile and Wi-Fi info, stores the result in status and updates the shared WebUtil.HasNetwork
 * flag.
 */
package com.wellavan.x5yx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.wellavan.tools.Logger;
import com.wellavan.tools.WebUtil;

/**
 * 系统的广播接收器 动态注册的方式
 */
public class NetworkStatusReceiver extends BroadcastReceiver {
    //网络类型
    public enum NetWorkStatus {
        NONE,
        WIFI,
        MOBILE,
        ALL,
    }

    /**
     * ALL until the first broadcast that yields at least one NetworkInfo.
     */
    NetWorkStatus status = NetWorkStatus.ALL;

    private static NetworkStatusReceiver instance;

    /**
     * Created on first call; later calls return the same object, so registering and any reader
     * share one status.
     */
    public static NetworkStatusReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkStatusReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //条件判断
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        //获取当前可用网络连接的信息，如果有的话，返回一个NetworkInfo
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A missing NetworkInfo (a device without that radio) counts as not connected. Only when
        // both are null do status and WebUtil.HasNetwork keep their previous values.
        if (mobNetInfo != null || wifiNetInfo != null) {
            // Set true first and cleared only in the branch below where neither network is
            // connected.
            WebUtil.HasNetwork = true;
            //获取当前网络连接的状态，如果有的话，返回true；没有的话，返回false
            boolean mobNetConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiNetConnected = wifiNetInfo != null && wifiNetInfo.isConnected();


            // With mobile connected and Wi-Fi not, status becomes MOBILE; both connected gives
            // ALL; neither gives NONE.
            if (!mobNetConnected && !wifiNetConnected) {
                //移动和wifi均不可连接则网络不可用
                status = NetWorkStatus.NONE;
                Logger.w("网络不可以用");
                WebUtil.HasNetwork = false;
            } else if (mobNetConnected && wifiNetConnected) {
                //移动和wifi均可用
                status = NetWorkStatus.ALL;
            } else if (mobNetConnected) {
                //移动可用
                status = NetWorkStatus.MOBILE;
                Logger.w("仅移动网络可用");
            } else if (wifiNetConnected) {
                //wifi可用
                status = NetWorkStatus.WIFI;
                Logger.w("Wifi网络可用");
            }
        }
    }

    @Override
    public IBinder peekService(Context context, Intent intent) {
        // Adds nothing beyond the base BroadcastReceiver behavior.
        return super.peekService(context, intent);
    }
}

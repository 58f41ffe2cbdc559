package com.huawei.agconnect.common.api;

import android.util.Log;

/** Stand-in for AppGallery Connect's logger (not served): the platform's log. */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

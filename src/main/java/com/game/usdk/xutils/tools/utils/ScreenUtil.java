/*
 * A lazily made singleton that reads the current display size on each call, so the values follow
 * rotation: a 1080×2400 portrait screen reports a width of 2400 once held sideways.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;


/**
 * The screen's size in pixels, as the device is held now.
 */
public class ScreenUtil {
    private static ScreenUtil instance;
    private final Context context;

    private ScreenUtil(Context context) {
        // Keeps the application context, so the singleton holds no activity. The first caller's
        // context is used for the whole process, and later contexts are ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil(context);
        }
        return instance;
    }

    public int getPxWidth() {
        // The metrics are read again on every call rather than cached.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getPxHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

package com.huawei.agconnect.appmessaging.internal.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Stand-in for AppGallery Connect's screen facts (not served). */
public class a_2 {
    /**
     * Whether the screen is held sideways.
     */
    public static boolean a(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Whether the device has a notch; this stand-in knows of none.
     */
    public static boolean a(Application application) {
        return false;
    }

    public static DisplayMetrics a(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Whether the status bar's room at the top is left out of a top message's offset; not here.
     */
    public static boolean b() {
        return false;
    }
}

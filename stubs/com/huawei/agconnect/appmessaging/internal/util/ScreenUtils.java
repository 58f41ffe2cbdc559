package com.huawei.agconnect.appmessaging.internal.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.huawei.agconnect.AGConnectInstance;

/** Stand-in for AppGallery Connect's screen helpers (not served). */
public class ScreenUtils {
    public static DisplayMetrics getDisplayMetrics() {
        return AGConnectInstance.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar's height.
     */
    public static int getTopInset() {
        Resources res = AGConnectInstance.getInstance().getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

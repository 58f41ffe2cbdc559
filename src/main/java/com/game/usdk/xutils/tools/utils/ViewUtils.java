/*
 * Both conversions share one helper that scales by the context's display metrics and truncates the
 * result.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp / sp 转 px
 */
public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int sp2px(Context context, float sp) {
        // sp also scales with the user's font size setting.
        return toPx(context, TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private static int toPx(Context context, int unit, float value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast drops the fraction: 10dp at density 2.75 is 27.5, so the method returns 27.
        return (int) TypedValue.applyDimension(unit, value, metrics);
    }

}

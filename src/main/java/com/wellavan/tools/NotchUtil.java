/*
 * Reports a screen cutout from the decor view's root window insets.
 */
package com.wellavan.tools;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a cutout (notch).
 */
public class NotchUtil {

    public static boolean hasNotchScreen(Activity activity) {
        // The cutout API appeared in API 28, so older devices always get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // These insets are null until the decor view is attached to a window, so an early call
        // also returns false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}

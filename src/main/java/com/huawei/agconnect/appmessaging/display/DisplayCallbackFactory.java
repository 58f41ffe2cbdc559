/*
 * Computes the window size and gravity for an in-app message from the screen's DisplayMetrics, the
 * isLandscape flag and the hasNotch flag. create picks one sizing method per message type and
 * wraps the result in a DisplayCallback. Widths are ratios of the screen width, truncated to int.
 */
package com.huawei.agconnect.appmessaging.display;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.agconnect.appmessaging.Location;
import com.huawei.agconnect.appmessaging.internal.h;
import com.huawei.agconnect.appmessaging.model.MessageType;

public class DisplayCallbackFactory {
    public static DisplayCallback create(
            Activity activity, MessageType type, boolean isLandscape, boolean hasNotch) {
        DisplayMetrics displayMetrics = com.huawei.agconnect.appmessaging.internal.a.a_2.a(activity);
        DisplayCallback listener = null;
        switch (type) {
            case BANNER:
                listener = banner(isLandscape, hasNotch, displayMetrics);
                break;
            case PICTURE:
                listener = picture(isLandscape, hasNotch, displayMetrics);
                break;
            case CARD:
                listener = card(isLandscape, hasNotch, displayMetrics);
                break;
            // Any other type, such as UN_SUPPORT, falls through, and create returns null.
            default:
        }
        return listener;
    }

    /** Banner layout. */
    private static DisplayCallback banner(boolean isLandscape, boolean hasNotch, DisplayMetrics displayMetrics) {
        float ratio;
        int gravity = Gravity.TOP;

        if (isLandscape) {
            ratio = hasNotch ? 0.60f : 0.66f;
        } else {
            ratio = hasNotch ? 0.68f : 0.91f;
        }
        // In portrait without a notch on a 1080-pixel-wide screen this gives (int)(1080 × 0.91) =
        // 982; the height wraps content and gravity stays TOP.
        int width = (int) (displayMetrics.widthPixels * ratio);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        return new DisplayCallback(width, height, gravity, isLandscape);
    }

    /** Picture layout. */
    private static DisplayCallback picture(boolean isLandscape, boolean hasNotch, DisplayMetrics displayMetrics) {
        float ratio;
        int gravity = Gravity.BOTTOM;
        if (isLandscape) {
            ratio = hasNotch ? 0.42f : 0.66f;
        } else {
            ratio = hasNotch ? 0.27f : 0.91f;
        }
        int width = (int) (displayMetrics.widthPixels * ratio);

        // The height recomputes the unrounded width and adds 40 density-scaled pixels. At width
        // 1080, ratio 0.91 and density 3 this gives (int)(982.8 + 120) = 1102, next to a width of
        // 982.
        int height = (int) (displayMetrics.widthPixels * ratio + displayMetrics.density * 40);
        // Gravity becomes CENTER only when h.a().b() returns Location.CENTER; otherwise BOTTOM is
        // kept.
        gravity = h.a().b() == Location.CENTER ? Gravity.CENTER : gravity;
        return new DisplayCallback(width, height, gravity, isLandscape);
    }

    /** Card layout. */
    private static DisplayCallback card(boolean isLandscape, boolean hasNotch, DisplayMetrics displayMetrics) {
        int width;
        int height;
        int gravity = Gravity.BOTTOM;

        if (isLandscape) {
            if (hasNotch) {
                width = (int) (displayMetrics.widthPixels * 0.6f);
                // With a notch the card gets a fixed aspect height: a 2340-pixel-wide landscape
                // screen gives width 1404 and height (int)(1404 × 0.28) = 393. Without a notch the
                // height wraps content.
                height = (int) (width * 0.28f);
            } else {
                width = (int) (displayMetrics.widthPixels * 0.66f);
                height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        } else {
            if (hasNotch) {
                width = (int) (displayMetrics.widthPixels * 0.68f);
                height = (int) (width * 0.33f);
            } else {
                width = (int) (displayMetrics.widthPixels * 0.91f);
                height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
        gravity = h.a().b() == Location.CENTER ? Gravity.CENTER : gravity;
        return new DisplayCallback(width, height, gravity, isLandscape);
    }
}

package com.huawei.agconnect.appmessaging.display;

import android.view.WindowManager;

/**
 * The window a message is shown in: its size in pixels (or WRAP_CONTENT), its gravity, and whether
 * the screen is held sideways.
 */
public class DisplayCallback {
    /**
     * Pixels, or WRAP_CONTENT for the height.
     */
    private final int displayWidth;
    private final int displayHeight;
    /**
     * A Gravity constant. MessageWindowManager offsets the window only for exactly TOP or BOTTOM.
     */
    private final int gravity;
    private final boolean landscape;

    public DisplayCallback(int displayWidth, int displayHeight, int gravity, boolean landscape) {
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.gravity = gravity;
        this.landscape = landscape;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * A panel over the activity's window.
     */
    public int getWindowType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
    }

    /**
     * Touches outside reach the game and are reported to the message; the game is dimmed behind it.
     */
    public int getWindowFlags() {
        return WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    }
}

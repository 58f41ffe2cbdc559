/*
 * A FrameLayout that takes the back key away from normal dispatch whenever a listener is set, and
 * calls the listener once per press. Without a listener, key events pass through as usual.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * The root of a message's window; it hands the back key to its listener.
 */
public class HAMFrameLayout extends FrameLayout {
    private OnBackButtonClickListener onBackButtonClickListener;

    public HAMFrameLayout(Context context) {
        super(context);
    }

    public HAMFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        onBackButtonClickListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the press and the release of back are consumed, but only the release calls the
        // listener. That gives one call per press and keeps the press from reaching anything else.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && onBackButtonClickListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackButtonClickListener.onBackButtonClick();
            }
            return true;
        }
        // Other keys, and back when no listener is set, go through normal dispatch.
        return super.dispatchKeyEvent(event);
    }
}

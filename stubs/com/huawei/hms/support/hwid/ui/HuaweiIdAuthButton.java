package com.huawei.hms.support.hwid.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

/** Stand-in for HMS Core's Huawei ID button (HMS Core is not served): a red button with its word. */
public class HuaweiIdAuthButton extends Button {
    private final GradientDrawable background = new GradientDrawable();

    public HuaweiIdAuthButton(Context context) {
        super(context);
        setText("\u534e\u4e3a\u5e10\u53f7\u767b\u5f55");
        setTextColor(Color.WHITE);
        background.setColor(Color.rgb(0xCF, 0x0A, 0x2C));
        setBackground(background);
    }

    /**
     * Ignored; the button stays red.
     */
    public void setColorPolicy(int policy) {
    }

    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
    }
}

/*
 * A dialog built entirely in code: a white panel with rounded corners holding a centred title, a
 * message and a row of two buttons that share the width equally. The layout is made once in the
 * constructor, and the setters only change text, listeners and button visibility afterwards, so
 * they can be called before or after show(). A button becomes visible only through setButton1 or
 * setButton2 with non-empty text.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ViewUtils;

/**
 * The SDK's plain dialog: a title, a message and up to two buttons. A button with no text is hidden.
 */
public class GameUSDKCommonDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button button1;
    private final Button button2;

    public GameUSDKCommonDialog(Context context) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is added; without it the window's own title bar would show above the panel.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels for this screen; it is used for the panel's padding and the
        // space above and below the message.
        int pad = ViewUtils.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ViewUtils.dp2px(context, 5));
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(titleView);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        button1 = new Button(context);
        button2 = new Button(context);
        // A width of 0 with weight 1 gives each visible button half of the row. A button set to
        // GONE takes no share, so the other fills the whole row.
        buttons.addView(button1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sends the text to the built-in title view instead of the window title, which the
        // constructor removed.
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setButton1(String text, View.OnClickListener listener) {
        setButton(button1, text, listener);
    }

    public void setButton2(String text, View.OnClickListener listener) {
        setButton(button2, text, listener);
    }

    private static void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        // Null or empty text hides the button, so passing "" is how a caller shows a single
        // button.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

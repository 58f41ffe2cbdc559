/*
 * Shows a dialog that cannot be cancelled, does not dim the screen behind it and fills the screen.
 * Its layout, style and view ids are all looked up by name through ResourceMan. The title and
 * message views are found only in onCreate, which normally runs when the dialog is first shown.
 * setTitle and setMessage therefore only take effect after that, and earlier calls are dropped.
 */
package com.branefen.baselibs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branefen.baselibs.utils.ResourceMan;

public class SQPermissionRationaleDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;

    public SQPermissionRationaleDialog(Context context) {
        super(context, ResourceMan.getStyleId(context, "sq_h5_sdk_dialog_style"));
    }

    public SQPermissionRationaleDialog(Context context, int themeResId) {
        super(context, ResourceMan.getStyleId(context, "sq_h5_sdk_dialog_style"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0.0f);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The content is sized to the display's full pixel width and height, for example 1080 by
        // 2340, so the dialog covers the whole screen.
        setContentView(getLayoutInflater().inflate(ResourceMan.getLayoutId(getContext(), "sq_h5_sdk_dialog_permission_rationale"), null), new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
        titleView = findViewById(ResourceMan.getResourceId(getContext(), "title"));
        messageView = findViewById(ResourceMan.getResourceId(getContext(), "message"));
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}

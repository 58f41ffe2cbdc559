/*
 * Shows short messages as Android toasts. toast uses the system style and is safe to call from any
 * thread when given an Activity. gutoast inflates a layout found by resource name and shows it
 * after a delay on the main thread.
 */
package com.game.usdk.xutils.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrotor.base.common.util.ResourceUtils;

public class ToastUtil {

    public static void toast(final Context context, final String message) {
        if (message == null || "".equals(message)) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // With an Activity, the toast is posted to its UI thread, and the toast itself uses
            // the application context.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Without an Activity, the toast is built on the calling thread, and any exception is
            // printed rather than thrown.
            try {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void gutoast(final Context context, final String message, final long delay) {
        final Toast toast = new Toast(context);
        // Layout and view are found by name, so the resources "gu_view_toast" and "gu_message"
        // must exist.
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "gu_view_toast"), null);
        TextView tv = view.findViewById(ResourceUtils.getResourceId(context, "gu_message"));
        tv.setText(message);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        // delay is in milliseconds. Only show is deferred, and the view is built at once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.show();
            }
        }, delay);
    }

}

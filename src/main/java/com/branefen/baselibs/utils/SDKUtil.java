/*
 * Starts another installed app by package name through its launcher intent; when the package has
 * no launcher screen nothing happens.
 */
package com.branefen.baselibs.utils;

import android.content.Context;
import android.content.Intent;

public final class SDKUtil {

    /**
     * Starts the package's launcher screen, if it has one.
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // The new-task flag lets the launch work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

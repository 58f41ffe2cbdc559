/*
 * Reads and writes strings in a private preferences file named by db.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;

/**
 * Small values kept in the application's preferences files.
 */
public class DBUtil {

    public static String getString(Context context, String db, String key) {
        // A missing key gives "", so callers cannot tell an absent value from an empty one.
        return context.getSharedPreferences(db, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String db, String key, String value) {
        // apply() saves in the background, so the call returns before the value is on disk.
        context.getSharedPreferences(db, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

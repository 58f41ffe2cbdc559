package com.wellavan.tools;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * The shell's log. Debug and info lines are written only when IsDebug is set; warnings and errors
 * always are.
 */
public class Logger {
    public static final String TAG = "FJWL";
    /**
     * Public and mutable, so any caller can turn debug output on.
     */
    public static boolean IsDebug = false;

    /**
     * Null objects print as "null": d("a", 1, null) writes "a 1 null".
     */
    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(objects[i]);
        }
        return sb.toString();
    }

    public static void d(Object... objects) {
        if (IsDebug) Log.d(TAG, join(objects));
    }

    public static void i(Object... objects) {
        if (IsDebug) Log.i(TAG, join(objects));
    }

    public static void w(Object... objects) {
        Log.w(TAG, join(objects));
    }

    public static void e(Object... objects) {
        Log.e(TAG, join(objects));
    }

    /**
     * Logs every public field of obj under the given title, one "name=value" per line.
     */
    public static void Print(Object obj, String title) {
        StringBuilder sb = new StringBuilder(title).append(':');
        for (Field field : obj.getClass().getFields()) {
            try {
                sb.append('\n').append(field.getName()).append('=').append(field.get(obj));
            } catch (IllegalAccessException ignored) {
            }
        }
        d(sb.toString());
    }
}

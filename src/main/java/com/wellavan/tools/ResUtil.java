/*
 * Resolves layout and view IDs from resource names by calling getIdentifier on the application
 * context kept by init, which must run first; an unknown name gives 0.
 */
package com.wellavan.tools;

import android.content.Context;

/**
 * Looks resources up by name in the application's package.
 */
public class ResUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static int get(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(String name) {
        return get(name, "layout");
    }

    public static int getId(String name) {
        return get(name, "id");
    }
}

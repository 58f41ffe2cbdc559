/*
 * Tells which maker's system runs on the device, once, when the class loads. The static block
 * looks up each ROMS row's property through android.os.SystemProperties by reflection and keeps
 * the first non-empty value as romName and romVersion. If no row matches, the plain Android name
 * and the release version stay.
 */
package com.galrotor.component.deviceinfo.b;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * The maker's system on top of Android, told by the system property each one sets; plain Android
 * otherwise.
 */
public final class RomInfo {
    private static final String[][] ROMS = {
            {"EMUI", "ro.build.version.emui"},
            {"MIUI", "ro.miui.ui.version.name"},
            {"ColorOS", "ro.build.version.opporom"},
            {"FuntouchOS", "ro.vivo.os.version"},
    };

    public static String romName = "Android";
    public static String romVersion = Build.VERSION.RELEASE;

    static {
        for (String[] rom : ROMS) {
            String value = property(rom[1]);
            // Rows are checked in table order, so an earlier maker wins when several properties
            // are set.
            if (!value.isEmpty()) {
                romName = rom[0];
                romVersion = value;
                break;
            }
        }
    }

    private static String property(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            // Any failure to reach or call SystemProperties counts as empty, so that row is
            // skipped.
            return "";
        }
    }
}

package com.galrotor.component.deviceinfo.c;

import android.content.SharedPreferences;

/**
 * The ids last read, kept across launches. Types: 1 OAID, 2 VAID, 3 AAID.
 */
public final class IdentifierCache {
    /**
     * Until this is set, reads give null and writes are dropped. Keys are "id_" plus the type,
     * e.g. "id_1" for the OAID.
     */
    public static SharedPreferences preferences;

    public static String getCachedId(int type) {
        return preferences == null ? null : preferences.getString("id_" + type, null);
    }

    public static void putCachedId(int type, String id) {
        if (preferences != null) {
            preferences.edit().putString("id_" + type, id).apply();
        }
    }
}

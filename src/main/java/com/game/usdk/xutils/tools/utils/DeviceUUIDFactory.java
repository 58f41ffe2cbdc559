package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on the first call and kept in the preferences, so it stays the same on this
 * installation.
 */
public class DeviceUUIDFactory {
    private static DeviceUUIDFactory instance;
    private final String uuid;

    private DeviceUUIDFactory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
        // Null, not "", marks the first run, so an id is kept for as long as the preferences file
        // lives.
        String id = sp.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        uuid = id;
    }

    /**
     * Synchronized so two first calls can't make two ids. The context is used only for the first
     * lookup.
     */
    public static synchronized DeviceUUIDFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUUIDFactory(context);
        }
        return instance;
    }

    public String getDeviceUUID() {
        return uuid;
    }
}

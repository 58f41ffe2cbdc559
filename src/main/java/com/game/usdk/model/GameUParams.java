package com.game.usdk.model;

import java.util.Properties;

/**
 * The game SDK's settings, read from its settings file.
 */
public class GameUParams {
    private final Properties properties;

    public GameUParams(Properties properties) {
        this.properties = properties;
    }

    /**
     * The value, or "" when the key is not set.
     */
    public String getString(String key) {
        // Values are trimmed, so "  12 " reads as "12".
        return properties.getProperty(key, "").trim();
    }

    /**
     * The value as a number, or 0 when the key is not set.
     */
    public int getInt(String key) {
        String value = getString(key);
        // A value that is not a number throws NumberFormatException.
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}

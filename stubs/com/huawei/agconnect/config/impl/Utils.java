package com.huawei.agconnect.config.impl;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for AppGallery Connect's config helpers (not served). */
public class Utils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

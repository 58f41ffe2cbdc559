package com.huawei.hms.utils;

import android.content.Context;

/** Stand-in for HMS Core's resource loader (HMS Core is not served). */
public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}

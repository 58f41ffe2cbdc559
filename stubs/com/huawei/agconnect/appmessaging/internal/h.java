package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.appmessaging.Location;

/** Stand-in for AppGallery Connect's display settings (not served): messages sit at the bottom. */
public class h {
    private static final h instance = new h();

    public static h a() {
        return instance;
    }

    public Location b() {
        return Location.BOTTOM;
    }
}

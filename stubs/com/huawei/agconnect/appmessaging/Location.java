package com.huawei.agconnect.appmessaging;

/** Stand-in for AppGallery Connect's message location (not served). */
public enum Location {
    BOTTOM, CENTER
}

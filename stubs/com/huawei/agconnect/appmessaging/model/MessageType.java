package com.huawei.agconnect.appmessaging.model;

/** Stand-in for AppGallery Connect's message kinds (not served). */
public enum MessageType {
    BANNER, CARD, PICTURE, UN_SUPPORT
}

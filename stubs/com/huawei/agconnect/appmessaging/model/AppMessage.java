package com.huawei.agconnect.appmessaging.model;

/** Stand-in for AppGallery Connect's in-app message (not served). */
public class AppMessage {
    private final long id;

    public AppMessage(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}

package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

/** Stand-in for AppGallery Connect's in-app message listener (not served). */
public interface AGConnectAppMessagingOnDisplayListener {
    void onMessageDisplay(AppMessage appMessage);
}

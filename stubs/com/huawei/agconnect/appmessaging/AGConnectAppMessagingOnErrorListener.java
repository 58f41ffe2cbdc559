package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

/** Stand-in for AppGallery Connect's in-app message listener (not served). */
public interface AGConnectAppMessagingOnErrorListener {
    void onMessageError(AppMessage appMessage);
}

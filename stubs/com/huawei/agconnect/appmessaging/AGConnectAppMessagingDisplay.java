package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

/** Stand-in for AppGallery Connect's display interface (not served): shows a message, reports to the callback. */
public interface AGConnectAppMessagingDisplay {
    void displayMessage(AppMessage message, AGConnectAppMessagingCallback callback);
}

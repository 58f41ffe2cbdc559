package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

/** Stand-in for AppGallery Connect's in-app message callback (not served): what a display reports. */
public interface AGConnectAppMessagingCallback {
    enum DismissType {
        CLICK, CLICK_OUTSIDE, AUTO, BACK_BUTTON, UNKNOWN_DISMISS_TYPE
    }

    void onMessageDisplay(AppMessage message);

    void onMessageClick(AppMessage message);

    void onMessageDismiss(AppMessage message, DismissType dismissType);

    void onMessageError(AppMessage message);
}

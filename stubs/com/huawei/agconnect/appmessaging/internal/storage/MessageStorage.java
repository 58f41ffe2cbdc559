package com.huawei.agconnect.appmessaging.internal.storage;

import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;

/** Stand-in for AppGallery Connect's message store (not served): the last answer, in memory. */
public class MessageStorage {
    private static final MessageStorage instance = new MessageStorage();
    private AppMessagingResponse cachedResponse;

    public static MessageStorage getInstance() {
        return instance;
    }

    public AppMessagingResponse getCachedResponse() {
        return cachedResponse;
    }

    public void setCachedResponse(AppMessagingResponse response) {
        cachedResponse = response;
    }
}

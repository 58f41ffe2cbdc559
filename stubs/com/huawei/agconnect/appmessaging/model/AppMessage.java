package com.huawei.agconnect.appmessaging.model;

/** Stand-in for AppGallery Connect's in-app message (not served). */
public class AppMessage {
    private final long id;
    private final MessageType messageType;

    public AppMessage(long id, MessageType messageType) {
        this.id = id;
        this.messageType = messageType;
    }

    public long getId() {
        return id;
    }

    public MessageType getMessageType() {
        return messageType;
    }
}

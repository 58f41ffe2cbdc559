package com.huawei.agconnect.appmessaging.internal.server;

import com.huawei.agconnect.appmessaging.model.AppMessage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AppGallery Connect's answer with the app's messages (not served). */
public class AppMessagingResponse {
    private final List<Message> messages = new ArrayList<>();

    public AppMessagingResponse(List<AppMessage> appMessages) {
        for (AppMessage message : appMessages) {
            messages.add(new Message(message));
        }
    }

    public List<Message> getMessages() {
        return messages;
    }

    public static class Message {
        private final AppMessage appMessage;

        Message(AppMessage appMessage) {
            this.appMessage = appMessage;
        }

        public long getId() {
            return appMessage.getId();
        }

        public AppMessage getAppMessage() {
            return appMessage;
        }
    }
}

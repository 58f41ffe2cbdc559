package com.huawei.agconnect.appmessaging.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stand-in for AppGallery Connect's picture message (not served). */
@Getter
public class PictureMessage extends AppMessage {
    private final Picture picture;

    public PictureMessage(long id, Picture picture) {
        super(id, MessageType.PICTURE);
        this.picture = picture;
    }

    @Getter
    @AllArgsConstructor
    public static class Picture {
        private final String pictureUrl;
        private final String actionUrl;
    }
}

package com.huawei.agconnect.appmessaging.model;

import lombok.Builder;
import lombok.Getter;

/** Stand-in for AppGallery Connect's banner message (not served). Colours are "#RRGGBB", openness 0-100. */
@Getter
public class BannerMessage extends AppMessage {
    private final Banner banner;

    public BannerMessage(long id, Banner banner) {
        super(id, MessageType.BANNER);
        this.banner = banner;
    }

    @Getter
    @Builder
    public static class Banner {
        private final String title;
        private final String titleColor;
        private final int titleColorOpenness;
        private final String body;
        private final String bodyColor;
        private final int bodyColorOpenness;
        private final String backgroundColor;
        private final int backgroundColorOpenness;
        private final String pictureUrl;
        private final String actionUrl;
    }
}

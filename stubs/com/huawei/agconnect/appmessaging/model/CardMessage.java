package com.huawei.agconnect.appmessaging.model;

import lombok.Builder;
import lombok.Getter;

/** Stand-in for AppGallery Connect's card message (not served). Colours are "#RRGGBB", openness 0-100. */
@Getter
public class CardMessage extends AppMessage {
    private final Card card;

    public CardMessage(long id, Card card) {
        super(id, MessageType.CARD);
        this.card = card;
    }

    @Getter
    @Builder
    public static class Card {
        private final String title;
        private final String titleColor;
        private final int titleColorOpenness;
        private final String body;
        private final String bodyColor;
        private final int bodyColorOpenness;
        private final String backgroundColor;
        private final int backgroundColorOpenness;
        private final String portraitPictureUrl;
        private final String landscapePictureUrl;
        private final Button majorButton;
        private final Button minorButton;
    }

    @Getter
    @Builder
    public static class Button {
        private final String text;
        private final String textColor;
        private final int textColorOpenness;
        private final String actionUrl;
    }
}

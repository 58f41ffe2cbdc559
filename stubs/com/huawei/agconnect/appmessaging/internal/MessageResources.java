package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.BannerMessage;
import com.huawei.agconnect.appmessaging.model.CardMessage;
import com.huawei.agconnect.appmessaging.model.PictureMessage;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for AppGallery Connect's message resources (not served): the images a message shows. */
public class MessageResources {
    public static Set<String> getImageUrls(AppMessagingResponse.Message message) {
        Set<String> urls = new HashSet<>();
        AppMessage m = message.getAppMessage();
        if (m instanceof BannerMessage) {
            urls.add(((BannerMessage) m).getBanner().getPictureUrl());
        } else if (m instanceof CardMessage) {
            urls.add(((CardMessage) m).getCard().getPortraitPictureUrl());
            urls.add(((CardMessage) m).getCard().getLandscapePictureUrl());
        } else if (m instanceof PictureMessage) {
            urls.add(((PictureMessage) m).getPicture().getPictureUrl());
        }
        urls.remove(null);
        urls.remove("");
        return urls;
    }
}

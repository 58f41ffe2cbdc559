/*
 * Holds a share's title, description and optional page address, and builds the WeChat message from
 * them on demand.
 */
package com.galrotor.component.third.wechat.wechat.request.share;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * What is shared: a web page when it has an address, else the text.
 */
public class ShareType {
    public final String title;
    public final String description;
    public final String webpageUrl;

    public ShareType(String title, String description, String webpageUrl) {
        this.title = title;
        this.description = description;
        this.webpageUrl = webpageUrl;
    }

    public WXMediaMessage buildShareMessage() {
        // With webpageUrl null, the description becomes the text body. Any non-null address, even
        // an empty one, picks a web page object instead, and the description is still set on the
        // message.
        WXMediaMessage message = new WXMediaMessage(webpageUrl != null ? new WXWebpageObject(webpageUrl) : new WXTextObject(description));
        message.title = title;
        message.description = description;
        return message;
    }
}

/*
 * Pairs what is shared with the WeChat scene to post it to; the inherited transaction ties
 * WeChat's answer back to this request.
 */
package com.galrotor.component.third.wechat.wechat.request;

import com.galrotor.component.third.wechat.wechat.request.share.ShareType;

/**
 * Share a message to a WeChat scene (SendMessageToWX.Req.WXSceneSession, WXSceneTimeline, ...).
 */
public class ShareRequest extends RequestType {
    public final ShareType shareType;
    public final int scene;

    public ShareRequest(String transaction, ShareType shareType, int scene) {
        super(transaction);
        this.shareType = shareType;
        this.scene = scene;
    }
}

package com.galrotor.component.third.wechat.wechat;

/**
 * The success of an AuthRequest; cancel and failure come through OnWechatListener.
 */
public interface OnAuthListener extends OnWechatListener {
    /**
     * @param code the authorization code to exchange on the game's server
     */
    void onSuccess(String code);
}

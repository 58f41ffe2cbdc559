package com.galrotor.component.third.wechat.wechat;

/**
 * Told when the intent handed to Wechat.handleIntent answers no request of this component.
 */
public interface OnNonWechatRequestCallback {
    /**
     * Takes nothing, since the caller already holds the intent it handed over.
     */
    void onNonWechatRequest();
}

/*
 * Per-request callback for launchMiniProgram: success delivers the response's extMsg, while cancel
 * and failure come through OnWechatListener.
 */
package com.galrotor.component.third.wechat.wechat;

public interface OnLaunchMiniProgramListener extends OnWechatListener {
    void onCallbackFromMiniProgram(String extraData);
}

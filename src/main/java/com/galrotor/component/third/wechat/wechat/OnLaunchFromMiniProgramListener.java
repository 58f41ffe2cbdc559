/*
 * Receives the extMsg of a launch-mini-program response that no pending request claimed.
 */
package com.galrotor.component.third.wechat.wechat;

public interface OnLaunchFromMiniProgramListener {
    void onLaunchFromMiniProgram(String extraData);
}

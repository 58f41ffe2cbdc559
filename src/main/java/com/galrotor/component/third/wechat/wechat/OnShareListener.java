/*
 * The listener for a share request, whose success carries no value.
 */
package com.galrotor.component.third.wechat.wechat;

public interface OnShareListener extends OnWechatListener {
    void onSuccess();
}

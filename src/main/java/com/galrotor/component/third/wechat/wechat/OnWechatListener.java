package com.galrotor.component.third.wechat.wechat;

/**
 * What every WeChat request's listener is told besides its success.
 */
public interface OnWechatListener {
    void onCancel();

    /**
     * The code gives the failure's cause; a cancel comes separately, through onCancel.
     */
    void onFailure(int errCode);
}

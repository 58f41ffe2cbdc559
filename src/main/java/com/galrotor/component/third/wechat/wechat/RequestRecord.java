package com.galrotor.component.third.wechat.wechat;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A request sent to WeChat and the listener its answer goes to.
 */
final class RequestRecord {
    /**
     * Kept together so the answer, matched by req's transaction, reaches the listener of the
     * request that sent it.
     */
    final BaseReq req;
    final OnWechatListener onWechatListener;

    RequestRecord(BaseReq req, OnWechatListener onWechatListener) {
        this.req = req;
        this.onWechatListener = onWechatListener;
    }
}

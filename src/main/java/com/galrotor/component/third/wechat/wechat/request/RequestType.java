package com.galrotor.component.third.wechat.wechat.request;

/**
 * A request to WeChat. Its transaction matches WeChat's answer to it, so it must be unique among
 * the pending ones.
 */
public abstract class RequestType {
    /**
     * Final, so a pending request cannot change the key its answer is matched by.
     */
    public final String transaction;

    protected RequestType(String transaction) {
        this.transaction = transaction;
    }
}

package com.galrotor.component.third.wechat.wechat.request;

/**
 * Sign in with WeChat.
 */
public class AuthRequest extends RequestType {
    /**
     * The transaction must not match that of any other pending request.
     */
    public AuthRequest(String transaction) {
        super(transaction);
    }
}

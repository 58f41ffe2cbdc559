package com.alipay.face.api;

/** Stand-in for Alipay's face-verification answer (the ZIM SDK is not served): 1000 passed. */
public class ZIMResponse {
    public int code;
    public String msg;
    public String reason;
    public String deviceToken;
}

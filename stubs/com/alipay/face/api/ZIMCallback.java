package com.alipay.face.api;

/** Stand-in for Alipay's face-verification callback (the ZIM SDK is not served). */
public interface ZIMCallback {
    boolean response(ZIMResponse response);
}

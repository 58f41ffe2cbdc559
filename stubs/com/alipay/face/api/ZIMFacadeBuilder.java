package com.alipay.face.api;

import android.content.Context;

/** Stand-in for Alipay's face-verification entry (the ZIM SDK is not served). */
public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context);
    }
}

package com.huawei.hms.iap.util;

import android.content.Intent;

/** Stand-in for HMS Core's purchase helper (HMS Core is not served). */
public class IapClientHelper {
    /**
     * The answer of the purchase agreement screen: 0 when it was agreed to.
     */
    public static int parseRespCodeFromIntent(Intent data) {
        return data == null ? 1 : data.getIntExtra("returnCode", 1);
    }
}

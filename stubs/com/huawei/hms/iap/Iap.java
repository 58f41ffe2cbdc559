package com.huawei.hms.iap;

import android.content.Context;

/**
 * Stand-in for HMS Core's in-app purchases (HMS Core is not served). Every purchase is answered
 * unpaid unless a test's own call to setPaid(true) says otherwise.
 */
public class Iap {
    static boolean paid;

    public static void setPaid(boolean paid) {
        Iap.paid = paid;
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient(context);
    }
}

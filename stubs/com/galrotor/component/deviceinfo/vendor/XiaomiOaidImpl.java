package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Xiaomi device-id service (see StandInOaidImpl).
 */
public final class XiaomiOaidImpl extends StandInOaidImpl {
    public XiaomiOaidImpl(Context context) {
        super(context, "Xiaomi");
    }
}

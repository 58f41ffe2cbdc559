package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Lenovo device-id service (see StandInOaidImpl).
 */
public final class LenovoOaidImpl extends StandInOaidImpl {
    public LenovoOaidImpl(Context context) {
        super(context, "Lenovo");
    }
}

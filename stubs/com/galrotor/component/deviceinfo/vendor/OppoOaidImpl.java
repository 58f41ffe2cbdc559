package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Oppo device-id service (see StandInOaidImpl).
 */
public final class OppoOaidImpl extends StandInOaidImpl {
    public OppoOaidImpl(Context context) {
        super(context, "Oppo");
    }
}

package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Honor device-id service (see StandInOaidImpl).
 */
public final class HonorOaidImpl extends StandInOaidImpl {
    public HonorOaidImpl(Context context) {
        super(context, "Honor");
    }
}

package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Vivo device-id service (see StandInOaidImpl).
 */
public final class VivoOaidImpl extends StandInOaidImpl {
    public VivoOaidImpl(Context context) {
        super(context, "Vivo");
    }
}

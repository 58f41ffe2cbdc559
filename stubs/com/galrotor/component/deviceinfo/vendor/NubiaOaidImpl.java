package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Nubia device-id service (see StandInOaidImpl).
 */
public final class NubiaOaidImpl extends StandInOaidImpl {
    public NubiaOaidImpl(Context context) {
        super(context, "Nubia");
    }
}

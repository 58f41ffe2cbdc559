package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Samsung device-id service (see StandInOaidImpl).
 */
public final class SamsungOaidImpl extends StandInOaidImpl {
    public SamsungOaidImpl(Context context) {
        super(context, "Samsung");
    }
}

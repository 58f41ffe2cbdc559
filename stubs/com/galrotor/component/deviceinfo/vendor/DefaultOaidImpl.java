package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Default device-id service (see StandInOaidImpl).
 */
public final class DefaultOaidImpl extends StandInOaidImpl {
    public DefaultOaidImpl(Context context) {
        super(context, "Default");
    }
}

package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Meizu device-id service (see StandInOaidImpl).
 */
public final class MeizuOaidImpl extends StandInOaidImpl {
    public MeizuOaidImpl(Context context) {
        super(context, "Meizu");
    }
}

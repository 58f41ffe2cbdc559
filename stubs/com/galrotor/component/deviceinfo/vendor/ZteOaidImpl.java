package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;

/**
 * Stand-in for the Zte device-id service (see StandInOaidImpl).
 */
public final class ZteOaidImpl extends StandInOaidImpl {
    public ZteOaidImpl(Context context) {
        super(context, "Zte");
    }
}

package com.galrotor.component.deviceinfo.vendor;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for a maker's device-id service that this build has no protocol for: such a device gives
 * no OAID (null: nothing could be read).
 */
abstract class StandInOaidImpl extends BaseOaidImpl {
    StandInOaidImpl(Context context, String vendor) {
        super(context, vendor);
    }

    @Override
    public String getOaid() {
        return null;
    }

    @Override
    public Intent createServiceIntent() {
        return null;
    }

    @Override
    public String readOaid(IBinder iBinder) {
        return "";
    }
}

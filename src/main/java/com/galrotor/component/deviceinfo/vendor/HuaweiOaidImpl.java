/*
 * Reads the Huawei OAID over a binder to the open-device-identifier service named by
 * createServiceIntent, returning an empty string when the call fails or yields null. After the
 * read it logs a tracking-limit flag taken by a second transaction through OpenDeviceIdProxy on
 * the same binder.
 */
package com.galrotor.component.deviceinfo.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import com.galrotor.component.deviceinfo.aidl.OpenDeviceIdProxy;

public final class HuaweiOaidImpl extends BaseOaidImpl {
    public HuaweiOaidImpl(Context context) {
        super(context,"Huawei");
    }

    @Override
    public String readOaid(IBinder iBinder) {
        OpenDeviceIdProxy openDeviceIdProxy = new OpenDeviceIdProxy(iBinder);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String oaid = null;
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            iBinder.transact(1, data, reply, 0);
            // A remote exception is caught below and leaves oaid null, which the return maps to
            // the empty string.
            reply.readException();
            oaid = reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.recycle();
            reply.recycle();
        }

        // This second binder round trip runs after the first call's parcels are recycled and adds
        // its cost to each read; its result is only logged, never returned.
        Log.i("DeviceInfo", "Huawei OAID service boos=" + openDeviceIdProxy.isOaidTrackLimited());
        return oaid == null ? "" : oaid;
    }

    @Override
    public Intent createServiceIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.hwid", "com.huawei.hms.opendeviceidentifier.OpenDeviceIdentifierBindService"));
        intent.setAction("com.uodis.opendevice.OPENIDS_SERVICE");
        return intent;
    }
}

/*
 * Wraps a binder to the open-device-identifier service and asks, through one raw transaction,
 * whether tracking is limited; HuaweiOaidImpl builds one on the binder it reads from and only logs
 * the answer.
 */
package com.galrotor.component.deviceinfo.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OpenDeviceIdProxy implements IInterface {
    public final IBinder binder;

    public OpenDeviceIdProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    public boolean isOaidTrackLimited() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // A successful call whose reply int is non-zero leaves this true. A zero reply or any
        // throwable yields false.
        boolean limited = true;
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // Code 1 goes out as a blocking two-way call, and readException rethrows a remote
            // failure, which the catch below turns into false.
            this.binder.transact(1, data, reply, 0);
            reply.readException();
            if (reply.readInt() == 0) {
                limited = false;
            }
        } catch (Throwable e) {
            limited = false;
        }
        // Every throwable is caught above, so both parcels are recycled on each path before the
        // flag returns.
        data.recycle();
        reply.recycle();
        return limited;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}

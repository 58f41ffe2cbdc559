/*
 * Provides the Asus pieces for BaseOaidImpl: an intent naming the Asus identifier service and its
 * action, and a read that pulls the OAID string from a binder for that service.
 */
package com.galrotor.component.deviceinfo.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

public final class AsusOaidImpl extends BaseOaidImpl {
    public AsusOaidImpl(Context context) {
        super(context,"Asus");
    }

    @Override
    public String readOaid(IBinder iBinder) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result = "";
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            // Code 3 is sent as a blocking call; a remote exception surfaces through readException
            // and is caught below, leaving result as the empty string.
            iBinder.transact(3, data, reply, 0);
            reply.readException();
            String value = reply.readString();
            // A null reply string also yields the empty string, so this method does not return
            // null.
            if (value != null) {
                result = value;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling in finally returns both parcels on success and on failure alike.
            data.recycle();
            reply.recycle();
        }
        return result;
    }

    @Override
    public Intent createServiceIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        intent.setAction("com.asus.msa.action.ACCESS_DID");
        return intent;
    }
}

/*
 * Bridges the OaidSdkAdapter contract to OaidManager: init picks the vendor reader, requestOaid
 * reports the cached or newly read OAID, and the limited and unsupported cases both report an
 * empty string.
 */
package com.galrotor.component.deviceinfo.bridge;

import android.content.Context;

import com.galrotor.component.deviceinfo.adapter.OaidResultCallback;
import com.galrotor.component.deviceinfo.adapter.OaidSdkAdapter;
import com.galrotor.component.deviceinfo.oaid.sq.OaidManager;

public class OaidManagerAdapter implements OaidSdkAdapter {
    @Override
    public void init(Context context, String extra) {
        OaidManager.init(context);
    }

    @Override
    public void onOaidLimited(OaidResultCallback oaidResultCallback) {
        oaidResultCallback.onResult("");
    }

    @Override
    public void requestOaid(OaidResultCallback oaidResultCallback) {
        oaidResultCallback.onResult(OaidManager.getOAID());
    }

    @Override
    public void onOaidUnsupported(OaidResultCallback oaidResultCallback) {
        oaidResultCallback.onResult("");
    }
}

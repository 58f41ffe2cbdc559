package com.galrotor.component.deviceinfo.adapter;

import android.content.Context;

/**
 * A source of the OAID.
 */
public interface OaidSdkAdapter {
    void init(Context context, String extra);

    /**
     * The answer comes through the callback, not as a return value.
     */
    void requestOaid(OaidResultCallback callback);

    /**
     * The user has limited ad tracking.
     */
    void onOaidLimited(OaidResultCallback callback);

    /**
     * The device has no OAID service.
     */
    void onOaidUnsupported(OaidResultCallback callback);
}

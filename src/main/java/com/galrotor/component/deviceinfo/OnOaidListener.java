package com.galrotor.component.deviceinfo;

/**
 * Told the id that was asked for; "" when the device gives none.
 */
public interface OnOaidListener {
    /**
     * The id is passed on as it is, "" included.
     */
    void onSuccess(String id);
}

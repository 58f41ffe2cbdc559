/*
 * Receives the OAID an OaidSdkAdapter produces for one request.
 */
package com.galrotor.component.deviceinfo.adapter;

public interface OaidResultCallback {
    void onResult(String oaid);
}

/*
 * Receives the answer for a single permission asked on its own.
 */
package com.galrotor.base.permissions;

public interface OnPermissionRequestListener {
    void onPermissionRequestResult(PermissionResult result);
}

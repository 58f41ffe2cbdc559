/*
 * Asks one permission by wrapping it as a non-group, one-permission entry in a one-entry batch,
 * carrying its rationale string resource.
 */
package com.galrotor.base.permissions;

import android.content.Context;

/**
 * Asks one permission, showing its rationale while the system asks.
 */
public class PermissionRequest {
    private final int rationaleRes;

    public PermissionRequest(int rationaleRes) {
        this.rationaleRes = rationaleRes;
    }

    public void request(Context context, String permission, final OnPermissionRequestListener listener) {
        new MultiPermissionsRequest()
                .add(new RequestPermissions(false, rationaleRes, new String[]{permission}))
                .request(context, new OnMultiPermissionsRequestListener() {
                    // The adapter passes only single-permission results on to the caller; group
                    // results and the batch-completed call are dropped.
                    @Override
                    public void onPermissionRequestResult(PermissionResult result) {
                        listener.onPermissionRequestResult(result);
                    }

                    @Override
                    public void onGroupPermissionsRequestResult(GroupPermissionsResult result) {
                    }

                    @Override
                    public void onMultiPermissionsRequestCompleted() {
                    }
                });
    }
}

/*
 * Asks several permissions as one group entry with a shared rationale string resource, through a
 * one-entry MultiPermissionsRequest whose answers go to the given listener.
 */
package com.galrotor.base.permissions;

import android.content.Context;

/**
 * Asks a group of permissions together, under one rationale.
 */
public class GroupPermissionsRequest {
    private final int rationaleRes;

    public GroupPermissionsRequest(int rationaleRes) {
        this.rationaleRes = rationaleRes;
    }

    public void request(Context context, String[] permissions, OnMultiPermissionsRequestListener listener) {
        new MultiPermissionsRequest().add(new RequestPermissions(true, rationaleRes, permissions)).request(context, listener);
    }
}

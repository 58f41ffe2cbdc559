/*
 * Collects entries in the order they are added, then hands them as an array to PermissionsManager,
 * which asks them and reports to the listener.
 */
package com.galrotor.base.permissions;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of permissions and groups, asked one entry after another.
 */
public class MultiPermissionsRequest {
    private final List<RequestPermissions> entries = new ArrayList<>();

    /**
     * Returns this so that adds can be chained.
     */
    public MultiPermissionsRequest add(RequestPermissions entry) {
        entries.add(entry);
        return this;
    }

    public void request(Context context, OnMultiPermissionsRequestListener listener) {
        PermissionsManager.getInstance().startRequest(context, entries.toArray(new RequestPermissions[0]), listener);
    }
}

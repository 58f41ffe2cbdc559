package com.galrotor.base.permissions;

import java.io.Serializable;

/**
 * One entry of a batch: a single permission or a group asked together, with the string resource of
 * its rationale (0 for none) and its permissions.
 */
public final class RequestPermissions implements Serializable {
    /**
     * All fields are serializable, so a batch can travel to RequestPermissionsActivity in an
     * intent extra.
     */
    public final boolean group;
    public final int rationaleRes;
    public final String[] permissions;

    public RequestPermissions(boolean group, int rationaleRes, String[] permissions) {
        this.group = group;
        this.rationaleRes = rationaleRes;
        this.permissions = permissions;
    }
}

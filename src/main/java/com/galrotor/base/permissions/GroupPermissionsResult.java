package com.galrotor.base.permissions;

/**
 * The answers for a group of permissions asked together, in the same order.
 */
public final class GroupPermissionsResult {
    public final String[] permissions;
    public final int rationaleRes;
    /**
     * results[i] is the answer for permissions[i].
     */
    public final int[] results;

    public GroupPermissionsResult(String[] permissions, int rationaleRes, int[] results) {
        this.permissions = permissions;
        this.rationaleRes = rationaleRes;
        this.results = results;
    }
}

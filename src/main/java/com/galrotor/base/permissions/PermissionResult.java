package com.galrotor.base.permissions;

/**
 * The answer for one permission: result is PackageManager.PERMISSION_GRANTED (0) or DENIED.
 */
public final class PermissionResult {
    public final String permission;
    public final int rationaleRes;
    /**
     * Compare with PackageManager.PERMISSION_GRANTED; PERMISSION_DENIED is -1.
     */
    public final int result;

    public PermissionResult(String permission, int rationaleRes, int result) {
        this.permission = permission;
        this.rationaleRes = rationaleRes;
        this.result = result;
    }
}

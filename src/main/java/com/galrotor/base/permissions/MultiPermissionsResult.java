package com.galrotor.base.permissions;

/**
 * The answer for one entry of a batch, in RequestPermissions' terms plus the grant results.
 */
public final class MultiPermissionsResult {
    public final boolean group;
    public final String[] permissions;
    public final int rationaleRes;
    /**
     * grantResults[i] answers permissions[i], as PackageManager.PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    public final int[] grantResults;

    public MultiPermissionsResult(boolean group, String[] permissions, int rationaleRes, int[] grantResults) {
        this.group = group;
        this.permissions = permissions;
        this.rationaleRes = rationaleRes;
        this.grantResults = grantResults;
    }
}

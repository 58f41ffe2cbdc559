package com.galrotor.base.permissions;

/**
 * The answer for one entry of a batch, in RequestPermissions' terms plus the grant results (d).
 */
public final class MultiPermissionsResult {
    public final boolean a;
    public final String[] b;
    public final int c;
    public final int[] d;

    public MultiPermissionsResult(boolean group, String[] permissions, int rationaleRes, int[] grantResults) {
        this.a = group;
        this.b = permissions;
        this.c = rationaleRes;
        this.d = grantResults;
    }
}

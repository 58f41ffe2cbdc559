package com.galrotor.base.permissions;

import java.io.Serializable;

/**
 * One entry of a batch: a single permission (a false) or a group asked together (a true), with the
 * string resource of its rationale (b, 0 for none) and its permissions (c).
 */
public final class RequestPermissions implements Serializable {
    public final boolean a;
    public final int b;
    public final String[] c;

    public RequestPermissions(boolean group, int rationaleRes, String[] permissions) {
        this.a = group;
        this.b = rationaleRes;
        this.c = permissions;
    }
}

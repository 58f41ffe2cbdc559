package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

/** Stand-in for HMS Core's failure (HMS Core is not served). */
public class ApiException extends Exception {
    protected final Status status;

    public ApiException(Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}

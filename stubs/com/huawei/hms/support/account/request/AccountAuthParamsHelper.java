package com.huawei.hms.support.account.request;

/** Stand-in for HMS Core's sign-in params builder (HMS Core is not served). */
public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper setId() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}

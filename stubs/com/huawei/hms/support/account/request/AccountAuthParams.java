package com.huawei.hms.support.account.request;

/** Stand-in for HMS Core's sign-in params (HMS Core is not served). */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}

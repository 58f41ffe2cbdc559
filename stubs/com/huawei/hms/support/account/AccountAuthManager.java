package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import java.util.UUID;

/**
 * Stand-in for HMS Core's sign-in (HMS Core is not served): the device has one account, whose id
 * is made once per run. The sign-in screen answers with the account when it comes back with
 * "account" set, else as cancelled (2012).
 */
public class AccountAuthManager {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.action.SIGN_IN";
    /**
     * New each run; a real HMS Core account keeps its id.
     */
    private static final String ACCOUNT_ID = UUID.randomUUID().toString().replace("-", "");

    public static String accountId() {
        return ACCOUNT_ID;
    }

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data != null && data.getBooleanExtra("account", false)) {
            return Task.forResult(new AuthAccount(ACCOUNT_ID));
        }
        return Task.forException(new ApiException(new Status(2012, "sign-in cancelled", null)));
    }
}

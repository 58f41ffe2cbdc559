package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

/** Stand-in for HMS Core's sign-in (HMS Core is not served): the device's account signs in. */
public class AccountAuthService {
    /**
     * Never fails, unlike HMS Core.
     */
    public Task<AuthAccount> silentSignIn() {
        return Task.forResult(new AuthAccount(AccountAuthManager.accountId()));
    }

    public Intent getSignInIntent() {
        return new Intent(AccountAuthManager.ACTION_SIGN_IN);
    }
}

package com.huawei.hms.support.hwid.service;

import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;

/** Stand-in for HMS Core's Huawei ID service (HMS Core is not served). */
public class HuaweiIdAuthService {
    public Task<Void> signOut() {
        Log.i("HMSAccount", "signed out");
        return Task.forResult(null);
    }

    public Intent getSignInIntent() {
        return new Intent(AccountAuthManager.ACTION_SIGN_IN);
    }
}

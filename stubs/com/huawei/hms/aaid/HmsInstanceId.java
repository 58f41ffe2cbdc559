package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

/** Stand-in for HMS Core's instance id and push token (HMS Core is not served), made once per run. */
public class HmsInstanceId {
    private static final String AAID = UUID.randomUUID().toString();
    private static final HmsInstanceId instance = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return instance;
    }

    public Task<AAIDResult> getAAID() {
        return Task.forResult(new AAIDResult(AAID));
    }

    public String getToken(String appId, String scope) throws ApiException {
        return scope + ":" + appId + ":" + AAID;
    }
}

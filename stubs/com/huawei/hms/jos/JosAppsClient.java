package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

/** Stand-in for HMS Core's game service (HMS Core is not served): init succeeds. */
public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        return Task.forResult(null);
    }
}

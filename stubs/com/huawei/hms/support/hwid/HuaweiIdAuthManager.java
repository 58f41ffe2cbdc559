package com.huawei.hms.support.hwid;

import android.content.Context;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

/** Stand-in for HMS Core's Huawei ID sign-in (HMS Core is not served). */
public class HuaweiIdAuthManager {
    public static HuaweiIdAuthService getService(Context context, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }
}

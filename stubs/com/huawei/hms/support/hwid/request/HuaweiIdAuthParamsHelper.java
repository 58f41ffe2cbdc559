package com.huawei.hms.support.hwid.request;

/** Stand-in for HMS Core's Huawei ID params builder (HMS Core is not served). */
public class HuaweiIdAuthParamsHelper {
    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}

package com.huawei.hms.iap.entity;

import lombok.Data;

/** Stand-in for HMS Core's request for a purchase screen (HMS Core is not served). */
@Data
public class StartIapActivityReq {
    private int type;
}

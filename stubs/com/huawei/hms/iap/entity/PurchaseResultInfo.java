package com.huawei.hms.iap.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stand-in for HMS Core's purchase result (HMS Core is not served): 0 paid, -1 failed. */
@Getter
@AllArgsConstructor
public class PurchaseResultInfo {
    private final int returnCode;
    private final String errMsg;
    private final String inAppPurchaseData;
    private final String inAppDataSignature;
}

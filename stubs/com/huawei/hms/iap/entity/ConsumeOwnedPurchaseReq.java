package com.huawei.hms.iap.entity;

import lombok.Data;

/** Stand-in for HMS Core's consume request (HMS Core is not served). */
@Data
public class ConsumeOwnedPurchaseReq {
    private String developerChallenge;
    private String purchaseToken;
}

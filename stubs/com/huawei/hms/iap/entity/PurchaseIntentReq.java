package com.huawei.hms.iap.entity;

import lombok.Data;

/** Stand-in for HMS Core's purchase request (HMS Core is not served). */
@Data
public class PurchaseIntentReq {
    private String productId;
    private int priceType;
    private String developerPayload;
}

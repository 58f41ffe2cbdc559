package com.huawei.hms.iap.entity;

import lombok.Data;

/** Stand-in for HMS Core's owned-purchases query (HMS Core is not served). */
@Data
public class OwnedPurchasesReq {
    private String continuationToken;
    private int priceType;
}

package com.huawei.hms.iap.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stand-in for HMS Core's owned purchases (HMS Core is not served). */
@Getter
@AllArgsConstructor
public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;
    private final List<String> inAppSignature;
    private final String continuationToken;
}

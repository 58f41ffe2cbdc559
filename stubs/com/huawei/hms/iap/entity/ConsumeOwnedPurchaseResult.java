package com.huawei.hms.iap.entity;

/** Stand-in for HMS Core's answer to consuming a purchase (HMS Core is not served). */
public class ConsumeOwnedPurchaseResult {
}

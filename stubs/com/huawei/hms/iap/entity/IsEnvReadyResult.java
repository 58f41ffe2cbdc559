package com.huawei.hms.iap.entity;

/** Stand-in for HMS Core's purchase environment answer (HMS Core is not served). */
public class IsEnvReadyResult {
}

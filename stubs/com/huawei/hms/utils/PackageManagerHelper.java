package com.huawei.hms.utils;

/** Stand-in for HMS Core's package states (HMS Core is not served). */
public class PackageManagerHelper {
    public enum PackageStates {
        ENABLED, DISABLED, NOT_INSTALLED
    }
}

package com.huawei.hms.jos;

/** Stand-in for HMS Core's game-service callback (HMS Core is not served). */
public interface AntiAddictionCallback {
    void onExit();
}

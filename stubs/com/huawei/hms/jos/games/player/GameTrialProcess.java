package com.huawei.hms.jos.games.player;

/** Stand-in for HMS Core's trial-play callback (HMS Core is not served). */
public interface GameTrialProcess {
    void onTrialTimeout();

    void onCheckRealNameResult(boolean isRealName);
}

package com.huawei.hms.jos.games.player;

/** Stand-in for HMS Core's real-name facts (HMS Core is not served): a verified adult. */
public class PlayerExtraInfo {
    private final String playerId;

    public PlayerExtraInfo(String playerId) {
        this.playerId = playerId;
    }

    /**
     * Fixed here, unlike HMS Core.
     */
    public boolean getIsRealName() {
        return true;
    }

    public boolean getIsAdult() {
        return true;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getOpenId() {
        return playerId;
    }

    public int getPlayerDuration() {
        return 0;
    }
}

package com.huawei.hms.jos.games.player;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stand-in for HMS Core's game player (HMS Core is not served). */
@Getter
@AllArgsConstructor
public class Player {
    private final String playerId;
    private final String displayName;
    private final String openId;
    private final String openIdSign;
    private final String playerSign;
    private final String signTs;
    private final String accessToken;
    private final int level;
}

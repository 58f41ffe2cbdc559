package com.game.usdk.model;

import lombok.Data;

/**
 * A role event the game reports: 1001 server chosen, 1002 role created, 1003 game entered, 1004
 * level up.
 */
@Data
public class GameUGameData {
    private int dataType;
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    private String roleType;
    private int roleLevel;
    private String roleBronLevel;
    private String roleCTime;
    private String roleLevelMTime;
    private String partyName;
    private String vipLevel;
    private int balance;
    private long power;
    private String totleCoin;
    private String consumeCoin;
    private String pdata;
}

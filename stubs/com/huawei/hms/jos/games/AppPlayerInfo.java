package com.huawei.hms.jos.games;

/** Stand-in for HMS Core's role facts (HMS Core is not served). */
public class AppPlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
    public String playerId;
}

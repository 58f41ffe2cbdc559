package com.game.usdk.model;

import lombok.Data;

/**
 * The account the game SDK's server gave for a login; all empty before one.
 */
@Data
public class GameUser {
    /**
     * These start empty rather than null, and GameUSDK treats an empty uid as no login.
     */
    private String uid = "";
    private String uname = "";
    private String puid = "";
    private String token = "";
}

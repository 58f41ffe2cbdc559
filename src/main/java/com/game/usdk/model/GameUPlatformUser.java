package com.game.usdk.model;

import android.content.Context;

import lombok.Data;

/**
 * The channel's account as it is sent to the game SDK's server for its check.
 */
@Data
public class GameUPlatformUser {
    /**
     * Fields start as empty strings, never null; the context is not used.
     */
    private String ptoken = "";
    private String puid = "";
    private String puname = "";
    private String pdata = "";

    public GameUPlatformUser(Context context) {
    }
}

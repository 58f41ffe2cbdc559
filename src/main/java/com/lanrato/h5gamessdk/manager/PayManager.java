package com.lanrato.h5gamessdk.manager;

import com.game.usdk.GameUSDK;

/**
 * The WeChat payment's app id, from the game SDK's settings.
 */
public class PayManager {
    /**
     * Read once at class load, so GameUSDK's settings must be ready first.
     */
    public static final String APP_ID = GameUSDK.getInstance().getParams().getString("WX_APP_ID");
}

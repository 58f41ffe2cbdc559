package com.game.usdk.listener;

/**
 * Told when the account is logged out from the SDK's side, so the game can go back to its login.
 */
public interface GameUSwitchAccountListener {
    /**
     * Registered through GameUSDK.setSwitchAccountListener.
     */
    void logoutSuccess();

    void logoutFail(int code, String msg);
}

/*
 * An eagerly made singleton that gives access to the context held by GameUSDK.
 */
package com.lanrato.h5gamessdk.manager;

import android.content.Context;

import com.game.usdk.GameUSDK;

/**
 * The application the SDK runs in.
 */
public class SDKAppManager {
    private static final SDKAppManager instance = new SDKAppManager();

    public static SDKAppManager getInstance() {
        return instance;
    }

    public Context getContext() {
        // Read from GameUSDK on each call rather than stored, so it always returns what GameUSDK
        // holds at that moment.
        return GameUSDK.getInstance().getContext();
    }
}

package com.game.usdk.xutils;

import android.content.Context;

import com.game.usdk.GameUSDK;

public class ChannelUtil {

    /**
     * The package's channel name from the settings, or "" when it has none.
     */
    public static String getChannel(Context context) {
        // The context is not used; the value comes from the SDK's params.
        return GameUSDK.getInstance().getParams().getString("CHANNEL");
    }
}

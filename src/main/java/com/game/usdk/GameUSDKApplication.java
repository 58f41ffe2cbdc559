package com.game.usdk;

import android.app.Application;

/**
 * The application the game SDK needs: it starts the SDK when the application is created.
 */
public class GameUSDKApplication extends Application {

    @Override
    public void onCreate() {
        // super comes first, then the SDK, before any activity can make calls into it.
        super.onCreate();
        GameUSDK.getInstance().initApplication(this);
    }
}

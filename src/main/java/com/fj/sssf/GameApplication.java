/*
 * Application subclass that runs every lifecycle callback through the superclass first and then
 * forwards the same call to a second application object built around this instance.
 */
package com.fj.sssf;

import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.GameUSDKApplication;

//继承自GameUSDKApplication，生命周期同时转发给x5App
public class GameApplication extends GameUSDKApplication {
    /**
     * Created during field initialization, before attachBaseContext runs, so it already exists
     * when the first forwarded callback arrives.
     */
    com.wellavan.x5yx.GameApplication x5App = new com.wellavan.x5yx.GameApplication(this);
    public void onCreate() {
        super.onCreate();
        x5App.onCreate();
    }

    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        x5App.attachBaseContext(base);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        x5App.onConfigurationChanged(newConfig);
    }

    public void onTerminate() {
        super.onTerminate();
        x5App.onTerminate();
    }
}

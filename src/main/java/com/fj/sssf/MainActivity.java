/*
 * Activity that keeps the parent's behaviour but requests no permissions. It passes its class
 * loader, resources and assets through the SDK singleton, which receives the superclass value and
 * returns the one to use. Every launch through either start method first lets the SDK see the
 * intent.
 */
package com.fj.sssf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.game.usdk.GameUSDK;

public class MainActivity extends com.wellavan.x5yx.MainActivity {

    @Override
    protected String[] GetPermissions() {
        return new String[]{};
    }

    public ClassLoader getClassLoader() {
        return GameUSDK.getInstance().getClassLoader(super.getClassLoader());
    }

    public Resources getResources() {
        return GameUSDK.getInstance().getResources(super.getResources());
    }

    public AssetManager getAssets() {
        return GameUSDK.getInstance().getAssets(super.getAssets());
    }

    public void startActivity(Intent intent) {
        GameUSDK.getInstance().beforeStartActivity(this, intent);
        super.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        GameUSDK.getInstance().beforeStartActivity(this, intent);
        super.startActivityForResult(intent, requestCode);
    }
}

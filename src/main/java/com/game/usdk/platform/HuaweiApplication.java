/*
 * Lifecycle hooks declared by IApplicationListener, each forwarding to the matching Application
 * superclass method and logging; creation also starts the HMS agent.
 */
package com.game.usdk.platform;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.huawei.android.hms.agent.HMSAgent;

public class HuaweiApplication extends Application implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        // The base onCreate runs before HMSAgent.init receives this application, so the agent gets
        // an application whose own setup has already run.
        super.onCreate();
        LoggerU.i("HuaweiApplication.onProxyCreate");
        // 初始化 HMS-Agent
        HMSAgent.init(this);
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        LoggerU.i("HuaweiApplication.attachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LoggerU.i("HuaweiApplication.onProxyConfigurationChanged");
    }

    @Override
    public void onProxyTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

}

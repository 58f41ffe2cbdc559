/*
 * Application entry that runs the SDK's application setup and, unless the configured union pid is
 * tencent, starts the Tencent X5 web core. It also offers the debuggable-flag check that
 * MainActivity calls.
 */
package com.wellavan.jjzsgzj.sssf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.wellavan.sdk.SDKUtil;
import com.wellavan.sdk.tools.Logger;
import com.game.usdk.GameUSDKApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.Properties;

public class GameApplication extends GameUSDKApplication {

    @Override
    public void onCreate() {
        // If InitApplication returns false, only the base onCreate runs and X5 setup is skipped.
        if (!SDKUtil.GetIns().InitApplication(this)) {
            super.onCreate();
            return;
        }
        super.onCreate();
        Properties finalProperties = PropertiesUtils.getProperties();
        String pid = finalProperties.getProperty("UNION_PID");
        // instanceof is false for null, so a missing UNION_PID also leads to X5 initialization.
        if (!(pid instanceof Object) || !pid.equals("tencent")) {
            initX5WebViewCore();
        }
    }

    /**
     * 初始化腾讯TbsSdk x5webviewCore
     */
    private void initX5WebViewCore() {
        Logger.Log("初始化腾讯TBS");
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Logger.Log(" onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.Log(" onCoreInitFinished");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
        // preInit is requested only when the core is not yet reported as initialized after
        // initX5Environment.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);
        }
        // The listener's callbacks are empty, so download and install progress is ignored.
        QbSdk.setTbsListener(new TbsListener() {

            //监听TbsSdk的下载进度
            @Override
            public void onDownloadProgress(int arg0) {

            }

            //监听TbsSdk的安装结果
            @Override
            public void onInstallFinish(int arg0) {

            }

            //监听TbsSdk是否正在下载或下载完成
            @Override
            public void onDownloadFinish(int arg0) {

            }
        });
    }

    public static boolean isInDebug(Context context){
        boolean isInDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True when the manifest marks the app debuggable; any exception leaves the result
            // false.
            isInDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return isInDebug;
    }
}

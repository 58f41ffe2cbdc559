/*
 * Wraps an Android Application and forwards its lifecycle calls to the object returned by
 * SDKFactory.GetSDK(). attachBaseContext initializes the factory with the wrapped Application
 * before forwarding, and onCreate stops early when InitApplication reports failure; otherwise it
 * registers the singleton NetworkStatusReceiver for connectivity broadcasts and runs the
 * reflective hidden-API step. initX5WebViewCore starts the TBS X5 environment on its own and only
 * logs its callbacks. The static mainActivity field is filled by MainActivity.onCreate, and
 * gameApplication by onCreate here.
 */
package com.wellavan.x5yx;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import com.wellavan.sdk.SDKFactory;
import com.wellavan.tools.Logger;
import com.wellavan.tools.PlatformUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GameApplication {
    /**
     * Null until MainActivity.onCreate assigns it.
     */
    public static MainActivity mainActivity;
    /**
     * Null until onCreate has run on some instance.
     */
    public static GameApplication gameApplication;

    Application app;


    public GameApplication(Application app) {
        this.app = app;
    }

    public void onCreate() {
        gameApplication = this;
        Logger.IsDebug = isInDebug(app);
        // A false result skips both the network receiver registration and the hidden-API step
        // below.
        if (!SDKFactory.GetSDK().InitApplication(app)) {
            return;
        }
        //注册
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same singleton receiver is passed each time; it updates WebUtil.HasNetwork on
        // connectivity changes.
        app.registerReceiver(NetworkStatusReceiver.getInstance(), filter);

        closeAndroidPDialog();
    }

    public void attachBaseContext(Context base) {
        // SDKFactory.Init runs before GetSDK in this method, so the factory is set up with the
        // Application before any forwarded call here.
        SDKFactory.Init(app);
        SDKFactory.GetSDK().AppAttachBaseContext(app, base);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SDKFactory.GetSDK().AppOnConfigurationChanged(app, newConfig);
    }

    public void onTerminate() {
        SDKFactory.GetSDK().AppOnTerminate(app);
    }

    public void initX5WebViewCore() {
        Logger.e("初始化腾讯TBS");
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Logger.e(" onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.e(" onCoreInitFinished");
            }
        };

        QbSdk.initX5Environment(app.getApplicationContext(), cb);
        // preInit is requested only when the core still reports not initialized after
        // initX5Environment returns.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(app.getApplicationContext(), null);
        }

        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                Logger.e("tbs onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Logger.e("tbs onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Logger.e("tbs onDownloadProgress");
            }
        });
        PlatformUtil.readSDCard();
        PlatformUtil.readSystem();
    }

    /**
     * 是否在debug模式
     */
    public static boolean isInDebug(Context context) {
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the manifest's debuggable bit; if reading the info throws, the result stays
            // false.
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            Logger.e("GameApplication isInDebug error!");
        }
        Logger.e("Debug:"+isDebug);
        return isDebug;
    }


    /**
     * @brief  打开未知api限制
     */
    private static void closeAndroidPDialog(){
        // Each reflective block has its own catch, so a failure in the first still lets the second
        // set ActivityThread's mHiddenApiWarningShown to true on the current thread object.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            Logger.e( e.getMessage());
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            Logger.e( e.getMessage());
            e.printStackTrace();
        }
    }
}

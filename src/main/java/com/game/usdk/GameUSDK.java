/*
 * Holds the game SDK's process-wide state in one lazily created instance: settings, channel,
 * account, last role data and crash handler. initApplication has to run first, because it loads
 * the settings that the id getters read and creates the channel that every lifecycle and game call
 * is forwarded to; until then params and platform are null. setGameUser also updates the crash
 * handler's user, so crash reports carry the logged-in account.
 */
package com.game.usdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;

import com.galrotor.component.appquality.Config;
import com.galrotor.component.appquality.UserInfo;
import com.galrotor.component.appquality.a.EventReporter;
import com.galrotor.component.appquality.b.CachedCrashReporter;
import com.galrotor.component.appquality.b.CrashHandler;
import com.galrotor.component.deviceinfo.DeviceInfo;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUser;
import com.game.usdk.model.UserInformation;
import com.game.usdk.platform.HwhmsPlatformSDK;
import com.game.usdk.platform.Platform;
import com.game.usdk.xutils.ChannelUtil;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.DeviceUUIDFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game SDK's hub: it holds the settings, the account and the last role data, and hands every
 * call to the program's channel.
 */
public class GameUSDK {
    /**
     * The settings file in the assets: APP_ID, PLATFORM_ID, CHILD_GAME_ID, CYNONO_ID, the channel's
     * params and API_SERVER.
     */
    public static final String SETTINGS_FILE = "gameusdk.properties";

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads cannot
     * each create one.
     */
    private static GameUSDK instance;

    /**
     * The application, set by initApplication; null until then.
     */
    private Context context;
    private GameUParams params;
    private Platform platform;
    /**
     * Starts as an empty account, so getClientId gives "" before any login instead of failing.
     */
    private GameUser gameUser = new GameUser();
    /**
     * Null until installCrashHandler runs, which is why setGameUser checks it.
     */
    private CrashHandler crashHandler;
    /**
     * The last value passed to reportData; null until the game reports any.
     */
    private GameUGameData gameData;
    private GameUSwitchAccountListener switchAccountListener;

    public static synchronized GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }

    /**
     * Reads the settings, starts the device info and creates the channel. The first launch's time
     * is kept as the activation time.
     */
    public void initApplication(Application application) {
        context = application;
        // On a read error the error is only logged and setup goes on with whatever was loaded,
        // possibly nothing, so unset keys read as "".
        Properties properties = new Properties();
        try (InputStream in = application.getAssets().open(SETTINGS_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            LoggerU.e("no settings: " + e.getMessage());
        }
        params = new GameUParams(properties);
        DeviceInfo.init(application, params.getString("APP_KEY"));
        UserInformation.getInstance().setAppid(getAppId());
        UserInformation.getInstance().initCellPhoneInfo(application);
        // Written only when empty, so the first launch's time is kept on every later launch. It is
        // whole seconds, because of integer division: 5,999 ms stores "5".
        if (DBUtil.getString(application, "db_usdk_game", "key_first_launch_time").isEmpty()) {
            DBUtil.putString(application, "db_usdk_game", "key_first_launch_time", "" + System.currentTimeMillis() / 1000);
        }
        // Created here, so every forwarding call below fails with a null channel if this method
        // has not run.
        platform = new HwhmsPlatformSDK(application);
        // Runs last, because its config reads the first-launch time stored above and ids from the
        // settings just loaded.
        installCrashHandler(application);
    }

    /**
     * Crashes are cached, reported to the server and, once it has them, deleted; what was left from
     * earlier runs is reported when the main thread is first idle. One handler serves the process.
     */
    private void installCrashHandler(Application application) {
        // When a CrashHandler is already the default, the handler held in its defaultHandler field
        // becomes the default again before the new CrashHandler is created.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(((CrashHandler) current).defaultHandler);
        }
        // The first call caches the channel facts in DataReportManager, so the values read here
        // stay fixed for the process.
        DataReportManager.GameChannel channel = DataReportManager.getInstance().getGameChannel();
        Config config = Config.builder()
                .activationCode(DeviceUUIDFactory.getInstance(application).getDeviceUUID())
                .activationTime(DBUtil.getString(application, "db_usdk_game", "key_first_launch_time"))
                .sqActivationCode(DeviceInfo.getSqDeviceCode(application))
                .polymerizationSdkVersion(GameUSDKCheckList.SDK_VERSION)
                .sqSdkVersion(com.galrotor.base.sdk.info.Version.VERSION)
                .pid(getPlatformId())
                .gameId(getAppId())
                .childGameId(getChildGameId())
                .guid(DataReportManager.getInstance().getGUID())
                .referer(channel.referer)
                .refererParams(channel.referer_param)
                .mediaChannelId(ChannelUtil.getChannel(application))
                .build();
        EventReporter.Holder.INSTANCE.reportUrl = SDKNetworkApi.route(UrlConfig.URL_DATA_STATISTICS);
        CrashHandler handler = new CrashHandler(application, config);
        handler.enabled = true;
        crashHandler = handler;
        // An idle handler runs when the main thread's queue has no pending work, so cached crash
        // reports are sent without holding up startup.
        Looper.getMainLooper().getQueue().addIdleHandler(new CachedCrashReporter(handler));
    }

    // ---------- hooks for a host that loads the game from a plug-in; this program is its own host

    public ClassLoader getClassLoader(ClassLoader classLoader) {
        return classLoader;
    }

    public Resources getResources(Resources resources) {
        return resources;
    }

    public AssetManager getAssets(AssetManager assets) {
        return assets;
    }

    public void beforeStartActivity(Activity activity, Intent intent) {
        // Only logs the intent; it neither changes nor stops the start.
        LoggerU.d("start activity: " + intent);
    }

    // ---------- lifecycle

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle call goes straight to the channel, which is null before initApplication.
        platform.onCreate(activity, savedInstanceState);
    }

    public void onStart() {
        platform.onStart();
    }

    public void onRestart() {
        platform.onRestart();
    }

    public void onResume() {
        platform.onResume();
    }

    public void onPause() {
        platform.onPause();
    }

    public void onStop() {
        platform.onStop();
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        platform.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    // ---------- the game's calls

    public void init(Activity activity, GameUInitListener listener) {
        platform.init(activity, listener);
    }

    public void login(Activity activity, GameULoginListener listener) {
        platform.login(activity, listener);
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        platform.logout(activity, listener);
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        platform.pay(activity, order, listener);
    }

    public void reportData(GameUGameData data) {
        // Stored before forwarding, so getGameUGameData returns it even if the channel call
        // throws.
        gameData = data;
        platform.reportData(data);
    }

    public void exit(Activity activity, GameUExitListener listener) {
        platform.exit(activity, listener);
    }

    public void queryAntiAddiction(Activity activity, GameURealNameListener listener) {
        platform.queryAntiAddiction(activity, listener);
    }

    public boolean isFeatureSupported(int feature) {
        return platform.isFeatureSupported(feature);
    }

    public void performFeature(int feature) {
        // No listener is passed to the channel, so the game learns nothing of the result through
        // this call.
        platform.performFeature(feature, null);
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        // Only stored here and read back through getSwitchAccountListener.
        switchAccountListener = listener;
    }

    public GameUSwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    // ---------- getters

    public Context getContext() {
        return context;
    }

    public GameUParams getParams() {
        return params;
    }

    public GameUser getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUser user) {
        gameUser = user;
        if (crashHandler != null) {
            // An empty uid clears the crash user to null; otherwise the user is built from uid,
            // uname and the settings' PLATFORM_ID. Before installCrashHandler runs, only the field
            // is set, and installCrashHandler does not copy it over later.
            crashHandler.userInfo = user.getUid().isEmpty() ? null : new UserInfo(user.getUid(), user.getUname(), getPlatformId());
        }
    }

    public GameUGameData getGameUGameData() {
        return gameData;
    }

    public String getAppId() {
        // Each id getter reads the settings on every call, trimmed, and gives "" when the key is
        // unset.
        return params.getString("APP_ID");
    }

    public String getPlatformId() {
        return params.getString("PLATFORM_ID");
    }

    public String getChildGameId() {
        return params.getString("CHILD_GAME_ID");
    }

    public String getCynoNoId() {
        return params.getString("CYNONO_ID");
    }

    /**
     * The logged-in account's uid, or "".
     */
    public String getClientId() {
        // Empty before a login, since the starting GameUser has an empty uid.
        return gameUser.getUid();
    }
}

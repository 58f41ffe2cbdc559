/*
 * Supplies the shell's default answer to every lifecycle hook and to every call the page makes
 * through the bridge, so a channel adapter overrides only what its SDK changes. InitApplication
 * and InitInfo store the application, activity and handler, and several page calls then use the
 * activity, so InitInfo has to run before them. InitSDK reports success to the page at once
 * through SDKMgs, Pay and SubmitInfo hand the page's JSON to role, and ExitGame, SetURL and
 * CleanCache post their work to the UI thread. The channel's IDs and keys come from the manifest's
 * meta-data, and device and package facts come from the DeviceInfo helpers.
 */
package com.wellavan.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.galrotor.component.deviceinfo.DeviceInfo;
import com.game.usdk.xutils.IpUtils;
import com.wellavan.plugs.RoleInfo;
import com.wellavan.tools.AndroidUtil;
import com.wellavan.tools.FileUtil;
import com.wellavan.tools.Logger;
import com.wellavan.tools.PlatformUtil;
import com.wellavan.x5yx.GameApplication;

import org.json.JSONObject;

/**
 * The shell's side of the page's bridge and of the activity's and application's lifecycle. A
 * channel adapter extends it and overrides what its SDK does; what is left here answers from the
 * device, the package and the local files.
 */
public class SDKBase {
    /**
     * Set by InitInfo. ExitGame, SetURL, CleanCache and GetMetaData call methods on it, so they
     * throw NullPointerException if they run before it is set.
     */
    public Activity activity;
    public Handler handler;
    public Application application;
    /**
     * The page's JSON for Pay and SubmitInfo, parsed.
     */
    public RoleInfo role = new RoleInfo();
    /**
     * The last address given to SetURL, which GetUrl returns; it is "" until SetURL is first
     * called.
     */
    protected String url = "";

    // ==================== application ====================

    /**
     * False stops the application from registering anything more.
     */
    public boolean InitApplication(Application application) {
        this.application = application;
        return true;
    }

    public void AppAttachBaseContext(Application application, Context base) {
    }

    public void AppOnConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void AppOnTerminate(Application application) {
    }

    public void InitInfo(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    // ==================== activity ====================

    public void attachBaseContext(Context newBase) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onResumeX5() {
    }

    public void onPauseX5() {
    }

    public void onAttachedToWindow() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }

    /**
     * True when the key was handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because the base returns false, ExitGame finishes the activity unless an adapter both
        // reports HasExit and handles the back key here.
        return false;
    }

    public boolean HasSplash() {
        return false;
    }

    public boolean HasSDKSplash() {
        return false;
    }

    public String GetSDKSplashLayout() {
        return "";
    }

    public String GetSDKSplashImgName() {
        return "";
    }

    /**
     * Whether the channel has its own exit flow, which ExitGame then goes through.
     */
    public boolean HasExit() {
        return false;
    }

    // ==================== the page's calls ====================

    public void InitSDK() {
        // The base has no SDK to start, so it reports success straight away: DoInit() passes true,
        // which sets SDKMgs's init flag and sends or queues FJWLSDKCallback.onInit(true).
        SDKMgs.GetIns().DoInit();
    }

    public void InitSDK(String initUserInfoJsonString) {
        // The page's init JSON is not read here, and both overloads end in the same success
        // report.
        InitSDK();
    }

    public void Login() {
    }

    public void Logout() {
    }

    public void SwitchUser() {
    }

    public JSONObject Pay(String payUserInfoJsonString) {
        // Whatever role.SetPayUser builds from the page's JSON goes back to the page; the base
        // records the payer and starts no payment.
        return role.SetPayUser(payUserInfoJsonString);
    }

    public void SubmitInfo(String roleUserInfoJsonString) {
        role.SetSubUser(roleUserInfoJsonString);
    }

    public void Exit() {
    }

    /**
     * Leaves the game as the back key does: through the channel's exit flow when it has one, else
     * by finishing the activity.
     */
    public void ExitGame() {
        // Posted to the UI thread, so the activity is only finished there, whatever thread the
        // call arrives on.
        activity.runOnUiThread(() -> {
            // Worked cases: when HasExit is false, the check short-circuits and the activity
            // finishes. When HasExit is true and onKeyDown returns true, the activity is left to
            // the channel's exit flow. When HasExit is true but onKeyDown returns false, the
            // activity still finishes. The adapter's onKeyDown receives a synthetic ACTION_DOWN
            // back event.
            if (!HasExit() || !onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
                activity.finish();
            }
        });
    }

    public void GamePoint(String pointStr) {
        Logger.d("GamePoint", pointStr);
    }

    public void BindPhone(String callbackUrl) {
    }

    public void AuthName(String callbackUrl) {
    }

    public boolean IsBindPhone() {
        return false;
    }

    public boolean IsAuthName() {
        return false;
    }

    public void Share(String shareInfo) {
    }

    public void UserCenter() {
        // Code 1 is the user center and code 2 the service center; the base OpenSDKPop shows
        // nothing, so an adapter that overrides OpenSDKPop alone covers both.
        OpenSDKPop(1);
    }

    public void ServiceCenter() {
        OpenSDKPop(2);
    }

    public void OpenSDKPop(int type) {
    }

    public void OpenExternalBrowser(String url) {
    }

    public String GetUrl() {
        return url;
    }

    /**
     * Sends the game page to another address.
     */
    public void SetURL(final String url) {
        // Stored before the load is posted, so GetUrl returns the new address at once, before the
        // page has changed.
        this.url = url;
        // The web view is touched only on the UI thread, and it is the one held by
        // GameApplication.mainActivity, not by this.activity.
        activity.runOnUiThread(() -> GameApplication.mainActivity.mX5WebView.loadUrl(url));
    }

    public void CleanCache() {
        // Empties the app's cache folder but keeps the folder itself, then clears the web view's
        // cache; passing true there also removes its disk files.
        FileUtil.CleanCache();
        activity.runOnUiThread(() -> GameApplication.mainActivity.mX5WebView.clearCache(true));
    }

    public boolean HasFile(String path) {
        // Paths are relative to the game folder under the app's private files, so "a/b.js" means
        // files/game/a/b.js.
        return FileUtil.HasFile(path);
    }

    public String GetFilePath(String path) {
        return FileUtil.GetFilePath(path);
    }

    public void Log(String logInfo) {
        // Error level keeps the page's lines in the log even when Logger.IsDebug is off.
        Logger.e("[page]", logInfo);
    }

    /**
     * The value of the application's &lt;meta-data&gt; entry, or "" when there is none.
     */
    public String GetMetaData(String name) {
        try {
            // Without GET_META_DATA, the returned ApplicationInfo carries no metaData.
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Numeric and boolean manifest values come back as Integer, Float or Boolean, and
            // toString turns them into text, so android:value="1001" gives "1001". A missing entry
            // or a missing bundle gives "".
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Treated the same as a missing entry.
            return "";
        }
    }

    // ==================== getters ====================

    public String GetAppName() {
        return PlatformUtil.GetAppName();
    }

    public String GetAppVersionName() {
        return DeviceInfo.getAppVersionName();
    }

    public int GetAppVersionCode() {
        return (int) DeviceInfo.getAppVersionCode();
    }

    public String GetAppPackageName() {
        return DeviceInfo.getPackageName();
    }

    public String GetNetworkType() {
        return AndroidUtil.getNetworkType(activity);
    }

    public String GetIP() {
        return IpUtils.getIpAddressString();
    }

    public String GetDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public String GetChannelId() {
        // These six getters each read one meta-data key through GetMetaData and give "" when the
        // manifest lacks that key.
        return GetMetaData("CHANNEL_ID");
    }

    public String GetCmbiChannelId() {
        return GetMetaData("CMBI_CHANNEL_ID");
    }

    public String GetChannelVersion() {
        return GetMetaData("CHANNEL_VERSION");
    }

    public String GetAppId() {
        return GetMetaData("APP_ID");
    }

    public String GetAppKey() {
        return GetMetaData("APP_KEY");
    }

    public String GetAppSecret() {
        return GetMetaData("APP_SECRET");
    }

    public int GetSDKVersionCode() {
        // The device's Android API level (28 on Android 9), not a version of the channel's SDK.
        return Build.VERSION.SDK_INT;
    }

    public String GetSDKVersionName() {
        // The device's release string, such as "9" or "13".
        return Build.VERSION.RELEASE;
    }
}

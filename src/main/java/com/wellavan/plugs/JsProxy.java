/*
 * Bridges page script to native code: each annotated method can be called from JavaScript on the
 * web view. Most forward straight to the SDK object returned by SDKFactory.GetSDK(), which is
 * looked up anew on every call. Initialization state and the load-finished signal go to the SDKMgs
 * singleton instead. Two methods do their own work: getMobileInfo gathers device identifiers into
 * a JSON string, and captureScreen renders the web view to a JPEG on external storage, using the
 * held web view for context and pixels.
 */
package com.wellavan.plugs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.wellavan.sdk.SDKFactory;
import com.wellavan.sdk.SDKMgs;
import com.wellavan.tools.AndroidUtil;
import com.wellavan.tools.Logger;
import com.wellavan.tools.PlatformUtil;
import com.wellavan.x5yx.MainActivity;
import com.wellavan.x5yx.X5WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsProxy implements JsInterface {
    private final static String TAG = "JsProxy";

    /**
     * Set once by the constructor; getMobileInfo uses its context and captureScreen reads its
     * drawing cache.
     */
    X5WebView webView;

    public JsProxy(X5WebView webView) {
        this.webView = webView;
    }

    // ==================== 提供给JS调用 ====================//
    @Override
    @JavascriptInterface
    public String GetAppName(){ return SDKFactory.GetSDK().GetAppName(); }

    @Override
    @JavascriptInterface
    public String GetAppVersionName() { return SDKFactory.GetSDK().GetAppVersionName(); }

    @Override
    @JavascriptInterface
    public int GetAppVersionCode() { return SDKFactory.GetSDK().GetAppVersionCode(); }

    @Override
    @JavascriptInterface
    public String GetNetworkType(){ return SDKFactory.GetSDK().GetNetworkType(); }

    @Override
    @JavascriptInterface
    public String GetIP(){ return SDKFactory.GetSDK().GetIP(); }

    @Override
    @JavascriptInterface
    public String GetDeviceId(){ return SDKFactory.GetSDK().GetDeviceId(); }

    @Override
    @JavascriptInterface
    public String GetChannelId(){ return SDKFactory.GetSDK().GetChannelId(); }
    @Override
    @JavascriptInterface
    public String GetCmbiChannelId(){ return SDKFactory.GetSDK().GetCmbiChannelId(); }

    @Override
    @JavascriptInterface
    public int GetSDKVersionCode(){ return SDKFactory.GetSDK().GetSDKVersionCode(); }

    @Override
    @JavascriptInterface
    public String GetAppId(){ return SDKFactory.GetSDK().GetAppId(); }

    @Override
    @JavascriptInterface
    public String GetAppKey(){ return SDKFactory.GetSDK().GetAppKey(); }

    @Override
    public String GetAppSecret(){ return SDKFactory.GetSDK().GetAppSecret(); }

    @Override
    @JavascriptInterface
    public String GetChannelVersion(){ return SDKFactory.GetSDK().GetChannelVersion(); }

    @Override
    @JavascriptInterface
    public String GetAppPackageName(){ return SDKFactory.GetSDK().GetAppPackageName(); }

    @Override
    @JavascriptInterface
    public String GetSDKVersionName(){ return SDKFactory.GetSDK().GetSDKVersionName(); }

    @Override
    @JavascriptInterface
    public void InitSDK(){ SDKFactory.GetSDK().InitSDK(); }

    @Override
    @JavascriptInterface
    public void InitSDK(String initUserInfoJsonString){ SDKFactory.GetSDK().InitSDK(initUserInfoJsonString); }

    @Override
    @JavascriptInterface
    public void Login(String callbackUrl){
        // The callbackUrl argument is not passed on; both Login overloads end in the same
        // no-argument SDK call.
        SDKFactory.GetSDK().Login();
    }

    @Override
    @JavascriptInterface
    public void Login(){
        SDKFactory.GetSDK().Login();
    }

    @Override
    @JavascriptInterface
    public void Logout(String callbackUrl){
        // As with Login, the callbackUrl is dropped and both overloads call the same SDK method.
        SDKFactory.GetSDK().Logout();
    }

    @Override
    @JavascriptInterface
    public void Logout(){
        SDKFactory.GetSDK().Logout();
    }

    @Override
    @JavascriptInterface
    public void SwitchUser(){
        SDKFactory.GetSDK().SwitchUser();
    }

    @Override
    @JavascriptInterface
    public JSONObject Pay(String payUserInfoJsonString){
        // The SDK call's outcome is not returned; this method always hands null back to the
        // caller.
        SDKFactory.GetSDK().Pay(payUserInfoJsonString);
        return null;
    }

    @Override
    @JavascriptInterface
    public void SubmitInfo(String roleUserInfoJsonString){
        SDKFactory.GetSDK().SubmitInfo(roleUserInfoJsonString);
    }

    /**
     * Not declared in JsInterface, so it is reachable only through this class; the answer comes
     * from SDKMgs, not from the factory's SDK.
     */
    @JavascriptInterface
    public boolean IsInit(){
        return SDKMgs.GetIns().IsInit();
    }

    @Override
    @JavascriptInterface
    public void Exit() { SDKFactory.GetSDK().Exit(); }

    @Override
    @JavascriptInterface
    public void ExitGame() { SDKFactory.GetSDK().ExitGame();}

    @Override
    @JavascriptInterface
    public void GamePoint(String pointStr) { SDKFactory.GetSDK().GamePoint(pointStr);}

    @Override
    @JavascriptInterface
    public void LoadOver(){
        // Goes to the SDKMgs singleton rather than to the factory's SDK object.
        SDKMgs.GetIns().LoadOver();
    }

    @Override
    @JavascriptInterface
    public void BindPhone(String callbackUrl){
        SDKFactory.GetSDK().BindPhone(callbackUrl);
    }

    @Override
    @JavascriptInterface
    public void AuthName(String callbackUrl){
        SDKFactory.GetSDK().AuthName(callbackUrl);
    }

    @Override
    @JavascriptInterface
    public boolean IsBindPhone(){
        return SDKFactory.GetSDK().IsBindPhone();
    }

    @Override
    @JavascriptInterface
    public boolean IsAuthName(){
        return SDKFactory.GetSDK().IsAuthName();
    }

    @Override
    @JavascriptInterface
    public void Share(String shareInfo){
        SDKFactory.GetSDK().Share(shareInfo);
    }

    @Override
    @JavascriptInterface
    public void UserCenter() { SDKFactory.GetSDK().UserCenter();}

    @Override
    @JavascriptInterface
    public void ServiceCenter() { SDKFactory.GetSDK().ServiceCenter();}

    @Override
    @JavascriptInterface
    public boolean HasFile(String path) {
        return SDKFactory.GetSDK().HasFile(path);
    }

    @Override
    @JavascriptInterface
    public String GetFilePath(String path) {
        return SDKFactory.GetSDK().GetFilePath(path);
    }

    @Override
    @JavascriptInterface
    public void Log(String logInfo) {
        SDKFactory.GetSDK().Log(logInfo);
    }

    @Override
    @JavascriptInterface
    public void SetURL(String url) {
        SDKFactory.GetSDK().SetURL(url);
    }

    @Override
    @JavascriptInterface
    public void CleanCache() {
        SDKFactory.GetSDK().CleanCache();
    }

    @Override
    @JavascriptInterface
    public String GetMetaData(String name) {
        return SDKFactory.GetSDK().GetMetaData(name);
    }

    @JavascriptInterface
    public void OpenExternalBrowser(String url) {
        // Logs the URL under its own tag before handing it to the SDK.
        Log.i("OpenExternalBrowser", url);
        SDKFactory.GetSDK().OpenExternalBrowser(url);
    }

    @JavascriptInterface
    public void OpenSDKPop(int type) {
        // Concatenating with an empty string turns the int into log text, e.g. 3 becomes "3".
        Log.i("OpenSDKPop", "" + type);
        SDKFactory.GetSDK().OpenSDKPop(type);
    }


    /**
     * 获取手机设备信息，以JSON字符串返回，出错时返回空字符串
     */
    @JavascriptInterface
    public String getMobileInfo() {
        // Stays empty if any step below throws, which is how the page can tell the call failed.
        String retMobileInfo = "";

        try {
            String deviceBrand = AndroidUtil.getDeviceBrand();
            String systemModel = AndroidUtil.getSystemModel();
            String networkType = AndroidUtil.getNetworkType(webView.getContext());
            String deviceId = this.GetDeviceId();
            // Read even when the SDK supplies a device id, so every returned JSON carries an
            // androidId key.
            String androidId = Settings.System.getString(webView.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Taken from a static field on the activity; whatever value it holds at call time is
            // reported.
            String oaid = MainActivity.oaid;
            String mac = AndroidUtil.getMacAddress();

            // Fallback: if the SDK returns null or "" for the device id, the Android ID fills the
            // imei key, so imei and androidId then carry the same string.
            if (deviceId == null || deviceId.length() == 0) {
                deviceId = androidId;
            }

            // A HashMap gives no key order, so the page must read the JSON by key, not by
            // position.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("deviceBrand", deviceBrand);
            paramsMap.put("systemModel", systemModel);
            paramsMap.put("networkType", networkType);
            paramsMap.put("imei", deviceId);
            paramsMap.put("androidId", androidId);
            paramsMap.put("oaid", oaid);
            paramsMap.put("mac", mac);

            retMobileInfo = new JSONObject(paramsMap).toString();
            Logger.d(TAG, "JS call getMobileInfo:" + retMobileInfo);
        } catch (Exception ex) {
            // Catches every exception, logs only its message and leaves the result as the empty
            // string.
            Logger.d(TAG, "e:" + ex.getMessage());
        }

        return retMobileInfo;
    }

    /**
     * JS点击截屏保存到手机
     */
    @JavascriptInterface
    public boolean captureScreen() {
        Logger.e("JS call captureScreen");
        // The drawing cache must be enabled and built before getDrawingCache can return the view's
        // pixels.
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        // The cache bitmap is copied before use; when no cache exists, bp stays null and the
        // method returns false without touching storage.
        Bitmap bp = webView.getDrawingCache() == null ? null : Bitmap.createBitmap(webView.getDrawingCache());

        // 判断截图是否为空
        if (bp != null) {
            try {
                Date nowDate = new Date();
                // Fourteen digits, from year through second, keep names from captures in different
                // seconds apart; two captures in the same second share a name and the later one
                // overwrites the earlier.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                // The path is the external storage root, then the app name, an underscore, the
                // timestamp and .jpg.
                String capname = Environment.getExternalStorageDirectory().getPath() + File.separator + PlatformUtil.GetAppName() + "_" + format.format(nowDate) + ".jpg";
                Logger.e("截图文件名：" + capname);
                File file = new File(capname);
                FileOutputStream fos = new FileOutputStream(file);
                // The finally block closes the stream even when compress or flush throws; the
                // exception still reaches the outer catch.
                try {
                    bp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                Toast.makeText(webView.getContext(), "游戏账号已生成截图，请在相册中查看！", Toast.LENGTH_LONG).show();

                //发送广播，更新相册
                webView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + capname)));
            } catch (Exception e) {
                // Any failure in naming, writing, toasting or broadcasting returns false, even if
                // the file was already written.
                Logger.e("截图错误：" + e.getMessage());
                return false;
            }
        } else {
            return false;
        }

        // Reached only when the copy existed and every step in the try block completed.
        return true;
    }

}

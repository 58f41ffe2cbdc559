/*
 * Declares the contract between the web page and the native side. It covers read-only queries for
 * app, device, channel and SDK identifiers, and account actions such as init, login, logout and
 * user switching. It also covers payment, role submission, phone binding and real-name checks,
 * sharing, file lookups, logging, URL changes, cache clearing and metadata lookup by name.
 */
package com.wellavan.plugs;

import org.json.JSONObject;

public interface JsInterface {
    // 平台信息
    public String GetAppName();
    public String GetAppVersionName();
    public int GetAppVersionCode();
    public String GetNetworkType();
    public String GetIP();
    public String GetDeviceId();
    public String GetChannelId();
    public String GetCmbiChannelId();
    public int GetSDKVersionCode();
    public String GetAppId();
    public String GetAppKey();
    public String GetAppSecret();
    public String GetChannelVersion();
    public String GetAppPackageName();
    public String GetSDKVersionName();
    public void InitSDK();
    /**
     * Overloads that take a string carry either a JSON payload or a callback URL; each
     * implementation decides whether that extra argument is used.
     */
    public void InitSDK(String initUserInfoJsonString);
    public void Login(String callbackUrl);
    public void Login();
    public void Logout(String callbackUrl);
    public void Logout();
    public void SwitchUser();
    public JSONObject Pay(String payUserInfoJsonString);
    public void SubmitInfo(String roleUserInfoJsonString); //设置角色
    public void Exit();
    public void ExitGame();
    public void GamePoint(String pointStr);
    public void LoadOver();
    public void BindPhone(String callbackUrl);
    public void AuthName(String callbackUrl);
    public boolean IsBindPhone();
    public boolean IsAuthName();
    public void Share(String shareInfo);//分享参数json
    public void UserCenter();
    public void ServiceCenter();
    public boolean HasFile(String path);
    public String GetFilePath(String path);
    public void Log(String logInfo);
    public void SetURL(String url);
    public void CleanCache();
    public String GetMetaData(String name);
}

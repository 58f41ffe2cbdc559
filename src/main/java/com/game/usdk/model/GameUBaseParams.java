/*
 * Builds the common parameter set sent with SDK requests: network type, timestamp in seconds,
 * local IP, package name and version, app and platform ids, SDK version, GUID, device platform, OS
 * and phone details, and channel and ad attribution fields. Field initializers run first and read
 * the phone model, model name, Android API level, OS release and device code. The constructor then
 * fills the remaining fields from the Context, GameUSDK and DataReportManager. The constructor
 * overwrites several defaults, such as pt_type and the empty referer fields, with channel values
 * that may be null.
 */
package com.game.usdk.model;

import android.content.Context;
import android.os.Build;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.IpUtils;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.LocalUtil;

import java.util.Date;

public class GameUBaseParams {

    /**
     * Values for deviceType; the constructor always sets DEVICE_TYPE_ANDROID.
     */
    public static int DEVICE_TYPE_ANDROID = 1;
    public static int DEVICE_TYPE_IOS = 2;

    public String nettype;
    public String timestamp;
    public String ip;
    public String pkgName;
    public String pkgVersionCode;
    public String pkgVersionName;
    public String gid;
    public String game_id;
    public String sq_game_id;
    public String pid;
    public String sdkVersion;
    public String guid;
    /**
     * These initializers run before the constructor body, so phone model, OS version and device
     * code are captured at construction time, not read later.
     */
    public String phone_model = UserInformation.getInstance().getData_phone_model();
    public String phone_model_name = UserInformation.getInstance().getData_phone_model_name();
    public String os_sdk_code = "" + Build.VERSION.SDK_INT;
    public String os_version = Build.VERSION.RELEASE;
    public String device_plate;
    public String pt_code = "";
    public String referer = "";
    public String referer_type = "";
    public String referer_param = "";
    public String ad_type = "";
    public String ad_param = "";
    public String bid = "";
    public String lid = "";
    public String app_param = "";
    public String browser = "";
    public String c_game_id = "";
    public String fx_c_game_id;
    public String sub_game_id = ""; //	  取与c_game_id相同的值
    /**
     * The default "2" applies only until the constructor replaces it with the channel's pt_type.
     */
    public String pt_type = "2";
    public String dev = UserInformation.getInstance().getData_device_code();
    public int deviceType;//1==android 2==ios


    public GameUBaseParams(Context context) {
        this.nettype = NetworkUtil.getNetworkName(context);
        // Seconds since the epoch as text; for example, 1700000000999 ms gives "1700000000".
        this.timestamp = "" + new Date().getTime() / 1000;
        this.ip = IpUtils.getIpAddressString();
        this.pkgName = context.getPackageName();
        this.pkgVersionCode = LocalUtil.getPackageVersion(context);
        this.pkgVersionName = LocalUtil.getPackageVersionName(context);
        // gid and game_id both receive the app id, while sq_game_id receives the separate
        // getCynoNoId value.
        this.gid = GameUSDK.getInstance().getAppId();
        this.game_id = GameUSDK.getInstance().getAppId();
        this.sq_game_id = GameUSDK.getInstance().getCynoNoId();
        this.pid = GameUSDK.getInstance().getPlatformId();
        this.sdkVersion = GameUSDKCheckList.SDK_VERSION;
        this.guid = DataReportManager.getInstance().getGUID();
        this.device_plate = DataReportManager.getInstance().getDevicePlatform();
        this.pt_code = DataReportManager.getInstance().getGameChannel().pt_code;
        this.referer = DataReportManager.getInstance().getGameChannel().referer;
        this.referer_type = DataReportManager.getInstance().getGameChannel().referer_type;
        this.referer_param = DataReportManager.getInstance().getGameChannel().referer_param;
        this.ad_type = DataReportManager.getInstance().getGameChannel().ad_type;
        this.ad_param = DataReportManager.getInstance().getGameChannel().ad_param;
        this.bid = DataReportManager.getInstance().getGameChannel().bid;
        this.lid = DataReportManager.getInstance().getGameChannel().lid;
        // app_param is the fixed tag "jhsdk", and browser is always empty.
        this.app_param = "jhsdk";
        this.browser = "";
        this.pt_type = DataReportManager.getInstance().getGameChannel().pt_type;
        this.c_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        // sub_game_id is filled with the channel's c_game_id, matching the field comment above.
        this.sub_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        this.fx_c_game_id = DataReportManager.getInstance().getGameChannel().fx_c_game_id;
        this.deviceType = DEVICE_TYPE_ANDROID;
    }
}

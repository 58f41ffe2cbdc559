/*
 * Gathers the request fields for an activities call as public fields. These cover the current SDK
 * user's identity and token, the device code, app package and version, SDK version, game and
 * platform ids, and channel attribution read from DataReportManager. The instance initializer runs
 * before the constructor body and fills the user and device fields; the constructor fills the
 * fields that need a Context. Server and role fields are set to empty strings, and ip is never
 * assigned, so it stays null.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.LocalUtil;

import java.util.Date;

public class GameUActivitiesParams {

    /**
     * Values for deviceType; the initializer always sets DEVICE_TYPE_ANDROID.
     */
    public static int DEVICE_TYPE_ANDROID = 1;
    public static int DEVICE_TYPE_IOS = 2;

    public String os = "1";
    public String network;
    public String time_stamp;
    public String ip;
    public String package_name;
    public String version_code;
    public String version_name;
    public String game_id;
    public String sdk_version;//  sdk版本号
    public String uid;
    public String puid;
    public String pid;
    public String sid;//服务器id
    public String sname;//  服务器名称
    public String role_id;
    public String role_name;
    public String login_account;
    public String device_num;
    public int deviceType;//1==android 2==ios
    public String c_game_id;
    public String fx_c_game_id;
    public String refer;
    public String refer_params;//	refer的参数
    public String ad_param;//	渠道广告参数
    public String user_token;

    {
        // Runs before the constructor body on every construction. It dereferences getGameUser()
        // each time, so a user object must already exist or a NullPointerException is thrown.
        this.os = "1";
        this.uid = GameUSDK.getInstance().getGameUser().getUid();
        this.puid = GameUSDK.getInstance().getGameUser().getPuid();
        this.user_token = GameUSDK.getInstance().getGameUser().getToken();
        this.login_account = GameUSDK.getInstance().getGameUser().getUname();
        this.device_num = UserInformation.getInstance().getData_device_code();
        this.deviceType = DEVICE_TYPE_ANDROID;
    }

    public GameUActivitiesParams(Context context) {
        this.network = NetworkUtil.getNetworkName(context);
        // Unix time in whole seconds. Integer division drops the milliseconds, so 1700000000123 ms
        // becomes "1700000000".
        this.time_stamp = "" + new Date().getTime() / 1000;
        this.package_name = context.getPackageName();
        this.version_code = LocalUtil.getPackageVersion(context);
        this.version_name = LocalUtil.getPackageVersionName(context);
        // The game id here comes from getCynoNoId, not getAppId, the same source GameUBaseParams
        // uses for sq_game_id.
        this.game_id = GameUSDK.getInstance().getCynoNoId();
        this.pid = GameUSDK.getInstance().getPlatformId();
        this.sid = "";
        this.sname = "";
        this.role_id = "";
        this.role_name = "";
        this.sdk_version = GameUSDKCheckList.SDK_VERSION;
        // getGameChannel() is called again for each of these five fields, so they assume the
        // channel object does not change during construction.
        this.c_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        this.fx_c_game_id = DataReportManager.getInstance().getGameChannel().fx_c_game_id;
        this.refer = DataReportManager.getInstance().getGameChannel().referer;
        this.refer_params = DataReportManager.getInstance().getGameChannel().referer_param;
        this.ad_param = DataReportManager.getInstance().getGameChannel().ad_param;
    }
}

/*
 * Gathers the parameters for an SDK init request as public fields. These are user identity and
 * token, device code, network, timestamp in seconds, IP, package name and version, app and
 * platform ids, package channel, SDK version and channel attribution. The instance initializer
 * runs first and reads the current user and device code; the constructor then fills the fields
 * that need a Context. Unlike the activities parameters, the game id here is the app id, and a
 * channel string is read from the package.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.ChannelUtil;
import com.game.usdk.xutils.IpUtils;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.LocalUtil;

import java.util.Date;

public class GameUInitParams {

    /**
     * Values for deviceType; the initializer always sets DEVICE_TYPE_ANDROID.
     */
    public static int DEVICE_TYPE_ANDROID = 1;
    public static int DEVICE_TYPE_IOS = 2;

    public String os = "1";
    public String network;
    public String timestamp;
    public String ip;
    public String packageName;
    public String versionCode;
    public String versionName;
    public String gameId;
    public String pid;
    public String channel;
    public String uid;
    public String puid;
    public String token;
    public String sdkVersion;//  sdk版本号
    public String deviceNum;
    public int deviceType;//1==android 2==ios
    public String cGameId;
    public String c_game_id;
    public String fx_c_game_id;
    public String referer;
    public String referParams;//	refer的参数
    public String adParams;//	渠道广告参数

    {
        // Runs before the constructor body and needs getGameUser() to return an object, since it
        // is dereferenced for uid, puid and token.
        this.os = "1";
        this.uid = GameUSDK.getInstance().getGameUser().getUid();
        this.puid = GameUSDK.getInstance().getGameUser().getPuid();
        this.token = GameUSDK.getInstance().getGameUser().getToken();
        this.deviceNum = UserInformation.getInstance().getData_device_code();

        this.deviceType = DEVICE_TYPE_ANDROID;
    }

    public GameUInitParams(Context context) {
        this.network = NetworkUtil.getNetworkName(context);
        // Seconds since the epoch; the milliseconds are cut off by integer division.
        this.timestamp = "" + new Date().getTime() / 1000;
        this.ip = IpUtils.getIpAddressString();
        this.packageName = context.getPackageName();
        this.versionCode = LocalUtil.getPackageVersion(context);
        this.versionName = LocalUtil.getPackageVersionName(context);
        this.gameId = GameUSDK.getInstance().getAppId();
        this.pid = GameUSDK.getInstance().getPlatformId();
        // The channel comes from ChannelUtil reading the package, separate from the
        // DataReportManager channel fields below.
        this.channel = ChannelUtil.getChannel(context);
        this.sdkVersion = GameUSDKCheckList.SDK_VERSION;
        // cGameId and c_game_id receive the same channel value under two names.
        this.cGameId = DataReportManager.getInstance().getGameChannel().c_game_id;
        this.c_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        this.fx_c_game_id = DataReportManager.getInstance().getGameChannel().fx_c_game_id;
        this.referer = DataReportManager.getInstance().getGameChannel().referer;
        this.referParams = DataReportManager.getInstance().getGameChannel().referer_param;
        this.adParams = DataReportManager.getInstance().getGameChannel().ad_param;
    }
}

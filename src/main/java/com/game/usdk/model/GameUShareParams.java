/*
 * Gathers the fields reported with a share action as public fields. These are the current user's
 * identity, device code, share time in seconds, package name and version, game and platform ids,
 * SDK version and channel referer data. The instance initializer fills the user, device and time
 * fields; the constructor fills the rest. Server and role fields are copied only when GameUSDK
 * holds game data. type, ext, scene_type, scene_name and share_way are never set here and stay
 * null for the caller to fill.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.tools.utils.LocalUtil;

import java.util.Date;

public class GameUShareParams {

    /**
     * Candidate values for the type field, which this class leaves for the caller to set.
     */
    public final static String SHARE_DATA_TYPE_APP = "app";
    public final static String SHARE_DATA_TYPE_LOCAL = "local";

    public String os = "android";
    public String uid;
    public String login_account;
    public String puid;
    public String package_name;
    public String version_code;
    public String version_name;
    public String game_id;
    public String platform;
    public String game_server_id;
    public String game_server_name;
    public String game_role_id;
    public String game_role_name;
    public String device_code;
    public String share_timestamp;
    public String type;
    public String ext;
    public String sdk_version;//  sdk版本号
    public String c_game_id;
    public String refer;
    public String refer_params;//	refer的参数
    public String scene_type;//	场景类型
    public String scene_name;//	场景名
    public String share_way;//分享方式

    {
        // Unlike the other parameter classes, os here is the text "android", not "1".
        this.os = "android";
        this.uid = GameUSDK.getInstance().getGameUser().getUid();
        this.login_account = GameUSDK.getInstance().getGameUser().getUname();
        this.puid = GameUSDK.getInstance().getGameUser().getPuid();
        this.device_code = UserInformation.getInstance().getData_device_code();
        // The share time is taken in the initializer, in whole seconds; for example, 1700000000500
        // ms gives "1700000000".
        this.share_timestamp = "" + new Date().getTime() / 1000;
    }

    public GameUShareParams(Context context) {
        this.package_name = context.getPackageName();
        this.version_code = LocalUtil.getPackageVersion(context);
        this.version_name = LocalUtil.getPackageVersionName(context);
        this.game_id = GameUSDK.getInstance().getCynoNoId();
        this.platform = GameUSDK.getInstance().getPlatformId();
        // Without game data, the four server and role fields stay null rather than "", unlike
        // GameUActivitiesParams, which sets them empty.
        if (GameUSDK.getInstance().getGameUGameData() != null) {
            this.game_server_id = GameUSDK.getInstance().getGameUGameData().getZoneId();
            this.game_server_name = GameUSDK.getInstance().getGameUGameData().getZoneName();
            this.game_role_id = GameUSDK.getInstance().getGameUGameData().getRoleId();
            this.game_role_name = GameUSDK.getInstance().getGameUGameData().getRoleName();
        }
        this.sdk_version = GameUSDKCheckList.SDK_VERSION;
        this.c_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        this.refer = DataReportManager.getInstance().getGameChannel().referer;
        this.refer_params = DataReportManager.getInstance().getGameChannel().referer_param;
    }
}

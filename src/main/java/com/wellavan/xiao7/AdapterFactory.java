/*
 * Connects the game shell's SDKBase hooks to GameUSDK, turning shell calls for init, login,
 * account switch, payment, role reporting, popups and exit into GameUSDK calls, and sending
 * results back through Notifier and SDKMgs. It works on the activity and role fields inherited
 * from SDKBase: Pay and SubmitInfo run their base method with the same args before reading role.
 * Browser launch, popups, login and role reporting are posted to the activity's UI thread. The
 * lifecycle callbacks from onCreate to onNewIntent run the base first and then the matching
 * GameUSDK method, except onSaveInstanceState, which only the base handles.
 */
package com.wellavan.xiao7;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.wellavan.sdk.SDKBase;
import com.wellavan.sdk.SDKMgs;
import com.wellavan.tools.Logger;
import com.wellavan.x5yx.GameApplication;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

import org.json.JSONObject;

public class AdapterFactory extends SDKBase {

    /**
     * When true, InitSDK skips all GameUSDK setup and only signals SDKMgs that init is done.
     */
    private boolean isInit;
    private String game_sid;

    @Override
    public boolean InitApplication(Application application) {
        return super.InitApplication(application);
    }

    public AdapterFactory() {

    }

    /**
     * Opens the link with an ACTION_VIEW intent on the UI thread, so whichever app handles the URI
     * scheme shows it.
     */
    @Override
    public void OpenExternalBrowser(final String url) {
        Log.i("OpenExternalBrowser", url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void OpenSDKPop(final int type) {
        // Runs on the UI thread. Only types 1 to 4 are mapped, to feature ids 9, 10, 15 and 16.
        // Any other type, or an unsupported feature, returns silently.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("OpenSDKPop", "" + type);
                // each pop type maps to an SDK feature id, performed only if supported
                if (type == 1) {
                    if (GameUSDK.getInstance().isFeatureSupported(9)) {
                        GameUSDK.getInstance().performFeature(9);
                    }
                } else if (type == 2) {
                    if (GameUSDK.getInstance().isFeatureSupported(10)) {
                        GameUSDK.getInstance().performFeature(10);
                    }
                } else if (type == 3) {
                    if (GameUSDK.getInstance().isFeatureSupported(15)) {
                        GameUSDK.getInstance().performFeature(15);
                    }
                } else if (type == 4) {
                    if (GameUSDK.getInstance().isFeatureSupported(16)) {
                        GameUSDK.getInstance().performFeature(16);
                    }
                }
            }
        });
    }

    @Override
    public void InitSDK() {
        if(isInit){
            SDKMgs.GetIns().DoInit();
        }else{
            // The switch-account listener is set before init, so an account switch started from
            // the SDK's own UI reports logout to the game through Notifier.DoLogout(true). A
            // failed logout is only logged.
            GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
                @Override
                public void logoutSuccess() {
                    Notifier.DoLogout(true);
                }

                @Override
                public void logoutFail(int code, String msg) {
                    Log.e("GameUSDK", "logoutFail,code=" + code + "msg:" + msg);
                }
            });
            // Success sets up TBS, signals SDKMgs, starts the X5 WebView core and only then enters
            // the game. Failure shows a toast with the code and message and calls DoInit(false),
            // so the game never gets an enterGame call from here.
            GameUSDK.getInstance().init(activity, new GameUInitListener() {
                @Override
                public void initSuccess() {
                    // The TBS loader options are passed to QbSdk here, ahead of initX5WebViewCore
                    // below, so that core start runs with them set.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("use_speedy_classloader", true);
                    map.put("use_dexloader_service", true);
                    QbSdk.initTbsSettings(map);

                    SDKMgs.GetIns().DoInit();

                    GameApplication.gameApplication.initX5WebViewCore();
                    Log.e("initX5WebViewCore", "---------------------->");
                    GameApplication.mainActivity.enterGame();
                }

                @Override
                public void initFail(int code, String msg) {
                    ToastUtil.toast(activity, "初始化失败，code:" + code + ",msg:" + msg);
                    SDKMgs.GetIns().DoInit(false);
                }
            });
        }
    }

    @Override
    public void SwitchUser() {
        // Account switching is done as a GameUSDK logout. Success does nothing here, and a failure
        // shows the SDK's message as a short toast.
        GameUSDK.getInstance().logout(activity, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {

            }

            @Override
            public void logoutFail(int code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 登录
     */
    @Override
    public void Login() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the game gets a map with the fixed gameid 51, the platform id as
                // channelname and the user's token. On failure it gets only the message string.
                // The client id is logged, not passed on.
                GameUSDK.getInstance().login(activity, new GameULoginListener() {

                    @Override
                    public void loginSuccess(GameUser gameUser) {
                        String uid = GameUSDK.getInstance().getClientId();
                        String token = gameUser.getToken();

                        showErrorTip("登录成功：" + uid);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("gameid", 51);
                        map.put("channelname", GameUSDK.getInstance().getPlatformId());
                        map.put("token", token);
                        Notifier.DoLogin(true, map);
                    }

                    @Override
                    public void loginFail(int code, String msg) {
                        Notifier.DoLogin(false, msg);
                    }
                });
            }
        });
    }

    @Override
    public void Logout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed (returns true) and passed to the SDK's exit flow. Only
        // when the SDK reports exitSuccess is the activity finished and the process ended with
        // System.exit(0). Other keys go to the base.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameUSDK.getInstance().exit(activity, new GameUExitListener() {
                @Override
                public void exitSuccess() {
                    activity.finish();
                    System.exit(0);
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public JSONObject Pay(String args) {
        // The base result o is returned unchanged. The order is built from role only after this
        // call, and the payment outcome reaches the game only as a failure toast, since paySuccess
        // does nothing.
        JSONObject o = super.Pay(args);

        GameUOrder order = new GameUOrder();
        order.setCpOrderId(role.orderid); //订单号
        order.setProductId(role.itemid);    // 商品id
        order.setProductName(role.itemname); //商品名称
        order.setRealPayMoney(role.amount); //商品价格
        order.setRadio(role.ratio); //游戏内元宝比例 : 1元 = 游戏币数量
        order.setServerId(role.serverId); //服务器Id
        // The coin count is the amount times the ratio, so an amount of 6 at ratio 10 gives 60 coins.
        order.setGameCoin( role.amount * role.ratio); //游戏币数量
        order.setServerName(role.serverName); //服务器名
        order.setRoleId(role.roleId); //角色id
        order.setRoleName(role.roleName); //角色名
        order.setOrderTime(role.opTime); // 下单时间
        order.setSign(role.sign);		//服务端签名

        // The child game id comes from the SDK, not from role, so it matches the value
        // GetCmbiChannelId reports.
        order.setChildGameId(GameUSDK.getInstance().getChildGameId());
        order.setExt(role.extras);
        GameUSDK.getInstance().pay(activity, order, new GameUPayListener() {

            @Override
            public void paySuccess() {
            }

            @Override
            public void payFail(int code, String msg) {
                ToastUtil.toast(activity, "支付失败:" + msg);
            }
        });
        return o;
    }

    @Override
    public void SubmitInfo(String args) {
        super.SubmitInfo(args);
        // Runs on the UI thread. The four accepted subTypes map to SDK event codes: server 1001,
        // create 1002, login 1003, upLv 1004.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int dataType = 0;
                // subType must be non-null. Values other than create, login, upLv and server leave
                // dataType at 0, and nothing is reported.
                if(role.subType.equals("create")){
                    dataType = 1002; // 创建角色
                }else if(role.subType.equals("login")){
                    dataType = 1003; // 进入游戏
                }else if(role.subType.equals("upLv")){
                    dataType = 1004; // 角色升级
                }else if(role.subType.equals("server")){
                    dataType = 1001; // 选择区服
                }
                if(dataType == 0){
                    return;
                }
                GameUGameData gameData = new GameUGameData();
                gameData.setDataType(dataType); // 上报事件类型

                // Numeric role fields are turned into strings by concatenation. For example,
                // serverId 12 becomes "12" and vipLevel 3 becomes "3". Born level, total coin and
                // consumed coin are always sent as "0".
                gameData.setZoneId("" + role.serverId);
                gameData.setZoneName(role.serverName); // 区服信息
                gameData.setRoleId(role.roleId);
                gameData.setRoleName(role.roleName); // 角色信息
                gameData.setPartyName(role.guildName);//公会
                gameData.setVipLevel(role.vipLevel+"");
                gameData.setBalance(role.totalYB); // 平台币余额
                gameData.setRoleType(role.job + "");

                // 角色等级
                gameData.setRoleLevel(role.roleLevel);
                gameData.setRoleBronLevel("0");
                // 角色战力
                gameData.setPower(role.power);

                gameData.setRoleCTime(role.crTime + "");
                gameData.setRoleLevelMTime(role.upTime + "");

                gameData.setTotleCoin("0");
                gameData.setConsumeCoin("0");

                // The full payload is logged before reportData, so each report that is sent can be
                // traced in the log.
                Logger.e("gameData: " + gameData.toString() + "\n");

                GameUSDK.getInstance().reportData(gameData);
            }
        });
    }

    @Override
    public String GetUrl(){
        // The v parameter is the current time in milliseconds, so every call gives a new query
        // string. The appid is the SDK platform id, the same value that GetChannelId returns.
        return "http://game.example/plat/3/g30_3_v3.8.html?v="+System.currentTimeMillis()+"&appid="+GameUSDK.getInstance().getPlatformId();
    }

    @Override
    public String GetChannelId(){
        return GameUSDK.getInstance().getPlatformId();
    }

    @Override
    public String GetCmbiChannelId(){
        return GameUSDK.getInstance().getChildGameId();
    }

    /**
     * Despite the name, this only writes an info log and shows nothing to the user.
     */
    private void showErrorTip(String msg) {

        Log.i("show Error tip", msg);

    }

    @Override
    public void Exit() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameUSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        GameUSDK.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameUSDK.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        GameUSDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GameUSDK.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        GameUSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameUSDK.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameUSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The base handler runs first, then the SDK exit flow. The activity finishes and the process
     * ends only when the SDK reports exitSuccess.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GameUSDK.getInstance().exit(activity, new GameUExitListener() {
            @Override
            public void exitSuccess() {
                activity.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Saved state goes only to the base class, and GameUSDK is not told.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameUSDK.getInstance().onNewIntent(intent);
    }

    /**
     * The shell is told to show its own splash and not an SDK splash. The SDK splash image name
     * "ad_img" and the empty layout name below go with that setting.
     */
    @Override
    public boolean HasSplash() {
        return true;
    }

    @Override
    public boolean HasSDKSplash() {
        return false;
    }

    @Override
    public String GetSDKSplashImgName() {
        return "ad_img";
    }

    @Override
    public String GetSDKSplashLayout() {
        return "";
    }

    @Override
    public boolean HasExit() {
        return true;
    }
}

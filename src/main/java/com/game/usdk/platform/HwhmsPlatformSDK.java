/*
 * Connects the SDK's generic Platform hooks to Huawei HMS services: account sign-in, game-player
 * data, in-app purchases, anti-addiction player events, analytics, push and the floating buoy.
 * initPlatform sets up each service in its own guarded step and reports success only after JosApps
 * init succeeds. loginPlatform runs silent or interactive sign-in, fetches the game player and
 * sends a signed JSON payload to loginVerifyToken. pay checks the IAP environment, creates a
 * purchase intent and finishes in onActivityResult. State lives in static fields shared across
 * calls, a main-looper handler drives delayed retries, and player-event, role-report and
 * anti-addiction calls return early until login has set playerId.
 */
package com.game.usdk.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.manager.EventManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.weidget.GameUSDKCommonDialog;
import com.game.usdk.weidget.webview.WebViewUtils;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.ToastUtil;
import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnDismissListener;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnDisplayListener;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnErrorListener;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.analytics.type.ReportPolicy;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.pps.AdChannelInfoClient;
import com.huawei.hms.push.HmsMessaging;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hms.utils.PackageManagerHelper;
import com.huawei.hms.utils.ResourceLoaderUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用华为HMS core接入
 */
public class HwhmsPlatformSDK extends Platform {
    private static final String TAG = "PlatformSDK";
    /**
     * Preferences file holding the token saved after a verified login; while a value is stored
     * under KEY_TOKEN, loginPlatform skips the auth dialog and goes straight to silent sign-in.
     */
    private static final String SP_FILENAME = "sq_huawei";
    private static final String KEY_TOKEN = "token";
    /**
     * Listeners are static because HMS task callbacks, dialogs and onActivityResult finish each
     * flow later and read them from here; a new call to the matching entry point replaces the
     * previous listener.
     */
    private static GameUInitListener initListener;
    private static GameULoginListener loginListener;
    private static GameUPayListener payListener;
    private static GameURealNameListener realNameListener;
    private static GameULogoutListener logoutListener;
    private static GameUGameData mGameData;
    private static GameUExitListener exitListener;

    /**
     * puid and playerId both receive the HMS player id in sendLoginSuccessReq; uid receives the
     * SDK user id from loginVerifyToken and is only attached to analytics events.
     */
    private static String puid = "";
    private static String uid = "";

    /**
     * Sent as the version field in the login payload, the pay extra data and the anti-addiction
     * extra data.
     */
    private static final String hmsSdkVersion = "6";

    private static HiAnalyticsInstance analyticsInstance;
    private static BuoyClient floatWindow;
    /**
     * Created in initPlatform and used by loginSuccess, pay and the purchase result paths, so
     * those depend on initPlatform having run first.
     */
    private static OrderManager orderManager;

    /**
     * Set by payPlatform from the order data and parsed by realPay, which reads its pay_data
     * object.
     */
    private static String payData = "";
    /**
     * channelInfo and installTimestamp are filled by the thread started in getChannelInfo; a login
     * that completes before that thread sends the empty string and 0 instead.
     */
    private static String channelInfo = "";
    /**
     * Read from SmartPackage when the activation report is built, then reused in the login
     * payload, pay extra data and role reports.
     */
    private static String trackId;
    private static long installTimestamp = 0L;
    /**
     * Once set, later getChannelInfo calls return at once, so the channel lookup runs at most once
     * per process.
     */
    private static Thread adChannelInfoThread;
    /**
     * Request codes route onActivityResult; REQUEST_CODE_LOGIN is shared by the Huawei ID sign-in
     * screens and the IAP not-signed-in resolution, so both end in the same login branch.
     */
    private static final int REQUEST_CODE_LOGIN = 3000;
    private static final int REQUEST_CODE_BUY = 3001;
    private static final int PAY_PROTOCOL_INTENT = 3002;

    /**
     * Empty until a player is fetched and again after logout; gameBegin, gameEnd,
     * startAntiAddiction and reportData return early while it is empty.
     */
    private static String playerId = "";
    /**
     * Set from the GAMEBEGIN response; gameEnd and the player extra-info query both send it back.
     */
    private static String transactionId = "";

    /**
     * Values of Message.what handled by the handler below; each is posted from a callback or with
     * a delay.
     */
    private static final int EVENT_GAME_BEGIN = 10001;
    private static final int EVENT_ANTI_ADDICTION_RETRY = 10002;
    private static final int EVENT_SHOW_NOT_REAL_NAME_TIP_DIALOG = 10003;
    private static final int EVENT_CONFIRM_EXIT_GAME = 10004;

    /**
     * 防沉迷查询失败重试间隔 10 秒，轮询间隔 10 分钟~15 分钟
     */
    private static final long TIME_ANTI_ADDICTION_RETRY = 10 * 1000;
    private static final long TIME_ANTI_ADDICTION_INTERVAL = 15 * 60 * 1000;
    private static final long TIME_ANTI_ADDICTION_INTERVAL_MIN = 10 * 60 * 1000;
    /**
     * Delay before gameBegin is attempted again after a failed GAMEBEGIN submission.
     */
    private static final long TIME_GAME_BEGIN_RETRY = 10 * 1000;

    /**
     * Bound to the main looper, so retries, the real-name dialog and the exit step run on the UI
     * thread whichever thread posts them; onDestroy clears every pending message.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_GAME_BEGIN:
                    gameBegin((Activity) platformContext);
                    break;
                case EVENT_ANTI_ADDICTION_RETRY:
                    startAntiAddiction();
                    break;
                case EVENT_SHOW_NOT_REAL_NAME_TIP_DIALOG:
                    showNotRealNameTipDialog();
                    break;
                // exitListener is set only once exit() has been called; without it the activity is
                // finished and the process killed directly.
                case EVENT_CONFIRM_EXIT_GAME:
                    if (exitListener != null) {
                        exitListener.exitSuccess();
                    } else {
                        ((Activity) platformContext).finish();
                        Process.killProcess(Process.myPid());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * initPlatform and the lifecycle hooks cast the passed context and platformContext to
     * Activity, so an Activity is expected here.
     */
    public HwhmsPlatformSDK(Context context) {
        super(context);
    }

    /**
     * Routes every message in this class through LoggerU with a fixed prefix.
     */
    private static void writeLog(String msg) {
        LoggerU.i("[HWHMS] log: " + msg);
    }

    /**
     * Appends the SmartPackage track id as ext to the activation report and caches it in trackId
     * for later payloads.
     */
    @Override
    protected void onActiveReportExtra(Map<String, String> extra) {
        super.onActiveReportExtra(extra);
        trackId = SmartPackage.getTrackId(platformContext);
        extra.put("ext", trackId);
    }

    /**
     * Each setup step is wrapped separately so a failure only posts an init-failed event and the
     * next step still runs; initListener.initSuccess is not called here but from initGameService
     * once JosApps init succeeds.
     */
    @Override
    protected void initPlatform(Context context, GameUInitListener initListener) {
        writeLog("[PlatformSDK] init");
        HwhmsPlatformSDK.initListener = initListener;
        GameUParams params = GameUSDK.getInstance().getParams();
        // Without params this returns before any listener call, so the game receives neither
        // initSuccess nor initFail.
        if (params == null) {
            Log.e("GameUSDK", "\u672a\u914d\u7f6eappid/appkey\uff0c\u8bf7\u68c0\u67e5");
            return;
        }
        // logout reports through the switch-account listener, so init fails with -1 when none was
        // set beforehand.
        switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();
        if (switchAccountListener == null) {
            Log.e("GameUSDK", "[init] failed,\u8bf7\u5728init\u63a5\u53e3\u524d\u8bbe\u7f6e\u5207\u6362\u8d26\u53f7\u56de\u8c03\uff0c\u53c2\u8003\uff1a GameUSDK.getInstance().setSwitchAccountListener()");
            initListener.initFail(-1, "\u8bf7\u5728init\u63a5\u53e3\u524d\u8bbe\u7f6e\u5207\u6362\u5e10\u53f7\u56de\u8c03\uff0c\u8be6\u89c1\u6587\u6863");
            return;
        }
        params.getInt("island");
        // Must exist before login and pay, which call queryPurchases on it.
        orderManager = new OrderManager(hmsSdkVersion);

        try {
            initAnalytics(context);
        } catch (Throwable e) {
            postInitFailedEvent(-1, "\u521d\u59cb\u5316\u534e\u4e3a\u7edf\u8ba1\u5931\u8d25", e);
        }

        try {
            if (floatWindow == null) {
                // Created once; onCreate uses the same null check, so whichever runs first
                // supplies the buoy client.
                floatWindow = Games.getBuoyClient((Activity) context);
            }
        } catch (Throwable e) {
            postInitFailedEvent(-1, "\u521b\u5efa\u534e\u4e3a\u60ac\u6d6e\u7a97\u5931\u8d25", e);
        }

        try {
            PlayersClient playersClient = Games.getPlayersClient((Activity) context);
            // The real-name callback posts to the handler instead of building the dialog itself,
            // so the dialog is created on the main thread; a true result shows nothing.
            playersClient.setGameTrialProcess(new GameTrialProcess() {
                @Override
                public void onTrialTimeout() {
                    // 试玩时间结束
                    writeLog("\u8bd5\u73a9\u65f6\u95f4\u7ed3\u675f");
                }

                @Override
                public void onCheckRealNameResult(boolean isRealName) {
                    writeLog("\u662f\u5426\u5df2\u5b9e\u540d\uff1a" + isRealName);
                    if (isRealName)
                        return;
                    handler.sendEmptyMessage(EVENT_SHOW_NOT_REAL_NAME_TIP_DIALOG);
                }
            });
        } catch (Throwable e) {
            postInitFailedEvent(-1, "\u8bbe\u7f6e\u9632\u6c89\u8ff7\u9650\u5236\u76d1\u542c\u5668\u5931\u8d25", e);
        }
        writeLog("init success");
        try {
            getChannelInfo();
        } catch (Throwable e) {
            postInitFailedEvent(-1, "\u83b7\u53d6\u534e\u4e3a\u6e20\u9053\u6d88\u606f\u5931\u8d25", e);
        }

        // Sent before push, app messaging and game-service init run, so it does not mean
        // initSuccess was delivered.
        Bundle data = new Bundle();
        // analyticsInstance is null if initAnalytics threw above; events are then not recorded.
        if (analyticsInstance != null) analyticsInstance.onEvent("super_init_success", data);

        // initPush catches its own exceptions, so it needs no outer try.
        initPush(context);

        try {
            initAppMessaging(context);
        } catch (Throwable e) {
            postInitFailedEvent(-1, "\u521d\u59cb\u5316\u5e94\u7528\u5185\u6d88\u606f\u5931\u8d25", e);
        }
        try {
            // Last step: starts the asynchronous JosApps init that ends either in initSuccess or
            // in one of the recovery dialogs.
            initGameService(context);
        } catch (Throwable e) {
            postInitFailedEvent(-1, "\u521d\u59cb\u5316\u534e\u4e3a\u6e38\u620f\u670d\u52a1\u5931\u8d25", e);
        }
    }

    /**
     * 游戏初始化参数
     */
    private final AppParams appParams = new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME, new AntiAddictionCallback() {
        // Callback of the AppParams used for JosApps init: when HMS asks the game to exit, the
        // listener registered by exit() takes over if there is one; otherwise the activity is
        // finished and the process terminated.
        @Override
        public void onExit() {
            if (exitListener != null) {
                exitListener.exitSuccess();
            } else {
                try {
                    ((Activity) platformContext).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        }
    });

    /**
     * Entry used by initPlatform and by silent sign-in statuses 7400 and 7401; the null account
     * means success ends in initSuccess instead of a login.
     */
    private void initGameService(final Context context) {
        initGameService(context, null);
    }

    /**
     * Initialises JosApps, then branches on account: null finishes init, non-null resumes login
     * through huaweiLoginSuccess. Every recovery dialog retries this method with the same account,
     * so a retry started during login continues that login instead of reporting init again.
     */
    private void initGameService(final Context context, final AuthAccount account) {
        JosAppsClient client = JosApps.getJosAppsClient((Activity) context);
        // Hands the HMS resource loader the context before init starts.
        ResourceLoaderUtil.setmContext(context);
        Task<Void> voidTask = client.init(appParams);
        voidTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                try {
                    // The update check starts before the success branch; its failure is only
                    // reported, and init or login still continues.
                    JosApps.getAppUpdateClient(context)
                            .checkAppUpdate(context, new UpdateCallBack((Activity) context));
                } catch (Throwable tr) {
                    postInitFailedEvent(-1, "\u68c0\u6d4b\u6e38\u620f\u66f4\u65b0\u5931\u8d25", tr);
                }
                if (account == null) {
                    showFloatWindow();
                    // The only place initSuccess is called, after the update check has started and
                    // the float window is shown.
                    initListener.initSuccess();
                } else {
                    huaweiLoginSuccess(account);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int rtnCode = apiException.getStatusCode();
                    // Status 7401 shows the privacy dialog, 907135003 checks the HMS Core package
                    // state, -10 shows the update dialog, and any other status or non-ApiException
                    // shows the generic retry dialog; each branch also posts an init-failed event.
                    if (rtnCode == 7401) {
                        writeLog("\u62d2\u7edd\u8054\u8fd0\u9690\u79c1\u534f\u8bae");
                        showPrivacyWarnDialog(context, account);
                        postInitFailedEvent(rtnCode, "\u62d2\u7edd\u8054\u8fd0\u9690\u79c1\u534f\u8bae", e);
                    } else if (rtnCode == 907135003) {
                        // ENABLED leads to the update prompt, NOT_INSTALLED to the install prompt,
                        // and any other state to the retry dialog naming that state.
                        PackageManagerHelper.PackageStates packageStates = HMSPackageManager.getInstance(context).getHMSPackageStates();
                        if (packageStates == PackageManagerHelper.PackageStates.ENABLED) {
                            writeLog("\u9700\u8981\u5347\u7ea7HMS");
                            showInstallHMSTipsDialog(context, true, account);
                            postInitFailedEvent(rtnCode, "\u9700\u8981\u5347\u7ea7HMS", e);
                        } else if (packageStates == PackageManagerHelper.PackageStates.NOT_INSTALLED) {
                            writeLog("\u9700\u8981\u5b89\u88c5HMS");
                            showInstallHMSTipsDialog(context, false, account);
                            postInitFailedEvent(rtnCode, "\u9700\u8981\u5b89\u88c5HMS", e);
                        } else {
                            showReinitDialog(context, "HMS Core\u672a\u77e5\u72b6\u6001:" + packageStates.toString(), account);
                            postInitFailedEvent(rtnCode, "HMS Core\u672a\u77e5\u72b6\u60011", e);
                        }
                    } else if (rtnCode == -10) {
                        writeLog("\u9700\u8981\u5347\u7ea7HMS");
                        showInstallHMSTipsDialog(context, true, account);
                        postInitFailedEvent(rtnCode, "\u53d6\u6d88\u5347\u7ea7HMS", e);
                    } else {
                        showReinitDialog(context, "\u53d1\u751f\u9519\u8bef:" + e.getMessage(), account);
                        postInitFailedEvent(rtnCode, "HMS Core\u672a\u77e5\u72b6\u60012", e);
                    }
                } else {
                    showReinitDialog(context, "\u672a\u77e5\u9519\u8bef:" + e.getMessage(), account);
                    postInitFailedEvent(-1, "HMS Core\u672a\u77e5\u72b6\u60013", e);
                }
            }
        });
    }

    /**
     * Shared recovery dialog: the first button posts an event and terminates the app, the second
     * posts an event and retries initGameService with the same account. The dialog is shown before
     * its title, text and buttons are set.
     */
    private void showReinitDialog(final Context context, final String msg, final AuthAccount account) {
        GameUSDKCommonDialog normalDialog = new GameUSDKCommonDialog(context);
        normalDialog.show();
        normalDialog.setTitle("\u63d0\u793a");
        normalDialog.setMessage(msg);
        normalDialog.setButton1("\u9000\u51fa\u6e38\u620f", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing a null throwable still posts the event; postInitFailedEvent then records
                // the stack as the text null.
                postInitFailedEvent(-1, "\u91cd\u65b0\u521d\u59cb\u5316-\u9000\u51fa\u6e38\u620f", null);
                normalDialog.dismiss();
                //退出
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });

        normalDialog.setButton2("\u91cd\u8bd5", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postInitFailedEvent(-1, "\u91cd\u65b0\u521d\u59cb\u5316-\u91cd\u8bd5", null);
                normalDialog.dismiss();
                initGameService(context, account);
            }
        });
        normalDialog.setCancelable(true);
    }

    /**
     * isUpdate picks the wording for the message, second button and event; the second button only
     * retries initGameService and starts no installer itself.
     */
    private void showInstallHMSTipsDialog(final Context context, final boolean isUpdate, final AuthAccount account) {
        GameUSDKCommonDialog normalDialog = new GameUSDKCommonDialog(context);
        normalDialog.show();
        normalDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
        normalDialog.setMessage(isUpdate ? "\u9700\u8981\u5148\u5347\u7ea7HMS Core\uff0c\u624d\u80fd\u4f7f\u7528\u6e38\u620f\u670d\u52a1\u3002" : "\u9700\u8981\u5148\u5b89\u88c5HMS Core\uff0c\u624d\u80fd\u4f7f\u7528\u6e38\u620f\u670d\u52a1\u3002");
        normalDialog.setButton1("\u9000\u51fa\u6e38\u620f", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postInitFailedEvent(-1, "\u5b89\u88c5HMS-\u9000\u51fa\u6e38\u620f", null);
                normalDialog.dismiss();
                //退出
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });

        normalDialog.setButton2(isUpdate ? "\u53bb\u5347\u7ea7" : "\u53bb\u5b89\u88c5", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postInitFailedEvent(-1, isUpdate ? "\u5b89\u88c5HMS-\u53bb\u5347\u7ea7" : "\u5b89\u88c5HMS-\u53bb\u5b89\u88c5", null);
                normalDialog.dismiss();
                initGameService(context, account);
            }
        });
        normalDialog.setCancelable(true);
    }

    /**
     * Shown for status 7401; the first button terminates the app and the second retries
     * initGameService with the same account.
     */
    private void showPrivacyWarnDialog(final Context context, final AuthAccount account) {
        GameUSDKCommonDialog normalDialog = new GameUSDKCommonDialog(context);
        normalDialog.show();
        normalDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
        normalDialog.setMessage("\u82e5\u60a8\u9009\u62e9\u4e0d\u540c\u610f\u8054\u8fd0\u6e38\u620f\u9690\u79c1\u534f\u8bae\uff0c\u6211\u4eec\u5c06\u65e0\u6cd5\u4e3a\u60a8\u63d0\u4f9b\u6e38\u620f\u670d\u52a1\u3002");
        normalDialog.setButton1("\u9000\u51fa\u6e38\u620f", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postInitFailedEvent(-1, "\u8054\u8fd0\u534f\u8bae-\u9000\u51fa\u6e38\u620f", null);
                normalDialog.dismiss();
                //退出
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });

        normalDialog.setButton2("\u53bb\u540c\u610f", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postInitFailedEvent(-1, "\u8054\u8fd0\u534f\u8bae-\u53bb\u540c\u610f", null);
                normalDialog.dismiss();
                initGameService(context, account);
            }
        });
        normalDialog.setCancelable(true);
    }

    /**
     * Enables SDK logging, creates the analytics instance and reports on three triggers: the
     * scheduled policy with threshold 60, moving to background and app launch. analyticsInstance
     * stays null if this throws, which is why every event call is null-checked.
     */
    private void initAnalytics(Context context) {
        HiAnalyticsTools.enableLog();
        analyticsInstance = HiAnalytics.getInstance(context);
        ReportPolicy background = ReportPolicy.ON_MOVE_BACKGROUND_POLICY;
        ReportPolicy timing = ReportPolicy.ON_SCHEDULED_TIME_POLICY;
        timing.setThreshold(60);
        ReportPolicy launch = ReportPolicy.ON_APP_LAUNCH_POLICY;

        Set<ReportPolicy> setAll = new HashSet<>();
        setAll.add(timing);
        setAll.add(background);
        setAll.add(launch);

        analyticsInstance.setReportPolicies(setAll);
        analyticsInstance.setCollectAdsIdEnabled(true);
    }

    /**
     * Turns on push and auto-init, then fetches the push token on a separate thread because
     * getToken is a synchronous call; the token is only logged.
     */
    private void initPush(final Context context) {
        try {
            HmsMessaging.getInstance(context).setAutoInitEnabled(true);
            Task task = HmsMessaging.getInstance(context).turnOnPush();
            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                                           @Override
                                           public void onComplete(Task<Void> task) {
                                               if (task.isSuccessful()) {
                                                   writeLog("turnOnPush Complete");
                                               } else {
                                                   writeLog("turnOnPush failed: cause="
                                                           + task.getException().getMessage());
                                               }
                                           }
                                       });
        } catch (Exception e) {
            e.printStackTrace();
            postInitFailedEvent(-1, "\u521d\u59cb\u5316\u534e\u4e3a\u63a8\u9001\u5931\u8d25", e);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // Only ApiException is caught on this thread; a failure posts an init-failed
                    // event but does not stop init.
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    String pushToken = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    writeLog("get token:" + pushToken);
                } catch (ApiException e) {
                    writeLog("get token failed, " + e);
                    postInitFailedEvent(-1, "\u83b7\u53d6\u534e\u4e3a\u63a8\u9001token\u5931\u8d25", e);
                }
            }
        }.start();
    }

    /**
     * Enables fetching and display of in-app messages, logs their display, dismiss and error
     * events, then requests the AAID.
     */
    private void initAppMessaging(Context context) {
        AGConnectAppMessaging appMessaging = AGConnectAppMessaging.getInstance();

        appMessaging.setFetchMessageEnable(true);
        appMessaging.setDisplayEnable(true);
        appMessaging.addOnDisplayListener(new AGConnectAppMessagingOnDisplayListener() {
            @Override
            public void onMessageDisplay(AppMessage appMessage) {
                writeLog("\u663e\u793a\u5e94\u7528\u5185\u6d88\u606f");
            }
        });
        appMessaging.addOnDismissListener(new AGConnectAppMessagingOnDismissListener() {
            @Override
            public void onMessageDismiss(AppMessage appMessage, AGConnectAppMessagingCallback.DismissType dismissType) {
                writeLog("\u5e94\u7528\u5185\u6d88\u606f\u5df2\u9500\u6bc1");
            }
        });
        appMessaging.addOnErrorListener(new AGConnectAppMessagingOnErrorListener() {
            @Override
            public void onMessageError(AppMessage appMessage) {
                writeLog("\u65e0\u6cd5\u663e\u793a\u5e94\u7528\u5185\u6d88\u606f");
            }
        });

        getAAID(context);
    }

    /**
     * The AAID is only logged; nothing else reads it.
     */
    private void getAAID(Context context) {
        Task<AAIDResult> idResult = HmsInstanceId.getInstance(context.getApplicationContext()).getAAID();
        idResult.addOnSuccessListener(new OnSuccessListener<AAIDResult>() {
            @Override
            public void onSuccess(AAIDResult aaidResult) {
                //成功时的处理逻辑
                String aaid = aaidResult.getId();
                Log.d("TAG", "getAAID successfully, aaid is " + aaid);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception myException) {
                Log.d("TAG", "getAAID failed, catch exceptio : " + myException);
            }
        });
    }


    /**
     * Non-cancelable, so one button must be chosen: the first records the exit and posts the
     * delayed exit step, the second calls logout, which ends with
     * switchAccountListener.logoutSuccess.
     */
    private void showNotRealNameTipDialog() {
        try {
            final GameUSDKCommonDialog normalDialog = new GameUSDKCommonDialog(platformContext);
            normalDialog.show();
            normalDialog.setTitle("\u8bd5\u73a9\u65f6\u95f4\u7ed3\u675f");
            normalDialog.setMessage("\u8bd5\u73a9\u4f53\u9a8c\u65f6\u957f\u5df2\u8fbe1\u5c0f\u65f6\u4e0a\u9650\u3002\n\u60a8\u53ef\u4ee5\u9009\u62e9\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1\u540e\u7ee7\u7eed\u6e38\u620f\uff0c\u6216\u8005\u9000\u51fa\u6e38\u620f\u3002");
            normalDialog.setButton1("\u9000\u51fa\u6e38\u620f", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    normalDialog.dismiss();
                    Bundle data = new Bundle();
                    data.putString("uid", uid);
                    data.putString("player_id", playerId);
                    if (analyticsInstance != null) analyticsInstance.onEvent("super_real_name_tip_exit_game", data);
                    reportSDKExitEvent();
                    // The exit step runs 500 ms after reportSDKExitEvent is started rather than
                    // immediately.
                    handler.sendEmptyMessageDelayed(EVENT_CONFIRM_EXIT_GAME, 500);
                }
            });
            normalDialog.setButton2("\u7acb\u5373\u5b9e\u540d", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    normalDialog.dismiss();
                    Bundle data = new Bundle();
                    data.putString("uid", uid);
                    data.putString("player_id", playerId);
                    if (analyticsInstance != null) analyticsInstance.onEvent("super_real_name_tip_real_name", data);
                    logout(platformContext, logoutListener);
                }
            });
            normalDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the HMS ad-channel info on a background thread and keeps it in static fields; every
     * Throwable is caught and logged, so a failure leaves channelInfo empty and installTimestamp
     * 0.
     */
    private void getChannelInfo() {
        if (null != adChannelInfoThread)
            return;

        adChannelInfoThread = new Thread() {
            @Override
            public void run() {
                try {
                    AdChannelInfoClient.Info info = AdChannelInfoClient.getAdChannelInfo(platformContext, false);
                    writeLog("\u5f00\u59cb\u8bfb\u53d6\u534e\u4e3achannelInfo:" + info);
                    if (info != null) {
                        channelInfo = info.getChannelInfo();
                        installTimestamp = info.getInstallTimestamp();

                        Bundle bundle = new Bundle();
                        bundle.putString("channelInfo", channelInfo);
                        bundle.putString("installTimestamp", "" + installTimestamp);
                        if (analyticsInstance != null) analyticsInstance.onEvent("hauwei_channel_info", bundle);

                        writeLog("\u5df2\u8bfb\u53d6\u5230\u534e\u4e3a\u6e20\u9053\u4fe1\u606fchannelInfo:" + channelInfo + ", installTime:" + installTimestamp);
                    }
                } catch (Throwable tr) {
                    writeLog("\u534e\u4e3a getChannelInfo exception\uff1a\n" + tr.getMessage());
                }

            }
        };
        adChannelInfoThread.start();
    }


    /**
     * Logged in means any token is stored under KEY_TOKEN; setLogined(null) removes the entry,
     * because the preferences editor treats a null string as a removal.
     */
    private boolean isLogined() {
        SharedPreferences sp = platformContext.getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_TOKEN, null);
        return token != null;
    }

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so an
     * isLogined call right after sees the new value.
     */
    private void setLogined(String token) {
        SharedPreferences sp = platformContext.getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_TOKEN, token).apply();
    }

    /**
     * A saved token leads straight to silentSignin; otherwise HwAuthDialog is shown, its auth
     * button starts the same silent sign-in, and its two agreement links open web views built from
     * AntiAddictionManager URLs 2 and 1.
     */
    @Override
    protected void loginPlatform(final Context context, GameULoginListener loginListener) {
        writeLog("[PlatformSDK] login");
        // platformContext is replaced so later callbacks cast the Activity that started this
        // login.
        this.platformContext = context;
        HwhmsPlatformSDK.loginListener = loginListener;

        Bundle data = new Bundle();
        if (analyticsInstance != null) analyticsInstance.onEvent("huawei_login_start", data);
        if (isLogined()) {
            silentSignin(context);
        } else {
            final HwAuthDialog authDialog = new HwAuthDialog(context);
            authDialog.setAgreementShow(false);//是否显示协议条款
            authDialog.setOnAuthClickListener(new HwAuthDialog.OnAuthClickListener() {
                @Override
                public void onAuthClick() {
                    silentSignin(context);
                }

                @Override
                public void onUserAgreementClick() {
                    try {
                        String yhxyUrl = AntiAddictionManager.getInstance().getUserAgreementUrl(2);
                        WebViewUtils.startWebView(context, yhxyUrl, "", new Bundle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPrivacyPolicyClick() {
                    try {
                        String yszcUrl = AntiAddictionManager.getInstance().getUserAgreementUrl(1);
                        WebViewUtils.startWebView(context, yszcUrl, "", new Bundle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            authDialog.show();
        }
    }


    /**
     * Silent sign-in with an ID-only auth request; success goes to huaweiLoginSuccess, and an
     * ApiException other than 7400 or 7401 opens the interactive sign-in screen with
     * REQUEST_CODE_LOGIN so onActivityResult continues the login. A non-ApiException fails the
     * login with -1.
     */
    private void silentSignin(final Context context) {
        AccountAuthParams authParams = new AccountAuthParamsHelper().setId().createParams();
        final AccountAuthService authService = AccountAuthManager.getService(context, authParams);
        Task<AuthAccount> accountTask = authService.silentSignIn();
        accountTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                huaweiLoginSuccess(authAccount);
            }
        });
        accountTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    writeLog("sign failed status:" + apiException.getStatusCode());

                    Bundle data = new Bundle();
                    data.putInt("code", apiException.getStatusCode());
                    data.putString("execption", apiException.getMessage());
                    if (analyticsInstance != null) analyticsInstance.onEvent("huawei_login_auth_start", data);

                    // Statuses 7400 and 7401 re-run game-service init with no account, which ends
                    // in initSuccess, and end this login as failed so that the game can log in
                    // again. Every other ApiException falls back to the interactive sign-in screen.
                    if (apiException.getStatusCode() == 7400 || apiException.getStatusCode() == 7401) {
                        initGameService(context);
                        loginListener.loginFail(apiException.getStatusCode(), "\u767b\u9646\u5931\u8d25\uff1a" + e.getMessage());
                        return;
                    }

                    Intent intent = authService.getSignInIntent();
                    // Extra requesting a full-screen sign-in page.
                    intent.putExtra("intent.extra.isfullscreen", true);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_LOGIN);
                } else {
                    Bundle data = new Bundle();
                    data.putString("execption", e.getMessage());
                    if (analyticsInstance != null) analyticsInstance.onEvent("huawei_login_failed", data);
                    loginListener.loginFail(-1, "\u767b\u9646\u5931\u8d25\uff1a" + e.getMessage());
                }
            }
        });
    }


    /**
     * Fetches the game player for the signed-in account; success goes to sendLoginSuccessReq.
     * Statuses 7400, 7401 and 7018 re-run initGameService with the account, whose success calls
     * this method again, so the login resumes once init succeeds. Other failures fail the login
     * with -1 and a message such as code=N,exception=text for status N.
     */
    private void huaweiLoginSuccess(final AuthAccount authAccount) {
        Bundle data = new Bundle();
        if (analyticsInstance != null) analyticsInstance.onEvent("huawei_login_success", data);
        Task<Player> task = Games.getPlayersClient((Activity) platformContext).getGamePlayer(true);
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Bundle data = new Bundle();
                if (analyticsInstance != null) analyticsInstance.onEvent("huawei_login_getplayer_success", data);
                sendLoginSuccessReq(player);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Bundle data = new Bundle();

                String msg = "";
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    writeLog("sign failed status:" + apiException.getStatusCode());

                    data.putInt("code", apiException.getStatusCode());
                    msg += "code=" + apiException.getStatusCode() + ",";
                    if (apiException.getStatusCode() == 7400
                            || apiException.getStatusCode() == 7401
                            || 7018 == apiException.getStatusCode()) {
                        initGameService(platformContext, authAccount);
                        return;
                    }
                }

                msg += "exception=" + e.getMessage();
                data.putString("exception", e.getMessage());
                if (analyticsInstance != null) analyticsInstance.onEvent("huawei_login_getplayer_failed", data);
                loginListener.loginFail(-1, msg);
            }
        });
    }

    /**
     * Copies the signed player fields, records the player id, and on the UI thread builds the
     * pdata JSON that loginVerifyToken sends. Each value is concatenated with an empty string, so
     * a null becomes the text null instead of dropping the key; displayName is URL-encoded.
     */
    private void sendLoginSuccessReq(final Player player) {
        final String accessToken = player.getAccessToken();
        final String displayName = player.getDisplayName();
        final String openId = player.getOpenId();
        final String openIdSign = player.getOpenIdSign();
        // playerId 用于角色信息提交
        playerId = player.getPlayerId();
        final String playerSign = player.getPlayerSign();
        final String signTs = player.getSignTs();

        final int level = player.getLevel();
        // puid is also the analytics user id and goes into payExtData as userId.
        puid = playerId;
        if (analyticsInstance != null) analyticsInstance.setUserId(puid);
        // Without a stored login listener nothing is verified.
        if (loginListener != null) {
            Activity ac = (Activity) platformContext;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("ts", "" + signTs);
                        data.put("playerLevel", "" + level);
                        data.put("displayName", "" + CommonUtils.urlEncode(displayName));

                        data.put("huawei_channel", "" + channelInfo);
                        data.put("huawei_ext", "" + installTimestamp);
                        data.put("version", hmsSdkVersion);
                        data.put("openId", "" + openId);
                        data.put("openIdSign", "" + openIdSign);
                        data.put("playerId", "" + playerId);
                        data.put("playerSSign", "" + playerSign);
                        data.put("access_token", "" + accessToken);
                        data.put("ext", "" + trackId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Only the access token and player id are set directly; the remaining player
                    // data reaches verification through pdata.
                    GameUPlatformUser user = new GameUPlatformUser(platformContext);
                    user.setPtoken(accessToken);
                    user.setPuid(playerId);
                    user.setPuname("");
                    user.setPdata(data.toString());
                    Bundle data1 = new Bundle();
                    data1.putString("player_id", playerId);
                    if (analyticsInstance != null) analyticsInstance.onEvent("super_login_start", data1);
                    //进行后台校验
                    loginVerifyToken(platformContext, user, new GameULoginListener() {
                        @Override
                        public void loginSuccess(GameUser user) {
                            // Keeps the SDK uid, saves the verified token so the next login goes
                            // to silent sign-in, then forwards to the listener stored by
                            // loginPlatform.
                            uid = user.getUid();
                            Bundle data1 = new Bundle();
                            data1.putString("player_id", playerId);
                            data1.putString("uid", uid);
                            if (analyticsInstance != null) analyticsInstance.onEvent("super_login_success", data1);

                            // 写入自己的sp缓存
                            setLogined(user.getToken());
                            HwhmsPlatformSDK.loginListener.loginSuccess(user);
                        }

                        @Override
                        public void loginFail(int code, String msg) {
                            Bundle data = new Bundle();
                            data.putString("player_id", playerId);
                            data.putInt("code", code);
                            data.putString("errorMessage", msg);
                            if (analyticsInstance != null) analyticsInstance.onEvent("super_login_failed", data);
                            HwhmsPlatformSDK.loginListener.loginFail(code, msg);
                        }
                    });
                }
            };

            ac.runOnUiThread(r);
        }
    }

    /**
     * Runs after the base class has handled the verified login: builds payExtData, starts the
     * GAMEBEGIN event that leads to anti-addiction polling, and asks OrderManager to query
     * purchases.
     */
    @Override
    protected void loginSuccess(String token, GameULoginListener loginListener) {
        super.loginSuccess(token, loginListener);
        try {
            writeLog("respData:" + token);

            // version,channelInfo,puid,ext
            try {
                // Replaces any previous payExtData; pay later adds a subscription flag to it. If
                // building fails the old value stays.
                payExtData = new JSONObject()
                        .put("userId", puid)
                        .put("version", hmsSdkVersion)
                        .put("channelInfo", "" + channelInfo)
                        .put("ext", "" + trackId).toString();
                writeLog("set payExtData:" + payExtData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // gameBegin relies on playerId, which sendLoginSuccessReq set before verification began.
        gameBegin((Activity) platformContext);

        // 华为查询付费公共接口
        orderManager.queryPurchases(null);
    }

    /**
     * Queries the player's extra info with the GAMEBEGIN transaction id, merges real-name, adult,
     * player id and duration into addictionExtdata, passes it to AntiAddictionManager and
     * schedules the next query. Reached through queryAntiAddiction after gameBegin and from the
     * handler retry.
     */
    @Deprecated
    public void startAntiAddiction() {
        if (TextUtils.isEmpty(playerId)) {
            return;
        }
        PlayersClient client = Games.getPlayersClient((Activity) platformContext);
        Task<PlayerExtraInfo> task = client.getPlayerExtraInfo(transactionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    // 游戏获取到该玩家实名状态：true：实名，false：未实名
                    writeLog("IsRealName: " + playerExtraInfo.getIsRealName() + ", "
                            + "IsAdult: " + playerExtraInfo.getIsAdult() + ", "
                            + "PlayerId: " + playerExtraInfo.getOpenId() + ", "
                            + "PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                    try {
                        // Keys already in addictionExtdata are kept and only these ones
                        // overwritten; full_fcm_info is set to 1 only when absent or empty. If
                        // parsing fails, the previous addictionExtdata is passed on unchanged.
                        JSONObject jsonObject = TextUtils.isEmpty(addictionExtdata) ? new JSONObject() : new JSONObject(addictionExtdata);
                        if (jsonObject.optString("full_fcm_info").isEmpty()) {
                            jsonObject.put("full_fcm_info", "1");
                        }
                        jsonObject.put("IsRealName", playerExtraInfo.getIsRealName() ? "1" : "0"); //是否实名 true
                        jsonObject.put("IsAdult", playerExtraInfo.getIsAdult() ? "1" : "0"); //是否成年 true
                        jsonObject.put("PlayerId", "" + playerExtraInfo.getPlayerId());
                        jsonObject.put("PlayerDuration", "" + playerExtraInfo.getPlayerDuration());
                        jsonObject.put("version", hmsSdkVersion);
                        addictionExtdata = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AntiAddictionManager.getInstance().setPushPdata(addictionExtdata);
                    AntiAddictionManager.getInstance().fxAuthControllerRequest(platformContext, verifyTokenExtdata);
                    // 剩余可玩时长（毫秒）
                    long remainingTime = (long) (90 - playerExtraInfo.getPlayerDuration()) * 60 * 1000;
                    // Polling uses the time left in a 90-minute budget, converted to long before
                    // scaling to milliseconds, clamped to 10–15 minutes. A duration of 30 gives 60
                    // minutes, capped to 15; 85 gives 5, raised to 10; 80 gives exactly 10; 90 or
                    // more stops polling.
                    if (remainingTime <= 0) {
                        return;
                    }
                    if (remainingTime < TIME_ANTI_ADDICTION_INTERVAL_MIN) {
                        /**
                         * 设定最小轮询间隔
                         */
                        remainingTime = TIME_ANTI_ADDICTION_INTERVAL_MIN;
                    }
                    // 应用防沉迷间隔时间
                    retryAntiAddiction(Math.min(remainingTime, TIME_ANTI_ADDICTION_INTERVAL));

                } else {
                    writeLog("Player extra info is empty.");
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Status 7023 polls again in 15 minutes, 7002 with a network or 7006 stops
                // polling, and any other status retries after 10 seconds; a non-ApiException
                // schedules nothing.
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException) e).getStatusCode();
                    writeLog("rtnCode:" + rtnCode);
                    // 状态码说明请参见HMS API错误码
                    if (rtnCode == 7023) {
                        // 每15分钟查询一次
                        writeLog("It is recommended to check every 15 minutes.");
                        retryAntiAddiction(TIME_ANTI_ADDICTION_INTERVAL);
                    } else if ((rtnCode == 7002 && NetworkUtil.isNetworkAvailable(platformContext))
                            || rtnCode == 7006) {
                        // 允许玩家进入游戏
                        writeLog("No additional user information was found and allow the player to enter the game");
                    } else {
                        retryAntiAddiction(TIME_ANTI_ADDICTION_RETRY);
                    }
                }

            }
        });
    }

    /**
     * Non-positive delays are ignored; removing the pending message first keeps at most one query
     * queued, so repeated calls reset the timer instead of stacking.
     */
    private void retryAntiAddiction(long time) {
        if (time <= 0) {
            return;
        }
        handler.removeMessages(EVENT_ANTI_ADDICTION_RETRY);
        handler.sendEmptyMessageDelayed(EVENT_ANTI_ADDICTION_RETRY, time);
    }


    /**
     * Before the base pay flow, queries outstanding purchases and writes subscription as 1 or 0
     * into payExtData, then hands over to super.pay.
     */
    @Override
    public void pay(Context context, GameUOrder order, GameUPayListener payListener) {
        this.platformContext = context;
        orderManager.queryPurchases(null);
        try {
            // If payExtData is not valid JSON this throws, payExtData is left unchanged and the
            // order still proceeds.
            payExtData = new JSONObject(payExtData).put("subscription", order.isSubscription() ? 1 : 0).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.pay(context, order, payListener);

    }

    /**
     * Opens the HMS subscription management screen with request type 2 on the given Activity;
     * failures are only logged.
     */
    @Override
    public void manageAllSubscriptions(Context context) {
        StartIapActivityReq req = new StartIapActivityReq();
        req.setType(2);
        final Activity activity = (Activity) context;
        IapClient client = Iap.getIapClient(activity);
        Task<StartIapActivityResult> task = client.startIapActivity(req);
        task.addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
            @Override
            public void onSuccess(StartIapActivityResult result) {
                Log.i("startIapActivity", "onSuccess");
                if (result != null) {
                    result.startActivity(activity);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("startIapActivity", "onFailure");
            }
        });
    }

    /**
     * Stores the listener and order data, then checks the IAP environment; only a ready
     * environment reaches realPay. A null context returns after storing the listener, with no
     * callback.
     */
    @Override
    protected void payPlatform(final Context context, GameUOrder order, String cpOrderId, String payData, GameUPayListener payListener) {
        HwhmsPlatformSDK.payListener = payListener;
        if (context == null)
            return;
        writeLog("PlatformSDK \u5f00\u59cb\u652f\u4ed8");
        HwhmsPlatformSDK.payData = payData;
        Task<IsEnvReadyResult> task = Iap.getIapClient((Activity) context).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                realPay();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // Status 60050 with a resolution reports payFail and starts HMS sign-in with
                    // REQUEST_CODE_LOGIN, whose result enters the login branch of
                    // onActivityResult, so the payment is not resumed automatically; 60054 also
                    // shows a toast, and any other status only reports payFail.
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                postPayFailedEvent(status.getStatusCode(), "\u652f\u4ed8\u68c0\u67e5-\u672a\u767b\u5f55");
                                // The resolution starts from platformContext, not from the context
                                // passed to payPlatform.
                                status.startResolutionForResult((Activity) platformContext, REQUEST_CODE_LOGIN);
                            } catch (IntentSender.SendIntentException exp) {
                                exp.printStackTrace();
                            }
                        }
                    } else if (status.getStatusCode() == 60054) {
                        postPayFailedEvent(status.getStatusCode(), "\u652f\u4ed8\u68c0\u67e5-\u5f53\u524d\u56fd\u5bb6\u4e0d\u652f\u6301\u7ed3\u7b97\u4e1a\u52a1");
                        ToastUtil.toast(platformContext, "\u5f53\u524d\u56fd\u5bb6\u4e0d\u652f\u6301\u7ed3\u7b97\u4e1a\u52a1");
                    } else {
                        postPayFailedEvent(status.getStatusCode(), "\u652f\u4ed8\u68c0\u67e5-" + status.getErrorString());
                    }
                } else {
                    postPayFailedEvent(0, "\u652f\u4ed8\u68c0\u67e5-\u652f\u4ed8\u51fa\u9519\uff1a" + e.getMessage());
                    ToastUtil.toast(platformContext, "\u652f\u4ed8\u51fa\u9519\uff1a" + e.getMessage());
                }
            }
        });

    }

    /**
     * Posts event 6043 with code and message and, when a pay listener is stored, reports payFail;
     * the failure branches of the pay flow go through here.
     */
    private void postPayFailedEvent(int code, String message) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("code", "" + code);
        extra.put("message", message);
        EventManager.postEvent(6043, extra);
        if (payListener != null) {
            payListener.payFail(code, message);
        }
    }

    /**
     * Builds the purchase intent from payData's pay_data: productId and developerPayload default
     * to empty, priceType to 0. A resolution on the result opens the HMS payment screen with
     * REQUEST_CODE_BUY, whose outcome arrives in onActivityResult. A JSONException from payData is
     * only printed and no pay callback is made.
     */
    private void realPay() {
        writeLog("realPay");
        // isReady == true
        try {
            JSONObject jsonObject = new JSONObject(payData);
            JSONObject jsonObjectPay = jsonObject.optJSONObject("pay_data");
            PurchaseIntentReq req = new PurchaseIntentReq();
            // The unique ID of an in-app product. You must set this parameter to the product ID you set in AppGallery Connect.
            req.setProductId(jsonObjectPay.optString("productId", ""));
            // productType : 0:consumable; 1:non-consumable; 2:auto-renewing subscription
            req.setPriceType(jsonObjectPay.optInt("priceType", 0));
            //  Developer's order ID, which will be returned upon a successful payment.
            req.setDeveloperPayload(jsonObjectPay.optString("developerPayload", ""));

            final Activity activity = (Activity) platformContext;
            Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
            task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                @Override
                public void onSuccess(PurchaseIntentResult result) {
                    // Obtain the payment result.
                    if (result == null) {
                        // A null result is reported as a failure with code 0.
                        postPayFailedEvent(0, "\u5546\u54c1ID\u652f\u4ed8-\u652f\u4ed8result\u4e3a\u7a7a");
                        writeLog("dealSuccess, result is null");
                        return;
                    }
                    Status status = result.getStatus();
                    if (status.hasResolution()) {
                        try {
                            // Pull up the payment screen through status.startResolutionForResult.
                            status.startResolutionForResult(activity, REQUEST_CODE_BUY);
                        } catch (IntentSender.SendIntentException exp) {
                            postPayFailedEvent(0, "\u5546\u54c1ID\u652f\u4ed8-\u62c9\u8d77\u5546\u54c1ID\u652f\u4ed8\u5931\u8d25");
                            exp.printStackTrace();
                        }
                    } else {
                        postPayFailedEvent(0, "\u5546\u54c1ID\u652f\u4ed8-\u672a\u77e5");
                        writeLog("intent is null");
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        // Cancel (60000) goes through postPayCancelEvent, so the game gets no pay
                        // callback; 60051 re-queries purchases; 60050 and 60055 start HMS
                        // resolutions with REQUEST_CODE_LOGIN and PAY_PROTOCOL_INTENT; 60003 opens
                        // showProductIdUnsetupTipDialog; other statuses report payFail and toast
                        // the code.
                        switch (status.getStatusCode()) {
                            case 60000:
                                // The user cancels the payment.
                                writeLog("Order has been canceled!");
                                postPayCancelEvent(status.getStatusCode(), "\u5546\u54c1ID\u652f\u4ed8-\u53d6\u6d88\u652f\u4ed8");
                                break;
                            case 60051:
                                // Check if there is any undelivered product.
                                writeLog("Order owned!");
                                postPayFailedEvent(status.getStatusCode(), "\u5546\u54c1ID\u652f\u4ed8-\u5546\u54c1\u5df2\u62e5\u6709");

                                // The re-query runs after payFail has already been reported for
                                // this order.
                                orderManager.queryPurchases(null);
                                ToastUtil.toast(platformContext, "\u8bf7\u91cd\u65b0\u70b9\u51fb\u8d2d\u4e70");
                                break;
                            case 60050:
                                writeLog("Order hwid not login!");
                                if (status.hasResolution()) {
                                    postPayFailedEvent(status.getStatusCode(), "\u5546\u54c1ID\u652f\u4ed8-\u672a\u767b\u5f55");
                                    try {
                                        // Open the HUAWEI ID sign-in screen.
                                        status.startResolutionForResult((Activity) platformContext, REQUEST_CODE_LOGIN);
                                    } catch (IntentSender.SendIntentException exp) {
                                        exp.printStackTrace();
                                    }
                                }
                                break;
                            case 60003:
                                postPayFailedEvent(status.getStatusCode(), "\u5546\u54c1ID\u652f\u4ed8-\u5546\u54c1ID\u65e0\u6548\uff0c\u5c1d\u8bd5\u4f7f\u7528\u4ef7\u683c\u652f\u4ed8");
                                writeLog("Order state product invalid!");
                                showProductIdUnsetupTipDialog();
                                break;
                            case 60055: //用户尚未同意支付协议
                                writeLog("Order not accept agreement!");
                                ToastUtil.toast(platformContext, "\u8bf7\u5148\u540c\u610f\u652f\u4ed8\u534f\u8bae");
                                if (status.hasResolution()) {
                                    postPayFailedEvent(status.getStatusCode(), "\u5546\u54c1ID\u652f\u4ed8-\u672a\u540c\u610f\u652f\u4ed8\u534f\u8bae");
                                    try {
                                        // Open the payment agreement screen.
                                        status.startResolutionForResult((Activity) platformContext, PAY_PROTOCOL_INTENT);
                                    } catch (IntentSender.SendIntentException exp) {
                                        exp.printStackTrace();
                                    }
                                }
                                break;
                            default:
                                postPayFailedEvent(status.getStatusCode(), "\u5546\u54c1ID\u652f\u4ed8-\uff1a" + status.getStatusMessage());
                                writeLog("Order unkown status:" + status.getStatusCode() + ", msg:" + status.getStatusMessage());
                                ToastUtil.toast(platformContext, "[" + status.getStatusCode() + "]\u652f\u4ed8\u51fa\u9519");
                                break;
                        }

                    } else {
                        writeLog("unknown error:" + e.getMessage());
                        postPayFailedEvent(0, "\u5546\u54c1ID\u652f\u4ed8-\u652f\u4ed8\u51fa\u9519\uff1a" + e.getMessage());
                        ToastUtil.toast(platformContext, "\u652f\u4ed8\u51fa\u9519\uff1a" + e.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Single-button dialog: the first button gets an empty label and no listener, the second only
     * dismisses.
     */
    private void showProductIdUnsetupTipDialog() {
        try {
            final GameUSDKCommonDialog normalDialog = new GameUSDKCommonDialog(platformContext);
            normalDialog.show();
            normalDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
            normalDialog.setMessage("\u8be5\u5546\u54c1\u5c1a\u672a\u914d\u7f6e");
            normalDialog.setButton1("", null);
            normalDialog.setButton2("\u77e5\u9053\u4e86", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    normalDialog.dismiss();
                }
            });
            normalDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; nothing is shown.
     */
    @Override
    public void showFXRealNameView() {
        writeLog("showFXRealNameView");
    }

    /**
     * Stores the listener and starts the HMS query; startAntiAddiction never calls
     * realNameListener.
     */
    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
        writeLog("queryAntiAddiction");
        realNameListener = listener;
        startAntiAddiction();
    }

    /**
     * Replaces pdata with a JSON object holding ext before the base report; the HMS role save
     * follows only for types 1002, 1003 and 1004 once a player id exists. Zone, role level, role
     * name and party name are saved as area, rank, role and sociaty, and the outcome is only
     * logged.
     */
    @Override
    public void reportData(GameUGameData data) {

        try {
            JSONObject object = new JSONObject();
            object.put("ext", trackId);
            data.setPdata(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.reportData(data);
        writeLog("start reportData" + data.toString());
        // The base report has already run when this check stops the HMS save.
        if (TextUtils.isEmpty(playerId)) {
            writeLog("GetCurrentPlayer first.");
            return;
        }
        if (!(data.getDataType() == 1003 ||
                data.getDataType() == 1002 ||
                data.getDataType() == 1004)) {
            writeLog("data type :" + data.getDataType() + ",ignore!");
            return;
        }
        // Holds the last accepted report, read by the save below.
        mGameData = data;
        int dataType = data.getDataType();
        // Every case falls through to default, so each accepted type is handled the same way.
        switch (dataType) {
            case 1002:
            case 1003:
            case 1004:
            default:
                PlayersClient client = Games.getPlayersClient((Activity) platformContext);
                AppPlayerInfo playerInfo = new AppPlayerInfo();
                playerInfo.area = mGameData.getZoneId();
                playerInfo.rank = "" + mGameData.getRoleLevel();
                playerInfo.role = mGameData.getRoleName();
                playerInfo.sociaty = mGameData.getPartyName();
                playerInfo.playerId = playerId;
                Task<Void> task = client.savePlayerInfo(playerInfo);
                task.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        writeLog("save player info successfully ");
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            int rtnCode = ((ApiException) e).getStatusCode();
                            writeLog("reportData rtnCode:" + rtnCode);
                        }
                    }
                });
                return;
        }
    }

    /**
     * gameEnd runs while playerId and transactionId are still set, since it returns early once
     * they are cleared. The saved token is then removed so the next login shows the auth dialog,
     * and switchAccountListener, not the passed logoutListener, is told of the logout. Any
     * exception skips the remaining steps.
     */
    @Override
    public void logout(Context context, final GameULogoutListener logoutListener) {
        super.logout(context, logoutListener);
        HwhmsPlatformSDK.logoutListener = logoutListener;
        writeLog("logout");
        try {
            HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
            HuaweiIdAuthService service = HuaweiIdAuthManager.getService(context, authParams);
            service.signOut();
            gameEnd((Activity) context);
            Bundle data = new Bundle();
            data.putString("player_id", playerId);
            data.putString("uid", uid);
            if (analyticsInstance != null) analyticsInstance.onEvent("super_logout", data);
            // Cleared only after gameEnd and the analytics event have read them.
            playerId = "";
            transactionId = "";
            setLogined(null);
            switchAccountListener.logoutSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Submits GAMEBEGIN with a fresh random id; the returned transactionId is kept for gameEnd and
     * the extra-info query, and anti-addiction polling starts. Called after login, from onStart
     * and from the retry message. Status 7022, 7002 with a network, or 7006 stops; other
     * ApiExceptions retry in 10 seconds; other exceptions do nothing.
     */
    @Deprecated
    private void gameBegin(final Activity ac) {
        if (TextUtils.isEmpty(playerId)) {
            writeLog("GetCurrentPlayer first.");
            return;
        }
        // Each GAMEBEGIN sends a new random id; gameEnd instead sends the transactionId returned
        // here.
        String id = UUID.randomUUID().toString();
        PlayersClient client = Games.getPlayersClient(ac);
        Task<String> task = client.submitPlayerEvent(playerId, id, "GAMEBEGIN");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String jsonRequest) {
                if (jsonRequest == null) {
                    writeLog("jsonRequest is null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonRequest);
                    // getString throws when the key is absent, so no transactionId is stored and
                    // no anti-addiction query starts.
                    transactionId = jsonObject.getString("transactionId");
                    // The null listener leaves realNameListener null.
                    queryAntiAddiction(platformContext, null);
                } catch (JSONException e) {
                    writeLog("parse jsonArray meet json exception");
                    return;
                }
                writeLog("submitPlayerEvent traceId: " + jsonRequest);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException) e).getStatusCode();
                    writeLog("gameBegin rtnCode:" + rtnCode);
                    if (rtnCode == 7022) {
                        // 该玩家为成年人或仍未进行实名验证
                        writeLog("The player is an adult or has not been authenticated by real name");
                    } else if ((rtnCode == 7002 && NetworkUtil.isNetworkAvailable(platformContext))
                            || rtnCode == 7006) {
                        // 允许玩家进入游戏
                        writeLog("Allow the player to enter the game without checking the remaining time");
                    } else {
                        retryGameBegin();
                    }
                }
            }
        });
    }

    private void retryGameBegin() {
        // Like retryAntiAddiction, any pending retry is removed first, so only one EVENT_GAME_BEGIN
        // message is ever queued.
        handler.removeMessages(EVENT_GAME_BEGIN);
        handler.sendEmptyMessageDelayed(EVENT_GAME_BEGIN, TIME_GAME_BEGIN_RETRY);
    }

    /**
     * Closes the session opened by gameBegin; runs from onStop and logout and returns before any
     * GAMEBEGIN has succeeded. The outcome is only logged.
     */
    @Deprecated
    private void gameEnd(Activity ac) {
        if (TextUtils.isEmpty(playerId)) {
            writeLog("GetCurrentPlayer first.");
            return;
        }
        // Both ids are required: playerId from login and transactionId from a successful
        // GAMEBEGIN.
        if (TextUtils.isEmpty(transactionId)) {
            writeLog("transactionId is empty.");
            return;
        }
        PlayersClient client = Games.getPlayersClient(ac);
        Task<String> task = client.submitPlayerEvent(playerId, transactionId, "GAMEEND");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                writeLog("submitPlayerEvent traceId: " + traceId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException) e).getStatusCode();
                    writeLog("gameEnd rtnCode:" + rtnCode);
                }
            }
        });
    }

    /**
     * Stores the caller's listener for the handler and AppParams exit paths, then shows the base
     * exit dialog with a wrapper that records an analytics event before forwarding exitSuccess.
     */
    @Override
    public void exit(final Context context, final GameUExitListener listener) {
        super.exit(context, listener);
        exitListener = listener;
        showExitDialog(context, new GameUExitListener() {
            @Override
            public void exitSuccess() {
                Bundle data = new Bundle();
                data.putString("player_id", playerId);
                data.putString("uid", uid);
                if (analyticsInstance != null) analyticsInstance.onEvent("super_exit_game_success", data);
                listener.exitSuccess();
            }
        });
    }
    // --------------- Activity Lifecycle ---------------

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.i("Lifecycle listener-->>", "onCreate");
        super.onCreate(activity, savedInstanceState);
        // Later lifecycle calls and dialogs use this activity as platformContext; the buoy client
        // is created here if initPlatform has not created it.
        this.platformContext = activity;
        if (floatWindow == null) {
            floatWindow = Games.getBuoyClient((Activity) platformContext);
        }
    }

    @Override
    public void onRestart() {
        Log.i("Lifecycle listener-->>", "onRestart");
        super.onRestart();
    }

    @Override
    public void onStart() {
        Log.i("Lifecycle listener-->>", "onStart");
        super.onStart();
        // Each start submits a new GAMEBEGIN and each stop a GAMEEND, so returning from background
        // opens a new transaction.
        gameBegin((Activity) platformContext);
    }

    @Override
    public void onResume() {
        Log.i("Lifecycle listener-->>", "onResume");
        super.onResume();
        // The buoy follows foreground state: shown on resume, hidden on pause.
        showFloatWindow();
    }

    @Override
    public void onPause() {
        Log.i("Lifecycle listener-->>", "onPause");
        super.onPause();
        hideFloatWindow();
    }

    private void showFloatWindow() {
        Log.i("Lifecycle listener-->>", "\u663e\u793a\u534e\u4e3a\u60ac\u6d6e\u7a97 showFloatWindow\uff1a" + platformContext);
        if (floatWindow != null) {
            floatWindow.showFloatWindow();
        }
    }

    private void hideFloatWindow() {
        Log.i("Lifecycle listener-->>", "\u9690\u85cf\u534e\u4e3a\u60ac\u6d6e\u7a97 hideFloatWindow\uff1a" + platformContext);
        if (floatWindow != null) {
            floatWindow.hideFloatWindow();
        }
    }

    @Override
    public void onStop() {
        Log.i("Lifecycle listener-->>", "onStop");
        super.onStop();
        gameEnd((Activity) platformContext);
    }

    @Override
    public void onDestroy() {
        Log.i("Lifecycle listener-->>", "onDestroy");
        // Drops pending retries and exit steps so none fires after destroy; static state is left
        // as is.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Receives REQUEST_CODE_LOGIN from sign-in screens and the IAP not-signed-in resolution,
     * REQUEST_CODE_BUY from the payment screen and PAY_PROTOCOL_INTENT from the agreement screen.
     * Each result is first recorded as an analytics event with the intent extras as text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        writeLog("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extra = new Bundle();
        extra.putString("player_id", playerId);
        extra.putString("uid", uid);
        extra.putString("data", (data != null && data.getExtras() != null) ? (data.getExtras().toString()) : "");
        if (analyticsInstance != null) analyticsInstance.onEvent("super_on_activity_result", extra);

        switch (requestCode) {
            case REQUEST_CODE_LOGIN:  //帐号登录
                // Parsed as an AccountAuthManager result whichever screen used REQUEST_CODE_LOGIN.
                Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
                if (authAccountTask.isSuccessful()) {
                    AuthAccount authAccount = authAccountTask.getResult();
                    huaweiLoginSuccess(authAccount);
                } else {
                    int errorCode = ((ApiException) authAccountTask.getException()).getStatusCode();
                    writeLog("sign in failed : " + errorCode);
                    // 2012 posts event 6023 and shows the retry-or-exit dialog; 2013 only logs;
                    // any other code posts 6022 and shows the same dialog with the code in
                    // brackets.
                    switch (errorCode) {
                        case 2012: {
                            Bundle accountCancelled = new Bundle();
                            if (analyticsInstance != null) analyticsInstance.onEvent("huawei_login_cancelled", accountCancelled);
                            HashMap<String, String> cancelEvent = new HashMap<>();
                            cancelEvent.put("code", "" + errorCode);
                            cancelEvent.put("message", "\u53d6\u6d88\u767b\u5f55");
                            EventManager.postEvent(6023, cancelEvent);

                            String msg = "\u60a8\u53d6\u6d88\u4e86\u767b\u5f55\u64cd\u4f5c\u3002";
                            // 取消授权登录
                            showCancelLoginTipDialog(msg);
                        }
                        break;
                        case 2013: {
                            Bundle accountRepeat = new Bundle();
                            if (analyticsInstance != null) analyticsInstance.onEvent("huawei_login_repeat", accountRepeat);
                            String msg = "\u6b63\u5728\u767b\u5f55\u4e2d\uff0c\u8bf7\u4e0d\u8981\u518d\u6b21\u767b\u5f55\u3002";
                            writeLog(msg);
                        }
                        break;
                        default: {
                            Bundle accountDefault = new Bundle();
                            accountDefault.putInt("code", errorCode);
                            accountDefault.putString("exception", authAccountTask.getException().getMessage());
                            if (analyticsInstance != null) analyticsInstance.onEvent("huawei_login_error", accountDefault);
                            HashMap<String, String> errorEvent = new HashMap<>();
                            errorEvent.put("code", "" + errorCode);
                            errorEvent.put("exception", authAccountTask.getException().getMessage());
                            EventManager.postEvent(6022, errorEvent);

                            String msg = "[" + errorCode + "]\u767b\u5f55\u51fa\u9519\u3002";
                            showCancelLoginTipDialog(msg);
                        }
                        break;
                    }
                }
                break;
            case REQUEST_CODE_BUY: {
                // 购买的回调
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(platformContext)
                        .parsePurchaseResultInfoFromIntent(data);
                if (purchaseResultInfo != null) {
                    // 0 calls paySuccess and then passes the purchase data and signature to
                    // OrderManager.requestDelivery; 60051 re-queries purchases; 60000 posts a
                    // cancel event with no listener call; -1, 60003 and other codes report
                    // payFail.
                    switch (purchaseResultInfo.getReturnCode()) {
                        case 0:
                            // process the payment success result.
                            writeLog("Order success!");
                            payListener.paySuccess();

                            String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                            String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                            orderManager.requestDelivery(inAppPurchaseData, inAppPurchaseDataSignature);
                            break;
                        case 60051:
                            // Check if there is any undelivered product.
                            postPayFailedEvent(purchaseResultInfo.getReturnCode(), "\u5546\u54c1ID\u652f\u4ed8\uff1a\u5546\u54c1\u5df2\u62e5\u6709");
                            writeLog("Order owned!");
                            orderManager.queryPurchases(null);
                            ToastUtil.toast(platformContext, "\u8bf7\u91cd\u65b0\u70b9\u51fb\u8d2d\u4e70");
                            break;
                        case -1:
                            postPayFailedEvent(purchaseResultInfo.getReturnCode(), "\u5546\u54c1ID\u652f\u4ed8\uff1a\u652f\u4ed8\u5931\u8d25");
                            writeLog("Order failed!");
                            ToastUtil.toast(platformContext, "[" + purchaseResultInfo.getReturnCode() + "]\u652f\u4ed8\u5931\u8d25");
                            break;
                        case 60000:
                            postPayCancelEvent(purchaseResultInfo.getReturnCode(), "\u5546\u54c1ID\u652f\u4ed8\uff1a\u53d6\u6d88\u652f\u4ed8");
                            // The user cancels the payment.
                            writeLog("Order has been canceled!");
                            break;
                        case 60003:
                            postPayFailedEvent(purchaseResultInfo.getReturnCode(), "\u5546\u54c1ID\u65e0\u6548\uff0c\u5c1d\u8bd5\u4ef7\u683c\u652f\u4ed8");
                            writeLog("Order state product invalid!");
                            showProductIdUnsetupTipDialog();
                            break;
                        default:
                            // Process another exception.
                            postPayFailedEvent(purchaseResultInfo.getReturnCode(), "\u5546\u54c1ID\u652f\u4ed8\uff1a\u652f\u4ed8\u51fa\u9519=" + purchaseResultInfo.getErrMsg());
                            writeLog("Order unkown status:" + purchaseResultInfo.getReturnCode() + ", msg:" + purchaseResultInfo.getErrMsg());
                            ToastUtil.toast(platformContext, "[" + purchaseResultInfo.getReturnCode() + "]\u652f\u4ed8\u51fa\u9519\u3002");
                            break;
                    }
                } else {
                    writeLog("iap failed");
                    postPayFailedEvent(-1, "\u5546\u54c1ID\u652f\u4ed8\uff1a\u89e3\u6790\u652f\u4ed8\u7ed3\u679c\u5931\u8d25");
                }
            }
            break;
            case PAY_PROTOCOL_INTENT:
                // Obtain the data returned after the agreement screen closes.
                int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
                // Only a 0 code shows a toast; the payment is not restarted here, so the game has
                // to call pay again.
                if (returnCode == 0) {
                    // The user has agreed to the agreement; the payment can be retried.
                    writeLog("\u5df2\u7ecf\u540c\u610f\u652f\u4ed8\u534f\u8bae");
                    ToastUtil.toast(platformContext, "\u540c\u610f\u652f\u4ed8\u534f\u8bae\u540e\u8bf7\u91cd\u65b0\u652f\u4ed8");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Posts event 6012 with code, message and the throwable's stack trace. With a null throwable
     * the print throws inside the try, crashStackTrace stays null, and stack becomes the text
     * null.
     */
    private void postInitFailedEvent(int code, String message, Throwable t) {
        String crashStackTrace = null;
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            t.printStackTrace(printWriter);
            crashStackTrace = stringWriter.toString();
            stringWriter.close();
            printWriter.close();
        } catch (Exception e) {

        }

        HashMap<String, String> extra = new HashMap<>();
        extra.put("code", "" + code);
        extra.put("message", "" + message);
        extra.put("stack", "" + crashStackTrace);
        EventManager.postEvent(6012, extra);
    }

    /**
     * Same shape as postPayFailedEvent but posts event 6044 and calls no listener.
     */
    private void postPayCancelEvent(int code, String message) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("code", "" + code);
        extra.put("message", message);
        EventManager.postEvent(6044, extra);
    }

    /**
     * Non-cancelable: the first button exits through the delayed handler step, the second opens a
     * HuaweiIdAuthService sign-in screen with REQUEST_CODE_LOGIN, so its result comes back into
     * the same login branch and a second failure shows this dialog again.
     */
    private void showCancelLoginTipDialog(String msg) {
        try {
            final GameUSDKCommonDialog normalDialog = new GameUSDKCommonDialog(platformContext);
            normalDialog.show();
            normalDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
            normalDialog.setMessage(msg);
            normalDialog.setButton1("\u9000\u51fa\u6e38\u620f", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    normalDialog.dismiss();
                    Bundle data = new Bundle();
                    data.putString("player_id", playerId);
                    data.putString("uid", uid);
                    if (analyticsInstance != null) analyticsInstance.onEvent("super_cancel_login_exit_game", data);
                    reportSDKExitEvent();
                    // finishActivity
                    handler.sendEmptyMessageDelayed(EVENT_CONFIRM_EXIT_GAME, 500);
                }
            });
            normalDialog.setButton2("\u91cd\u65b0\u767b\u5f55", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    normalDialog.dismiss();
                    Bundle data = new Bundle();
                    data.putString("player_id", playerId);
                    data.putString("uid", uid);
                    if (analyticsInstance != null) analyticsInstance.onEvent("super_cancel_login_retry_login", data);
                    // login
                    Activity activity = (Activity) platformContext;
                    HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
                    HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);
                    activity.startActivityForResult(service.getSignInIntent(), REQUEST_CODE_LOGIN);
                }
            });
            normalDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent data) {
        writeLog("onNewIntent");
        super.onNewIntent(data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        writeLog("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        writeLog("onRequestPermissionResult");
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * && binds tighter than ||, so feature 1 is supported only for app ids 61, 97 and 151, 13 and
     * 14 for every app, and anything else follows the base result.
     */
    @Override
    public boolean isFeatureSupported(int feature) {
        String gameId = GameUSDK.getInstance().getAppId();
        return super.isFeatureSupported(feature)
                || feature == 1 && "61".equals(gameId)
                || feature == 1 && "97".equals(gameId)
                || feature == 1 && "151".equals(gameId)
                || feature == 13
                || feature == 14;
    }

    @Override
    public void performFeature(int feature, GameUGoPageListener listener) {
        super.performFeature(feature, listener);
        // The app id is mapped to a fixed higameId; ids other than 61, 97 and 151 leave it null,
        // so a toast is shown and nothing opens.
        if (feature == 1) { //打开华为游戏中心
            String gameId = GameUSDK.getInstance().getAppId();
            if (TextUtils.isEmpty(gameId)) {
                ToastUtil.toast(platformContext, "\u6e38\u620f\u53c2\u6570\u5f02\u5e38");
                return;
            }
            String higameId = null;
            switch (gameId) {
                case "61":
                    higameId = "1003721";
                    break;
                case "97":
                    higameId = "1005132";
                    break;
                case "151":
                    higameId = "1012647";
                    break;
            }
            if (TextUtils.isEmpty(higameId)) {
                ToastUtil.toast(platformContext, "\u8be5\u6e38\u620f\u6682\u4e0d\u652f\u6301");
                return;
            }
            // Deep link into the gamebox package; only the trailing id differs between apps.
            String uriString = "higame://com.huawei.gamebox?activityName=activityModule|Section@@@section_detail_activity&params={\"params\":[{\"name\":\"Uri\",\"type\":\"String\",\"value\":\"forum|forum_detail|" + higameId + "\"}]}";

            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity returns null when nothing handles the link, and startActivity would
            // then throw ActivityNotFoundException.
            if (intent.resolveActivity(platformContext.getPackageManager()) != null) {
                platformContext.startActivity(intent);
            } else {
                ToastUtil.toast(platformContext, "\u672a\u5b89\u88c5 \u201c\u6e38\u620f\u4e2d\u5fc3\u201d \u5e94\u7528");
                // 未安装 游戏中心
            }
        }
    }
}

/*
 * Base class for one channel's integration. The public methods run the game SDK server's share of
 * init, login and pay, then hand off to the abstract initPlatform, loginPlatform and payPlatform
 * that a channel subclass fills in. Init posts a start report and asks the server for its config,
 * and calls initPlatform only once that config arrives. A channel's loginPlatform can call
 * loginVerifyToken, whose accepted answer goes through loginSuccess into the shared GameUSDK user.
 * Pay gets an order id from the server before payPlatform runs. Lifecycle and optional hooks do
 * nothing unless a subclass overrides them.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.game.usdk.GameUSDK;
import com.game.usdk.UrlConfig;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.manager.EventManager;
import com.game.usdk.model.GameUDeviceInfo;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUInitParams;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.model.UserInformation;
import com.game.usdk.weidget.GameUSDKCommonDialog;
import com.game.usdk.weidget.webview.WebViewUtils;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A channel: the game SDK's server does init, the login check and the order; the channel's own SDK
 * does its part of each in initPlatform, loginPlatform and payPlatform.
 */
public abstract class Platform {
    /**
     * Event id posted by reportSDKExitEvent when the player leaves through showExitDialog.
     */
    private static final int EVENT_SDK_EXIT = 6099;

    /**
     * Set by the constructor and replaced on each call to init, login, exit or onCreate.
     * reportData and performFeature use this field rather than a context passed to them, so they
     * act on whichever of those calls came last.
     */
    protected Context platformContext;
    protected GameUSwitchAccountListener switchAccountListener;
    /**
     * Sent with each order; the channel fills it at login.
     */
    protected String payExtData = "{}";
    /**
     * The channel's anti-addiction facts, sent with each anti-addiction report.
     */
    protected String addictionExtdata = "";
    /**
     * What the server's login check gave for anti-addiction reports.
     */
    protected String verifyTokenExtdata = "";
    /**
     * The server's init answer: "features" maps a feature id to its page.
     */
    private JSONObject initConfig = new JSONObject();

    public Platform(Context context) {
        this.platformContext = context;
    }

    /**
     * Runs only after the server's init succeeded. The base never calls initSuccess, so the
     * listener hears of success only if this method tells it.
     */
    protected abstract void initPlatform(Context context, GameUInitListener initListener);

    /**
     * The shown path from a channel account to a GameUser is loginVerifyToken, which ends in
     * loginSuccess or loginFail on the same listener.
     */
    protected abstract void loginPlatform(Context context, GameULoginListener loginListener);

    /**
     * cpOrderId is the server's "order_id", and payData is the whole "data" text of the order
     * answer, so the channel can read any other fields from it. The base never reports success, so
     * this method must tell payListener.
     */
    protected abstract void payPlatform(Context context, GameUOrder order, String cpOrderId, String payData,
                                        GameUPayListener payListener);

    /**
     * A new client for each request, with no loading indicator.
     */
    private static SDKNetworkApi api(Context context) {
        return new SDKNetworkApi(context, false);
    }

    /**
     * An answer where no answer counts as a refusal with code -1.
     */
    private abstract static class Answer implements SDKNetworkCallback {
        @Override
        public void onNetError(String errorMsg) {
            // Turns a missing or unreadable answer into a refusal with code -1 and empty data, so
            // each caller only has to handle success and refusal.
            onError(-1, errorMsg, "");
        }
    }

    // ---------- init

    public void init(final Context context, final GameUInitListener listener) {
        platformContext = context;
        // The start report is sent first and its answer is ignored; the init request below does
        // not wait for it.
        activeReport(context);
        api(context).postRequest(UrlConfig.URL_U_INIT, SDKNetworkApi.toParams(new GameUInitParams(context)),
                new Answer() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        try {
                            // If data is not a JSON object (for example ""), initConfig keeps its
                            // earlier value, which is empty on a first init, so no feature is
                            // supported but init still goes on.
                            initConfig = new JSONObject(data);
                        } catch (JSONException e) {
                            LoggerU.w("init answer without config: " + data);
                        }
                        // optJSONObject gives null when the answer has no "agreement" object.
                        AntiAddictionManager.getInstance().setAgreementUrls(initConfig.optJSONObject("agreement"));
                        // The flag is set before the channel's own init runs, so it stays true
                        // even if initPlatform later fails.
                        UserInformation.getInstance().setInit(true);
                        initPlatform(context, listener);
                    }

                    @Override
                    public void onError(int code, String msg, String data) {
                        // On a refusal or network error, initPlatform never runs and initConfig is
                        // left unchanged.
                        listener.initFail(code, msg);
                    }
                });
    }

    /**
     * Reports the start, with the device's facts and the channel's extra fields.
     */
    private void activeReport(Context context) {
        // accountParams adds the current uid and token, which are "" before a login.
        Map<String, String> params = SDKNetworkApi.accountParams(context);
        params.put("dev_info", new GameUDeviceInfo(context).getDeviceInfo());
        Map<String, String> extra = new HashMap<>();
        onActiveReportExtra(extra);
        // The channel's keys are added last, so one with the same name replaces a common key,
        // including "dev_info".
        params.putAll(extra);
        api(context).postRequest(UrlConfig.URL_FIRST_REPORT_V2, params, EventManager.IGNORE);
    }

    /**
     * Hook for channels to add fields to the start report; by default it adds none.
     */
    protected void onActiveReportExtra(Map<String, String> extra) {
    }

    // ---------- login

    public void login(Context context, GameULoginListener listener) {
        // Only records the context; all of the login work is the channel's.
        platformContext = context;
        loginPlatform(context, listener);
    }

    /**
     * Has the game SDK's server check the channel's account; its answer becomes the GameUser.
     */
    protected void loginVerifyToken(Context context, GameUPlatformUser user, final GameULoginListener listener) {
        // The common parameters carry the SDK's current account, while ptoken, puid, puname and
        // pdata come from the channel's account.
        Map<String, String> params = SDKNetworkApi.accountParams(context);
        params.put("ptoken", user.getPtoken());
        params.put("puid", user.getPuid());
        params.put("puname", user.getPuname());
        params.put("pdata", user.getPdata());
        api(context).postRequest(UrlConfig.URL_U_VERIFY_TOKEN, params, new Answer() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // data is the JSON text of the server's "data", which loginSuccess parses.
                loginSuccess(data, listener);
            }

            @Override
            public void onError(int code, String msg, String data) {
                listener.loginFail(code, msg);
            }
        });
    }

    /**
     * @param token the server's answer to the login check
     */
    protected void loginSuccess(String token, GameULoginListener loginListener) {
        // "uid" and "token" are required, and a missing one fails the login; "uname", "puid" and
        // "extdata" default to "". For example, {"uid":"7","token":"t"} gives a user with uid 7,
        // token t and empty uname and puid, and sets verifyTokenExtdata to "".
        GameUser user = new GameUser();
        try {
            JSONObject data = new JSONObject(token);
            user.setUid(data.getString("uid"));
            user.setUname(data.optString("uname"));
            user.setPuid(data.optString("puid"));
            user.setToken(data.getString("token"));
            verifyTokenExtdata = data.optString("extdata");
        } catch (JSONException e) {
            // verifyTokenExtdata is set only after both required fields are read, so a failed
            // parse changes no shared state.
            loginListener.loginFail(-1, "bad login answer: " + token);
            return;
        }
        // The user and login flags are stored before the listener is called, so the game already
        // sees the logged-in state inside loginSuccess.
        GameUSDK.getInstance().setGameUser(user);
        UserInformation.getInstance().setLogin(true);
        // Login time in whole seconds.
        UserInformation.getInstance().setTcLoginTime(System.currentTimeMillis() / 1000);
        loginListener.loginSuccess(user);
    }

    public void logout(Context context, GameULogoutListener logoutListener) {
        // Replaced with an empty GameUser rather than null, so callers of getGameUser such as
        // accountParams still get an object. The listener may be null.
        GameUSDK.getInstance().setGameUser(new GameUser());
        UserInformation.getInstance().setLogin(false);
        if (logoutListener != null) {
            logoutListener.logoutSuccess();
        }
    }

    // ---------- pay

    /**
     * Asks the game SDK's server for an order and hands its pay data to the channel.
     */
    public void pay(final Context context, final GameUOrder order, final GameUPayListener payListener) {
        Map<String, String> params = SDKNetworkApi.accountParams(context);
        // The order's fields can override a common parameter of the same name, and "ext_data" is
        // put last, so payExtData wins over an order field with that name.
        params.putAll(SDKNetworkApi.toParams(order));
        params.put("ext_data", payExtData);
        api(context).postRequest(UrlConfig.URL_U_ORDER_V2, params, new Answer() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                String orderId;
                try {
                    // An answer without "order_id" fails the payment with -1, and the channel is
                    // never called.
                    orderId = new JSONObject(data).getString("order_id");
                } catch (JSONException e) {
                    payListener.payFail(-1, "bad order: " + data);
                    return;
                }
                payPlatform(context, order, orderId, data, payListener);
            }

            @Override
            public void onError(int code, String msg, String data) {
                payListener.payFail(code, msg);
            }
        });
    }

    /**
     * Hook for channels with subscriptions; by default it does nothing.
     */
    public void manageAllSubscriptions(Context context) {
    }

    // ---------- role data and anti-addiction

    public void reportData(GameUGameData data) {
        // Uses platformContext, so the report goes out with the context recorded last; its answer
        // is ignored.
        Map<String, String> params = SDKNetworkApi.accountParams(platformContext);
        params.putAll(SDKNetworkApi.toParams(data));
        api(platformContext).postRequest(UrlConfig.URL_DATA_REPORT, params, EventManager.IGNORE);
    }

    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
        // By default the query is refused at once with code -1, so the game must handle onError.
        // Channels with a real-name check override this method.
        listener.onError(-1, "not supported");
    }

    public void showFXRealNameView() {
    }

    // ---------- exit

    public void exit(Context context, GameUExitListener listener) {
        // The base only records the context; it neither asks the player nor calls the listener.
        // showExitDialog is the shown way to do both.
        platformContext = context;
    }

    /**
     * Asks whether to leave the game; leaving is reported, then told to the listener.
     */
    protected void showExitDialog(Context context, final GameUExitListener listener) {
        final GameUSDKCommonDialog dialog = new GameUSDKCommonDialog(context);
        dialog.show();
        dialog.setTitle("\u63d0\u793a");
        dialog.setMessage("\u786e\u5b9a\u8981\u9000\u51fa\u6e38\u620f\u5417\uff1f");
        dialog.setButton1("\u9000\u51fa\u6e38\u620f", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss, report, then tell the listener. The other button only dismisses, so the
                // listener hears nothing when the player stays.
                dialog.dismiss();
                reportSDKExitEvent();
                listener.exitSuccess();
            }
        });
        dialog.setButton2("\u7ee7\u7eed\u6e38\u620f", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    protected void reportSDKExitEvent() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("uid", GameUSDK.getInstance().getGameUser().getUid());
        EventManager.postEvent(EVENT_SDK_EXIT, extra);
    }

    // ---------- features

    private String featurePage(int feature) {
        // Features are keyed by the id's decimal text: feature 3 looks up "3". A missing
        // "features" object or key gives "".
        JSONObject features = initConfig.optJSONObject("features");
        return features == null ? "" : features.optString("" + feature);
    }

    public boolean isFeatureSupported(int feature) {
        // A feature counts as supported when its page text is not empty.
        return !featurePage(feature).isEmpty();
    }

    /**
     * Opens the feature's page from the server's init answer.
     */
    public void performFeature(int feature, GameUGoPageListener listener) {
        String page = featurePage(feature);
        if (page.isEmpty()) {
            if (listener != null) {
                listener.performFail(feature, "not supported");
            }
            return;
        }
        // Opened with platformContext and an empty title. Success is reported once the page has
        // been started, not when the player finishes with it.
        WebViewUtils.startWebView(platformContext, page, "", new Bundle());
        if (listener != null) {
            listener.performSuccess(feature);
        }
    }

    // ---------- lifecycle

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The activity becomes platformContext, so later reportData and performFeature calls use
        // it.
        platformContext = activity;
    }

    /**
     * The lifecycle hooks below do nothing in the base; channels override the ones their SDK
     * needs.
     */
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

package com.game.usdk.manager;

import android.content.Context;

import com.game.usdk.UrlConfig;
import com.game.usdk.xutils.http.net.SDKNetworkApi;

import org.json.JSONObject;

import java.util.Map;

/**
 * Passes the channel's anti-addiction facts to the server, and knows the agreement pages.
 */
public class AntiAddictionManager {
    private static AntiAddictionManager instance;
    private JSONObject agreementUrls;
    private String pushPdata = "";

    public static synchronized AntiAddictionManager getInstance() {
        if (instance == null) {
            instance = new AntiAddictionManager();
        }
        return instance;
    }

    /**
     * The pages of the server's init answer, keyed "1" privacy policy and "2" user agreement.
     */
    public void setAgreementUrls(JSONObject urls) {
        agreementUrls = urls;
    }

    /**
     * @param type 1 privacy policy, 2 user agreement
     */
    public String getUserAgreementUrl(int type) {
        // A missing map, a missing key or an empty page falls back to URL_AGREEMENT. For example,
        // type 2 looks up the key "2".
        String url = agreementUrls == null ? "" : agreementUrls.optString("" + type);
        return url.isEmpty() ? UrlConfig.URL_AGREEMENT : url;
    }

    public void setPushPdata(String pdata) {
        pushPdata = pdata;
    }

    /**
     * Sends the channel's facts and the login check's extra data to the server.
     */
    public void fxAuthControllerRequest(Context context, String extdata) {
        Map<String, String> params = SDKNetworkApi.accountParams(context);
        // pushPdata is "" until setPushPdata is called, and it is sent as it stands with each
        // request.
        params.put("pdata", pushPdata);
        params.put("extdata", extdata);
        // The answer only leads to a log line, so a refusal changes nothing in the game.
        new SDKNetworkApi(context, false).postRequest(UrlConfig.URL_AUTH_ANTI_ADDICTION, params, EventManager.IGNORE);
    }
}

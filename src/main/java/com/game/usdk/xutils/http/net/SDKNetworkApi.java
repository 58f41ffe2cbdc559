package com.game.usdk.xutils.http.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galrotor.base.network.NetworkRequest;
import com.galrotor.base.network.OnSimpleNetworkRequestListener;
import com.galrotor.base.network.okhttp3.OkHttpNetworkRequestClient;
import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUBaseParams;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts form requests to the game SDK's server and hands its answer, {"code":1,"msg":...,"data":...}
 * for success, to the callback on the main thread. The setting API_SERVER, when set, takes the place
 * of the scheme and host of every URL.
 */
public class SDKNetworkApi {
    public static final int CODE_SUCCESS = 1;
    /**
     * One client shared by every instance, so instances hold no state.
     */
    private static final OkHttpNetworkRequestClient client = OkHttpNetworkRequestClient.create();
    /**
     * Callbacks are posted to this handler so they run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param showLoading whether a progress indicator is wanted while the request runs; this build
     *                    shows none
     */
    public SDKNetworkApi(Context context, boolean showLoading) {
    }

    /**
     * The public fields of a parameter object, as request parameters.
     */
    public static Map<String, String> toParams(Object paramObject) {
        Map<String, String> params = new HashMap<>();
        try {
            // Goes through JSON text, so nested objects arrive as their JSON text and numbers as
            // decimal text.
            JSONObject json = new JSONObject(JSONUtil.toJSONString(paramObject));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // On unreadable JSON the map comes back empty, and the failure is only logged.
            LoggerU.e("bad params: " + e.getMessage());
        }
        return params;
    }

    /**
     * The common request parameters with the logged-in account's uid and token ("" before a login).
     */
    public static Map<String, String> accountParams(Context context) {
        Map<String, String> params = toParams(new GameUBaseParams(context));
        GameUser user = GameUSDK.getInstance().getGameUser();
        // Put after the base params, so they replace any uid or token field there.
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        return params;
    }

    /**
     * The URL as the setting API_SERVER sends it.
     */
    public static String route(String url) {
        // An empty setting leaves the URL unchanged.
        String server = GameUSDK.getInstance().getParams().getString("API_SERVER");
        if (server.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        // The original host becomes the first path segment, e.g. server S, host h, path /v1/init
        // and query x=1 give S/h/v1/init?x=1. The original scheme and port are dropped.
        return server + "/" + uri.getHost() + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    public void postRequest(String url, Map<String, String> params, final SDKNetworkCallback callback) {
        NetworkRequest request = new NetworkRequest(route(url), "POST");
        request.setParameters(params);
        request.setOnNetworkRequestListener(new OnSimpleNetworkRequestListener() {
            @Override
            public void onSuccess(NetworkRequest request, String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing code counts as -1, which is a refusal. Only code 1 is success.
                    final int code = json.optInt("code", -1);
                    final String msg = json.optString("msg");
                    // Missing data gives "". An object or array is passed as its JSON text, and a
                    // string as itself.
                    final String data = json.has("data") ? json.get("data").toString() : "";
                    mainHandler.post(() -> {
                        if (code == CODE_SUCCESS) {
                            callback.onSuccess(code, msg, data);
                        } else {
                            callback.onError(code, msg, data);
                        }
                    });
                } catch (JSONException e) {
                    // An unreadable body is treated as a network failure, so the callback gets
                    // onNetError, not onError.
                    onFailure(request, new IOException("bad answer: " + body));
                }
            }

            @Override
            public void onFailure(NetworkRequest request, IOException e) {
                LoggerU.e("request failed: " + request.getUrl() + " " + e.getMessage());
                mainHandler.post(() -> callback.onNetError(e.getMessage()));
            }
        });
        client.send(request);
    }
}

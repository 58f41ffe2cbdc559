/*
 * Sends each event as a POST to the event address, built from the base params plus the event id
 * and the extra map as JSON. The shared IGNORE callback only logs refusals and network errors, so
 * callers never learn whether a report arrived.
 */
package com.game.usdk.manager;

import com.game.usdk.GameUSDK;
import com.game.usdk.UrlConfig;
import com.game.usdk.model.GameUBaseParams;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports the SDK's events (init, login and pay failures, deliveries, exit) to the server.
 */
public class EventManager {

    /**
     * For reports whose answer changes nothing.
     */
    public static final SDKNetworkCallback IGNORE = new SDKNetworkCallback() {
        @Override
        public void onSuccess(int code, String msg, String data) {
        }

        @Override
        public void onError(int code, String msg, String data) {
            // A server refusal is logged at warning level and otherwise dropped.
            LoggerU.w("report refused: " + code + " " + msg);
        }

        @Override
        public void onNetError(String errorMsg) {
            LoggerU.w("report not sent: " + errorMsg);
        }
    };

    public static void postEvent(int eventId, Map<String, String> extra) {
        LoggerU.i("event " + eventId + ": " + extra);
        Map<String, String> params = SDKNetworkApi.toParams(new GameUBaseParams(GameUSDK.getInstance().getContext()));
        params.put("event_id", "" + eventId);
        // The extra map becomes one JSON object string: a map of "code" to "3" is sent as
        // {"code":"3"}.
        params.put("event_data", new JSONObject(extra).toString());
        // A new SDKNetworkApi is made for every event, using the stored application context.
        new SDKNetworkApi(GameUSDK.getInstance().getContext(), false).postRequest(UrlConfig.URL_REPORT_EVENT, params, IGNORE);
    }
}

/*
 * Builds the parameter map for one event report and posts it as a form to reportUrl through one
 * client held by the reporter. The caller's extra parameters are copied first and then overwritten
 * by any fixed key of the same name, so the event, config and user values win. OaidCallback calls
 * sendReport once the OAID is known and stores it in oaid.
 */
package com.galrotor.component.appquality.a;

import com.galrotor.base.network.NetworkRequest;
import com.galrotor.base.network.OnSimpleNetworkRequestListener;
import com.galrotor.base.network.okhttp3.OkHttpNetworkRequestClient;
import com.galrotor.component.appquality.Config;
import com.galrotor.component.appquality.Event;
import com.galrotor.component.appquality.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts events, with the config's and the user's facts and the device's OAID, to the report
 * address.
 */
public final class EventReporter {
    public volatile String reportUrl;
    /**
     * The OAID once it has been read, for the reports after.
     */
    public volatile String oaid;
    /**
     * One client per reporter, made when the reporter is constructed.
     */
    private final OkHttpNetworkRequestClient client = OkHttpNetworkRequestClient.create();

    /**
     * The nested holder creates the single instance only when Holder.INSTANCE is first read, and
     * class initialisation makes that happen once.
     */
    public static final class Holder {
        public static final EventReporter INSTANCE = new EventReporter();
    }

    public void sendReport(Event event, String oaid, Config config, UserInfo userInfo, Map<String, String> param,
                           OnSimpleNetworkRequestListener listener) {
        // Copying leaves the caller's map unchanged; param must not be null, since new
        // HashMap(null) throws.
        Map<String, String> params = new HashMap<>(param);
        params.put("event_id", event.getEventId());
        params.put("sub_event_id", event.getSubEventId());
        // Milliseconds as decimal text, e.g. 1500 becomes "1500".
        params.put("event_time", "" + event.getTime());
        if (event.getExtra() != null) {
            params.put("extra", event.getExtra());
        }
        params.put("oaid", oaid);
        params.put("activation_code", config.getActivationCode());
        params.put("activation_time", config.getActivationTime());
        params.put("sq_activation_code", config.getSqActivationCode());
        params.put("sdk_version", config.getPolymerizationSdkVersion());
        params.put("sq_sdk_version", config.getSqSdkVersion());
        params.put("pid", config.getPid());
        params.put("game_id", config.getGameId());
        params.put("child_game_id", config.getChildGameId());
        params.put("guid", config.getGuid());
        params.put("referer", config.getReferer());
        params.put("referer_params", config.getRefererParams());
        params.put("media_channel_id", config.getMediaChannelId());
        if (userInfo != null) {
            params.put("user_id", userInfo.getUserId());
            params.put("user_account", userInfo.getUserAccount());
            params.put("login_type", userInfo.getLoginMethod());
        }
        // reportUrl is read at send time, so setting it later affects only later reports.
        NetworkRequest request = new NetworkRequest(reportUrl, "POST");
        request.setParameters(params);
        request.setOnNetworkRequestListener(listener);
        client.send(request);
    }
}

package com.wellavan.xiao7;

import com.wellavan.sdk.SDKMgs;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns the adapter's login and logout results into the page's callbacks: a map becomes its JSON
 * text, anything else its string.
 */
public class Notifier {

    public static void DoLogin(boolean success, Object data) {
        // A map {uid=7} becomes {"uid":"7"}; null becomes "null".
        String info = data instanceof Map ? new JSONObject((Map<?, ?>) data).toString() : String.valueOf(data);
        SDKMgs.GetIns().DoLogin(success, info);
    }

    public static void DoLogout(boolean success) {
        // Logout reaches the page as a switch-user callback with empty info.
        SDKMgs.GetIns().DoSwitchUser(success, "");
    }
}

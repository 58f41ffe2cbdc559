package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Alipay's face verification (the ZIM SDK is not served): the device passes the
 * verification it is asked for and answers with its own token.
 */
public class ZIMFacade {
    private final Context context;

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        Log.i("ZIMFacade", "installed");
    }

    /**
     * The device's facts that the verification server wants with a certify id request.
     */
    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject().put("deviceType", "android").put("model", Build.MODEL)
                    .put("os", Build.VERSION.RELEASE).put("packageName", context.getPackageName()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        // Always reports code 1000 at once; the real SDK runs a face capture first.
        ZIMResponse response = new ZIMResponse();
        response.code = 1000;
        response.msg = "ok";
        response.reason = "verified";
        response.deviceToken = "device-" + certifyId;
        callback.response(response);
    }
}

/*
 * Receives captcha results from page JavaScript through a WebView bridge method, parses the JSON
 * into an IdentifyResult and hands it to the callback supplied at construction.
 */
package com.cynono.anit.brush.webview;

import android.webkit.JavascriptInterface;

import com.branefen.baselibs.utils.Logger;
import com.cynono.anit.brush.callback.IIdentifyCallback;
import com.cynono.anit.brush.data.IdentifyResult;

import org.json.JSONObject;

public class IdentifyJsApi {
    public static final String TAG = "IdentifyJsApi";
    /**
     * May be null, in which case a parsed result is logged and dropped.
     */
    private IIdentifyCallback identifyCallback;

    public IdentifyJsApi(IIdentifyCallback identifyCallback) {
        this.identifyCallback = identifyCallback;
    }

    /**
     * WebView calls this on its own JavaScript thread, not the UI thread, so the callback runs
     * there too. "ret" is required: getInt throws if it is missing or not numeric, the catch
     * swallows it and no callback fires. The other three keys fall back to "".
     */
    @JavascriptInterface
    public void sdkCaptchaData(String json) {
        Logger.i(TAG, "----js call native function:sdkCaptchaData，json="+json);

        try {
            JSONObject jsonObject = new JSONObject(json);
            IdentifyResult identifyResult = new IdentifyResult();
            identifyResult.setRet(jsonObject.getInt("ret"));
            identifyResult.setAppId(jsonObject.optString("appid",""));
            identifyResult.setTicket(jsonObject.optString("ticket",""));
            identifyResult.setRandStr(jsonObject.optString("randstr",""));

            Logger.i(TAG, "----js call native function:sdkCaptchaData，identifyResult="+identifyResult);

            //获取到验证码返回的结果，通知回调
            if(identifyCallback != null){
                identifyCallback.getIdentifyResult(identifyResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

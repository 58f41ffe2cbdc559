/*
 * Delivers the SDK's results to the page as script calls: DoInit, DoLogin and DoSwitchUser build a
 * javascript: URL and load it in the web view on the UI thread. One shared instance holds the
 * queue. Init binds the web view and activity and empties the queue. Calls that arrive before
 * LoadOver are kept in call order; LoadOver runs them and lets later calls through at once.
 */
package com.wellavan.sdk;

import android.app.Activity;

import com.wellavan.tools.Logger;
import com.wellavan.x5yx.X5WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the SDK's results to the page by calling FJWLSDKCallback.&lt;method&gt;(...) in it. Calls made
 * before the page has said LoadOver wait and are made, in order, when it does.
 */
public class SDKMgs {
    public static final String CALLBACK = "FJWLSDKCallback";
    private static SDKMgs ins;

    private X5WebView webView;
    private Activity activity;
    private boolean isInit;
    private boolean isLoadOver;
    private final List<String> pending = new ArrayList<>();

    public static SDKMgs GetIns() {
        if (ins == null) {
            ins = new SDKMgs();
        }
        return ins;
    }

    public void Init(X5WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
        // A fresh page has not reported LoadOver yet, so the flag is reset and any calls held for
        // an earlier page are dropped.
        isLoadOver = false;
        pending.clear();
    }

    public void DoInit() {
        DoInit(true);
    }

    public void DoInit(boolean success) {
        // IsInit reflects the result as soon as DoInit runs, even while onInit is still waiting
        // for LoadOver.
        isInit = success;
        CallJS("onInit", success);
    }

    public void DoLogin(boolean success, String info) {
        CallJS("onLogin", success, info);
    }

    public void DoSwitchUser(boolean success, String info) {
        CallJS("onSwitchUser", success, info);
    }

    public boolean IsInit() {
        return isInit;
    }

    public void LoadOver() {
        final List<String> calls;
        // The flag is set and the queue copied under the same lock that CallJS checks, so no call
        // can land in pending after the flush; the script runs happen outside the lock.
        synchronized (pending) {
            isLoadOver = true;
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (String js : calls) {
            run(js);
        }
    }

    private void CallJS(String method, Object... args) {
        StringBuilder js = new StringBuilder("javascript:").append(CALLBACK).append('.').append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) js.append(',');
            // Strings are JSON-quoted and everything else goes through String.valueOf:
            // DoLogin(true, "{\"a\":1}") builds
            // javascript:FJWLSDKCallback.onLogin(true,"{\"a\":1}").
            js.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        String call = js.append(')').toString();
        Logger.d("SDKMgs", call);
        synchronized (pending) {
            if (!isLoadOver) {
                pending.add(call);
                return;
            }
        }
        run(call);
    }

    private void run(final String js) {
        // Loading a javascript: URL runs the script in the current page without navigating away
        // from it.
        activity.runOnUiThread(() -> webView.loadUrl(js));
    }
}

/*
 * A Tencent X5 WebView subclass that, when inflated from layout XML, registers a JavaScript bridge
 * and applies its web settings. It also notifies the SDK whenever the view resumes or pauses. Only
 * the two-argument constructor, the one layout inflation uses, does that setup; the other
 * constructors just log.
 */
package com.wellavan.x5yx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.wellavan.plugs.JsInterface;
import com.wellavan.plugs.JsProxy;
import com.wellavan.sdk.SDKFactory;
import com.wellavan.sdk.tools.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class X5WebView extends WebView {

    /**
     * Field initializers run after super returns and before the constructor body, so the bridge
     * exists by the time the two-argument constructor registers it.
     */
    JsInterface jsInterface = new JsProxy(this);

    @Override
    public void onResume() {
        // The base resume runs first, then the SDK's X5 hook; onPause keeps the same order.
        super.onResume();
        SDKFactory.GetSDK().onResumeX5();
    }

    @Override
    public void onPause() {
        super.onPause();
        SDKFactory.GetSDK().onPauseX5();
    }

    public X5WebView(Context context) {
        super(context);

        Logger.Log("X5WebView 1");
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Logger.Log("X5WebView 2");

        // Page scripts reach the bridge as the global FJWLSDK object.
        addJavascriptInterface(jsInterface, "FJWLSDK");
        initWebViewSetting();
        getView().setClickable(true);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Logger.Log("X5WebView 3");
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);

        Logger.Log("X5WebView 4");
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);

        Logger.Log("X5WebView 5");
    }

    private void initWebViewSetting() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Every load goes to the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAppCachePath(this.getContext().getFilesDir().getAbsolutePath() + "cache/");
        // App cache gets no size limit and is enabled only after its path and size are set.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCacheEnabled(true);
    }
}

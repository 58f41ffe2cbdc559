/*
 * Hosts the game in an X5WebView and forwards nearly every lifecycle callback to
 * SDKFactory.GetSDK(). onCreate sets up utilities, the SDK, full-screen flags, TBS settings and
 * OAID lookup, then either calls initSDK at once or shows a fading splash and calls it after 2500
 * ms. initSDK switches to the main layout, requests missing permissions and attaches the web
 * clients; LoadURL runs there only when no permission is outstanding, otherwise from
 * onRequestPermissionsResult once the pending list empties. enterGame loads the SDK's URL with a
 * cache-busting parameter.
 */
package com.wellavan.x5yx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.wellavan.sdk.SDKFactory;
import com.wellavan.sdk.SDKMgs;
import com.wellavan.tools.FileUtil;
import com.wellavan.tools.Logger;
import com.wellavan.tools.NotchUtil;
import com.wellavan.tools.OaidHelper;
import com.wellavan.tools.ResUtil;
import com.wellavan.tools.WebUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity implements OaidHelper.AppIdsUpdater {
    public X5WebView mX5WebView;
    public static MainActivity main;
    /**
     * Empty until OnIdsValid stores the identifier reported by OaidHelper.
     */
    public static String oaid = "";
    /**
     * Non-null only when a splash was shown; onDestroy clears its pending initSDK call.
     */
    private Handler splashHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = this;
        GameApplication.mainActivity = this;
        ResUtil.init(this);
        WebUtil.Init(this);
        FileUtil.Init(this);
        // The SDK receives a Handler bound to the main looper, so anything it posts runs on the UI
        // thread.
        SDKFactory.GetSDK().InitInfo(this, new Handler(Looper.getMainLooper()));
        fullScreen();
        SDKFactory.GetSDK().onCreate(savedInstanceState);

        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        // requestWindowFeature must precede setContentView, which happens later here or in
        // initSDK.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideFullScreenLine();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_private_classloader", true);
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // TBS settings are applied before the web view is inflated by initSDK's setContentView.
        QbSdk.initTbsSettings(map);
        //获取oaid信息
        new OaidHelper(this, this);

        // Without a splash, initSDK runs right away and none of the splash layout code below is
        // reached.
        if (!SDKFactory.GetSDK().HasSplash()) {
            initSDK();
            return;
        }
        String layout, id;
        // The SDK may supply its own splash layout and image id; otherwise the built-in layout
        // names are used.
        if (SDKFactory.GetSDK().HasSDKSplash()) {
            layout = SDKFactory.GetSDK().GetSDKSplashLayout();
            id = SDKFactory.GetSDK().GetSDKSplashImgName();
        } else {
            layout = "fjwl_activity_splash";
            id = "welcomeImage";
        }

        //展示欢迎图片
        setContentView(ResUtil.getLayout(layout));//启动页布局
        ImageView iv = findViewById(ResUtil.getId(id));
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        iv.startAnimation(aa);

        // This Handler is bound to the current (main) looper, so initSDK runs on the UI thread
        // about 2.5 s later, unless the activity is destroyed first.
        (splashHandler = new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initSDK();
            }
        }, 2500);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    private void initSDK() {
        //启动完成界面
        setContentView(ResUtil.getLayout("fjwl_activity_main"));//主界面
        hideFullScreenLine();
        String[] permissions = GetPermissions();
        // GetPermissions returns an empty array here, so this branch only runs when a subclass
        // overrides it. For each missing permission the full array is requested again and that
        // permission is recorded; two missing permissions mean two requests.
        if (permissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                for (int i = 0; i < permissions.length; i++) {
                    int checkCode = ContextCompat.checkSelfPermission(this, permissions[i]);
                    if (checkCode != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
                        unauthorizedPermissions.add(permissions[i]);
                    }
                }
            } catch (Exception e) {
                // If the check loop throws, the whole array is requested once more.
                ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
            }
        }

        mX5WebView = findViewById(ResUtil.getId("mainX5WebView"));
        // In debug builds, logs whether the X5 extension or the system kernel backs the view.
        if (GameApplication.isInDebug(this.getApplicationContext())) {
            if (mX5WebView.getX5WebViewExtension() != null)
                Logger.e("使用X5内核");
            else
                Logger.e("使用系统内核");
        }
        mX5WebView.setWebViewClient(webViewClient);
        mX5WebView.setWebChromeClient(webChromeClient);
        // Starting the game waits for onRequestPermissionsResult when any permission was recorded
        // as missing.
        if (unauthorizedPermissions.size() <= 0)
            LoadURL();
    }

    public void LoadURL() {
        SDKMgs.GetIns().Init(mX5WebView, this);
        SDKFactory.GetSDK().InitSDK();
    }

    public void enterGame() {
        String indexurl = SDKFactory.GetSDK().GetUrl();
        // Appends the current time so each load gets a new URL: "…/index" becomes
        // "…/index?v=<millis>", "…/index?a=1" becomes "…/index?a=1&v=<millis>".
        String lasturl = (indexurl.indexOf("?") > -1 ? indexurl + "&v=" : indexurl + "?v=") + System.currentTimeMillis();
        mX5WebView.loadUrl(lasturl);
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // The dialog cannot be cancelled and only its OK button confirms the JsResult, so the
            // script's alert call stays pending until OK is tapped.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    jsResult.confirm();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Console output goes to logcat under "[chromium]"; returning true marks the message
            // handled.
            Log.d("[chromium]", consoleMessage.message() + "(" + consoleMessage.sourceId() + "," + consoleMessage.lineNumber() + ")");
            return true;
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same view instead of leaving the app.
            view.loadUrl(url);
            return true;
        }

        // 拦截资源请求
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Only this string-URL variant consults WebUtil.CreateResponse; a null result falls
            // back to normal loading. The request-object variants below just defer to the base
            // class.
            WebResourceResponse response = WebUtil.CreateResponse(url);
            if (response == null)
                return super.shouldInterceptRequest(view, url);
            return response;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
            return super.shouldInterceptRequest(webView, webResourceRequest, bundle);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKFactory.GetSDK().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKFactory.GetSDK().onResume();
        if (mX5WebView != null)
            mX5WebView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKFactory.GetSDK().onDestroy();
        // Dropping pending callbacks keeps initSDK from running on a destroyed activity.
        if (splashHandler != null)
            splashHandler.removeCallbacksAndMessages(null);
        if (mX5WebView != null)
            mX5WebView.destroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the activity by default; the SDK
        // decides.
        SDKFactory.GetSDK().onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKFactory.GetSDK().onPause();
        if (mX5WebView != null)
            mX5WebView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKFactory.GetSDK().onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKFactory.GetSDK().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKFactory.GetSDK().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKFactory.GetSDK().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each answered permission is removed whatever its grant result, so LoadURL runs once all
        // recorded permissions have been answered, granted or denied.
        if (unauthorizedPermissions.size() > 0) {
            for (int i = 0; i < permissions.length; i++) {
                int index = unauthorizedPermissions.indexOf(permissions[i]);
                if (index != -1)
                    unauthorizedPermissions.remove(index);
            }
            if (unauthorizedPermissions.size() <= 0) {
                LoadURL();
            }
        }
    }

    /**
     * Filled by initSDK and drained by onRequestPermissionsResult; an empty list lets LoadURL run.
     */
    List<String> unauthorizedPermissions = new ArrayList<>();
    private final int permissionRequestCode = 100;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKFactory.GetSDK().onNewIntent(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        SDKFactory.GetSDK().attachBaseContext(newBase);
    }

    /**
     * Subclasses return the permissions to request; the default empty array requests none.
     */
    protected String[] GetPermissions() {
        return new String[]{};
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKFactory.GetSDK().onStart();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SDKFactory.GetSDK().onAttachedToWindow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKFactory.GetSDK().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKFactory.GetSDK().onRestoreInstanceState(savedInstanceState);
    }

    //<editor-fold desc="全面屏适配">
    private void fullScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels, height = displayMetrics.heightPixels;
        // Height over width: 1080x2340 gives about 2.17 and continues; 1080x1920 gives about 1.78
        // and returns below.
        float scale = height / (float) width;

        Logger.e("=====================", "手机分辨率比例:" + scale);

        // Below API 28 the display-cutout settings are unavailable, so the method ends here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.e("=====================", "android:", Build.VERSION.SDK_INT);
            return;
        }

        //高宽比小于1.9的设备不需要适配
        if (scale < 1.9) return;

        // The notch check only chooses the log message; cutout mode is set either way.
        if (NotchUtil.hasNotchScreen(this))
            Logger.e("=====================", "是刘海屏");
        else
            Logger.e("=====================", "不是刘海屏");

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Short-edges cutout mode lets the window draw into the cutout area.
        WindowManager.LayoutParams lp = window.getAttributes();
        //允许窗体延申到刘海区显示
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }
    //</editor-fold>

    protected void hideFullScreenLine() {
        View decorView = getWindow().getDecorView();
        // Hides status and navigation bars with sticky immersive mode, keeping the layout as if
        // the bars were absent.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are reapplied whenever the window regains focus, such as after the alert
        // dialog closes.
        if (hasFocus) {
            hideFullScreenLine();
        }
    }

    public static void hideNavKey(Context context) {
        // Between API 12 and 18, the navigation bar is hidden until the next touch. From API 19,
        // hide-navigation is combined with sticky immersive mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // The context must be an Activity; any other Context fails the cast.
            View v = ((Activity) context).getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = ((Activity) context).getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void OnIdsValid(String oaid) {
        // Kept static so other code can read it after this callback; empty until then.
        MainActivity.oaid = oaid;
        Logger.e("idSupplier.getOAID()", oaid);
    }
}

/*
 * Hosts the game as a full-screen web page inside an X5WebView and forwards lifecycle,
 * configuration, activity result, permission and intent events to the game SDK singletons.
 * onCreate sets up the window and inflates the layout through ResUtil. It then loads the game URL
 * with a timestamp, attaches the chrome and view clients, and initializes the SDK layers in a
 * fixed order. onResume, onPause and onDestroy also drive the web view, each behind a null check.
 * The back key goes to the SDK's exit flow instead of the default key handling.
 */
package com.wellavan.jjzsgzj.sssf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellavan.plugs.X5WebView;
import com.wellavan.sdk.SDKMgs;
import com.wellavan.sdk.SDKUtil;
import com.wellavan.sdk.tools.Logger;
import com.wellavan.sdk.tools.ResUtil;
import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    /**
     * Set in onCreate from the layout; it stays null before that, hence the null checks in the
     * lifecycle methods.
     */
    public X5WebView mX5WebView;
    private final int permissionRequestCode = 100;

    public MainActivity() {
    }

    String permissions[] = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    List<String> unauthorizedPermissions = new ArrayList<>();

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
            // Shows the page's alert as a native dialog that cannot be cancelled. The script's
            // alert stays pending until OK calls confirm. Returning true tells the web view not to
            // show its own dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
            alertDialog.setTitle("提示");
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    jsResult.confirm();
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.create().show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

    };

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true means navigations the page starts through links or redirects are not
            // loaded by the web view.
            return true;
        }
    };

    private final String TAG = "MainActivity";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResUtil.init(this);

        Window window = getWindow();
        // requestWindowFeature must run before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //构建代码中使用隐藏实体动作条和顶部（状态栏的设置）
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // ADJUST_NOTHING keeps the game view from resizing or panning when the soft keyboard
        // opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Layout and view ids are resolved by name at runtime through ResUtil, which is
        // initialized at the top of onCreate.
        setContentView(ResUtil.getLayout("fjwl_activity_main"));
        mX5WebView = (X5WebView) findViewById(ResUtil.getId("mainX5WebView"));

        // Only debuggable builds log whether the X5 core or the system web view is in use.
        boolean isInDebug = GameApplication.isInDebug(getApplicationContext());
        if(isInDebug){
            if (mX5WebView.getX5WebViewExtension() != null) {

                Logger.Log( "使用X5内核");
            } else {

                Logger.Log( "使用系统内核");
            }
        }

        String url = "https://h5game.example/plat/3/g30_3.html";

        // Appends a cache-busting v parameter with the right separator. A URL without a query gets
        // ?v=, and one that already has a query such as ?a=1 becomes ?a=1&v= followed by the
        // current milliseconds.
        if (url.indexOf("?") > -1) {
            url = url +  "&v=";
        } else {
            url = url +  "?v=";
        }

        // 每次First请求加入时间戳
        url = url +  System.currentTimeMillis();

        mX5WebView.loadUrl(url);

        mX5WebView.setWebViewClient(webViewClient);
        mX5WebView.setWebChromeClient(webChromeClient);

        // SDK setup runs after the page load starts. InitInfo gets a main-looper handler, SDKMgs
        // is bound to the web view, and then InitSDK receives the saved state.
        SDKUtil.GetIns().InitInfo(this, new Handler(Looper.getMainLooper()));
        SDKMgs.GetIns().Init(mX5WebView, MainActivity.this);
        SDKUtil.GetIns().InitSDK(savedInstanceState, this);
        // Debug logging for the game SDK is turned on at DEBUG level regardless of isInDebug.
        LoggerU.setDebug(true);
        LoggerU.setDebugLevel(Log.DEBUG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Empty override: calls asking this activity to change orientation have no effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKUtil.GetIns().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUSDK.getInstance().onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtil.GetIns().onResume();
        if (mX5WebView != null) {
            mX5WebView.onResume();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKUtil.GetIns().onDestroy();
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        GameUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press before the activity's default handling runs.
        SDKUtil.GetIns().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameUSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtil.GetIns().onPause();
        if (mX5WebView != null) {
            mX5WebView.onPause();
        }
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the base onKeyDown. The SDK exit runs only when HasExit reports one,
        // and false is returned in either case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SDKUtil.GetIns().HasExit()) {
                SDKUtil.GetIns().Exit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param context 方法描述：隐藏全屏
     * @return void
     */
    public static void hideNavKey(Context context) {
        // API 12 to 18 only hide the navigation bar, and 19 and later add immersive sticky so the
        // bar stays hidden after a swipe. API 11 and below change nothing. The context must be an
        // Activity, or the cast throws.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}

package com.wellavan.plugs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.wellavan.sdk.SDKMgs;
import com.wellavan.sdk.SDKUtil;
import com.wellavan.sdk.tools.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class X5WebView extends WebView {

    JsInterface jsInferface = new JsInterface() {

        @JavascriptInterface
        public String GetAppName() {
            return SDKUtil.GetIns().GetAppName();
        }

        @JavascriptInterface
        public String GetAppVersionName() {
            return SDKUtil.GetIns().GetAppVersionName();
        }

        @JavascriptInterface
        public int GetAppVersionCode() {
            return SDKUtil.GetIns().GetAppVersionCode();
        }

        @JavascriptInterface
        public String GetNetworkType() {
            return SDKUtil.GetIns().GetNetworkType();
        }

        @JavascriptInterface
        public String GetIP() {
            return SDKUtil.GetIns().GetIP();
        }

        @JavascriptInterface
        public String GetDeviceId() {
            return SDKUtil.GetIns().GetDeviceId();
        }

        @JavascriptInterface
        public String GetChannelId() {
            return SDKUtil.GetIns().GetChannelId();
        }

        @JavascriptInterface
        public String GetCmbiChannelId() {
            return SDKUtil.GetIns().GetCmbiChannelId();
        }

        @JavascriptInterface
        public int GetSDKVersionCode() {
            return SDKUtil.GetIns().GetSDKVersionCode();
        }

        @JavascriptInterface
        public String GetAppId() {
            return SDKUtil.GetIns().GetAppId();
        }

        @JavascriptInterface
        public String GetAppKey() {
            return SDKUtil.GetIns().GetAppKey();
        }

        @JavascriptInterface
        public String GetAppSecret() {
            return SDKUtil.GetIns().GetAppSecret();
        }


        @JavascriptInterface
        public String GetChannelVersion() {
            return SDKUtil.GetIns().GetChannelVersion();
        }

        @JavascriptInterface
        public String GetAppPackageName() {
            return SDKUtil.GetIns().GetAppPackageName();
        }

        @JavascriptInterface
        public String GetSDKVersionName() {
            return SDKUtil.GetIns().GetSDKVersionName();
        }


        @JavascriptInterface
        public void Login(String type) {
            SDKUtil.GetIns().Login();
        }
        @JavascriptInterface
        public void Login() {
            SDKUtil.GetIns().Login();
        }

        /**
         * 应用宝渠道
         */
        @JavascriptInterface
        public void yybChange() {
            SDKUtil.GetIns().yybChange();
        }

        @JavascriptInterface
        public void queryAnt() {
            SDKUtil.GetIns().queryAnt();
        }

        @JavascriptInterface
        public boolean checkQuery() {
           return SDKUtil.GetIns().checkQuery();
        }


        @JavascriptInterface
        public void Logout(String type) {
            SDKUtil.GetIns().Logout();
        }
        @JavascriptInterface
        public void Logout() {
            SDKUtil.GetIns().Logout();
        }

        @JavascriptInterface
        public void SwitchUser() {
            SDKUtil.GetIns().SwitchUser();
        }

        @JavascriptInterface
        public void Pay(String payInfo) {
            SDKUtil.GetIns().Pay(payInfo);
        }

        @JavascriptInterface
        public void SubmitInfo(String info) {
            SDKUtil.GetIns().SubmitInfo(info);
        }

        @JavascriptInterface
        public boolean IsInit() {
            return SDKMgs.GetIns().IsInit();
        }

        @JavascriptInterface
        public void Exit() {
            SDKUtil.GetIns().Exit();
        }

        @JavascriptInterface
        public void ExitGame() {
            SDKUtil.GetIns().ExitGame();
        }

        @JavascriptInterface
        public void GamePoint(String type) {
            SDKUtil.GetIns().GamePoint(type);
        }

        @JavascriptInterface
        public void LoadOver() {
            SDKMgs.GetIns().LoadOver();
        }

        @JavascriptInterface
        public void BindPhone(String info) {
            SDKUtil.GetIns().BindPhone(info);
        }

        @JavascriptInterface
        public void AuthName(String info) {
            SDKUtil.GetIns().AuthName(info);
        }

        @JavascriptInterface
        public boolean IsBindPhone() {
            return SDKUtil.GetIns().IsBindPhone();
        }

        @JavascriptInterface
        public boolean IsAuthName() {
            return SDKUtil.GetIns().IsAuthName();
        }

        @JavascriptInterface
        public void Share(String info) {
            SDKUtil.GetIns().Share(info);
        }

        @JavascriptInterface
        public void UserCenter() {
            SDKUtil.GetIns().UserCenter();
        }

        @JavascriptInterface
        public void ServiceCenter() {
            SDKUtil.GetIns().ServiceCenter();
        }

        /**
         * 屏幕截图
         */
        @JavascriptInterface
        public boolean captureScreen() {

            Logger.Log("JS call captureScreen");

            // 获取当前activity对应的view
            X5WebView.this.setDrawingCacheEnabled(true);
            X5WebView.this.buildDrawingCache(true);

            View v = X5WebView.this;

            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            Bitmap drawingCache = v.getDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(drawingCache);

            if (null != bitmap) {
                try {
                    Date dt = new Date();
                    SimpleDateFormat sdf_time=new SimpleDateFormat("yyyyMMddHHmmss");
                    String seq2=sdf_time.format(dt);
                    String filePathName = Environment.getExternalStorageDirectory().getPath() + File.separator + "大主宰账号_" + seq2 + ".jpg";
                    Logger.Log("截图文件名：" + filePathName);
                    File outPut = new File(filePathName);
                    FileOutputStream fos = new FileOutputStream(outPut);
                    // 将bitmap压缩输出到文件输出流对象中
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();

                    Toast.makeText(X5WebView.this.getContext(), "游戏账号已生成截图，请在相册中查看！", Toast.LENGTH_LONG).show();

                    // 扫描图片文件到相册
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePathName));
                    X5WebView.this.getContext().sendBroadcast(intent);
                    return true;
                } catch (Exception e) {
                    Logger.Log("截图错误：" + e.getMessage());
                    return false;
                }
            } else {
                return false;
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        SDKUtil.GetIns().onResumeX5();
    }

    @Override
    public void onPause() {
        super.onPause();
        SDKUtil.GetIns().onPauseX5();
    }

    public X5WebView(Context context) {
        super(context);

        Logger.Log("X5WebView 1");
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public X5WebView(Context context, AttributeSet context2) {
        super(context, context2);

        Logger.Log("X5WebView 2");

        addJavascriptInterface(jsInferface, "FJWLSDK");
        initWebViewSetting();
        getView().setClickable(true);
    }

    public X5WebView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);

        Logger.Log("X5WebView 3");
    }

    public X5WebView(Context context, AttributeSet attrs, int i, boolean b) {
        super(context, attrs, i, b);

        Logger.Log("X5WebView 4");
    }

    public X5WebView(Context context, AttributeSet attrs, int i, Map<String, Object> maps, boolean b) {
        super(context, attrs, i, maps, b);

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
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAppCachePath(this.getContext().getFilesDir().getAbsolutePath() + "cache/");
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCacheEnabled(true);
    }
}

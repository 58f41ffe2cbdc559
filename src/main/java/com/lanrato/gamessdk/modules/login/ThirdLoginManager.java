/*
 * Wraps a one-key phone login SDK (OneKeyLoginManager) behind a lazily created singleton. init
 * reads an app id and key from the game.cfg properties file. Only when both are non-empty does it
 * mark login as supported, initialise the SDK, apply the dialog-style auth page and prefetch the
 * phone number. login rebuilds that style, opens the auth page and turns the SDK's status codes
 * into one loginResult call on the registered ThirdLoginCallBacK. isShowLogo is read only while a
 * style is built, so setIsShowLogo must come before init or login to take effect; clickEvent
 * separately posts login-page click events to a collector endpoint.
 */
package com.lanrato.gamessdk.modules.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.branefen.baselibs.network.DataCallback;
import com.branefen.baselibs.network.DoRequestUtils;
import com.branefen.baselibs.network.SDKProgressDialog;
import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

public class ThirdLoginManager {
    private static final String CONFIG_GAME_NAME = "game.cfg";
    private static final String KEY_SHANYAN_APPID = "SHANYAN_APPID";
    private static final String KEY_SHANYAN_APPKEY = "SHANYAN_APPKEY";

    /**
     * Status codes compared against SDK callback results. 1000 marks both a successful auth-page
     * launch and a successful login, and 1022 is checked for both the init and the phone-prefetch
     * results.
     */
    public static final int CODE_LOGIN_FAIL = -1;
    public static final int CODE_LOGIN_SUCCESS = 1000;
    public static final int CODE_LOGIN_FAIL_OFTEN = 1031;//客户端调取一键登录过于频繁
    public static final int CODE_INIT_SUCCESS = 1022;//初始化结果
    public static final int CODE_LOGIN_OTHER_WAY = 1013;//切换其他登录方式
    public static final int CODE_LOGIN_CANCEL = 1011;//返回按键取消登录

    /**
     * These are static, so values read by one init call persist. If reading the config throws, the
     * values from an earlier call (initially empty) stay in place.
     */
    private static String APP_ID = "";
    private static String APP_KEY = "";

    public static final String CODE_SHANYAN_LOGIN_SWITCH = "20002";
    public static final String SP_FILE_LOGIN_STATE = "sdk_sq_sp_login_state";
    public static boolean isShanYanLoginViewShowing = false;//是否正在展示闪验界面
    public static final String KEY_IS_SHANYAN_LOGIN_SUCCESSED = "key_is_shanyan_login_successed";

    private static final String TAG = "ThirdLoginManager";

    //闪验登录事件
    public static final String NAME_EVENT_CLICK_LOGIN = "phone_number_login";//点击手机号码登录
    public static final String NAME_EVENT_CLICK_BACK = "select_login_return";//点击返回键
    public static final String NAME_EVENT_CLICK_OTHER_LOGINWAY = "other_login";//点击其他方式登录
    public static final String URL_THIRDLOGIN_EVENT = "http://datain.collector.example/api/v1/gn/sqw/platform/commom_event_collect?apikey=YOUR_API_KEY";


    /**
     * Receives each forwarded outcome of login. On success code is 1000 and msg is the token;
     * otherwise they are the SDK's code and raw result text.
     */
    public interface ThirdLoginCallBacK{
        void loginResult(int code,String msg);
    }


    /*=********************************************单例**********************************************/
    public static synchronized ThirdLoginManager getInstance(){
        // The method is synchronized, so concurrent first calls still create exactly one instance.
        if(instance == null){
            instance = new ThirdLoginManager();
        }
        return instance;
    }
    private static ThirdLoginManager instance;
    /*=********************************************单例**********************************************/

    private boolean isSupport = false;
    private SDKProgressDialog progressDialog = null;
    /**
     * Drives both logo visibility and the default state of the privacy checkbox whenever
     * getDialogUiConfig builds a style.
     */
    private boolean isShowLogo = false;
    private ThirdLoginCallBacK mThirdLoginCallBacK;

    /**
     * 获取闪验登录是否支持
     * @return 当前支持返回TRUE,否则FALSE
     */
    public boolean isSupport() {
        return isSupport;
    }

    /**
     * 禁止弹出系统弹窗
     */
    private void disableAPIDialog(){
        // Below API 28 the method returns at once and nothing is changed.
        if (Build.VERSION.SDK_INT < 28)return;
        try {
            // Reaches ActivityThread by reflection, fetches the current instance and sets its
            // mHiddenApiWarningShown flag to true. Any reflection failure is printed and ignored,
            // so init carries on.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            //获取主线程对象
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Context context;
    /**
     *闪验登录相关初始化
     * <ul>
     *     <li>该接口判断是否支持闪验</li>
     *     <li>如果支持，初始化SDK</li>
     * </ul>
     * @param context 不能为null。且为Activity的话获取Application。
     */
    public void init(Context context){
        // Stored on the instance; the SDK init below is given the application context instead of
        // this one.
        this.context = context;
        //初始化配置
        wlog("shanyan sdk start init");

        disableAPIDialog();

        //初始化参数
        try{
            // Both values default to empty when their keys are absent, which then disables support
            // below.
            Properties props = SDKUtil.readPropertites(context, CONFIG_GAME_NAME);
            APP_ID = props.getProperty(KEY_SHANYAN_APPID, "");
            APP_KEY = props.getProperty(KEY_SHANYAN_APPKEY, "");
            // The key is never logged in clear; it appears as *** when set or as empty otherwise.
            wlog("parse \nAPP_ID:" + APP_ID + ",\nAPP_KEY:" + (TextUtils.isEmpty(APP_KEY) ? "" : "***") + "\n");
        }catch (Exception e) {
            e.printStackTrace();
            Logger.printErrorLog(TAG, "init(), parse config error!");
        }

        //参数为空时不支持闪验
        if(TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(APP_KEY)){
            // A missing id or key disables support and skips all SDK setup, so no init, style or
            // phone prefetch happens.
            Logger.printErrorLog(TAG," [APP_ID] or [APP_KEY] is null, shanyan login be ignore!");
            isSupport = false;
            return;
        }

        //判断是否支持
        isSupport = true;
        // isSupport is set true before the SDK reports its init result, so it reflects only that
        // both config values were found. The init listener below merely logs the outcome.
        OneKeyLoginManager.getInstance().init(context.getApplicationContext(), APP_ID, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                wlog("shanyan [getInitStatus()] result," + "code:" + code + ",msg:" + result);
                if (code == CODE_INIT_SUCCESS) {
                    wlog("shanyan init success");
                } else {
                    wlog("shanyan init fail!");
                }
            }
        });

        //初始化样式
        initAuthView(context);

        //预取号
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                wlog("shanyan [getPhoneInfoStatus()] result," + "code:" + code + ",msg:" + result);
                // The prefetch result is compared against the init success code 1022, and either
                // way it is only logged.
                if (code == CODE_INIT_SUCCESS) {
                    wlog("shanyan pre getcode  success");
                } else {
                    wlog("shanyan pre getcode  fail!");
                }
            }
        });
    }

    


    /**
     * 是否显示LOGO
     * @param isShowLogo
     */
    public void setIsShowLogo(boolean isShowLogo){
        // Takes effect at the next initAuthView, which init and login each call, so a change after
        // login has opened the page applies from the following login.
        this.isShowLogo = isShowLogo;
    }

    private void initAuthView(Context context) {
        // getDialogUiConfig runs twice, giving two separate config objects, each with its own
        // TextView, with identical settings for the two arguments.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getDialogUiConfig(context), getDialogUiConfig(context));
    }

    //根据配置获取授权页配置
    public ShanYanUIConfig getDialogUiConfig(Context context) {
        // Label for switching login method, styled in 13sp light blue, placed 230dp below the top
        // and centred horizontally.
        TextView switchAccountTv = new TextView(context);
        // 切换按钮信息
        switchAccountTv.setText("其他方式登录");
        switchAccountTv.setTextColor(0xFF4CC2FF);
        switchAccountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams layoutParamsLabSwitch = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsLabSwitch.setMargins(0, dp2px(context,230), 0, 0);
        layoutParamsLabSwitch.addRule(RelativeLayout.CENTER_HORIZONTAL);
        switchAccountTv.setLayoutParams(layoutParamsLabSwitch);

        // Each drawable is looked up by resource name; getDrawable gives null only for a null
        // context or an empty name.
        Drawable authBGImgPath = getDrawable(context, "sq_h5_sdk_dialog_bg");//授权页背景
        Drawable navReturnImgPath = getDrawable(context,"sq_h5_sdk_close_icon");//关闭图标
        Drawable logoImgPath = getDrawable(context,"sq_h5_sdk_logo");//logo
        Drawable logBtnImgPath = getDrawable(context,"sq_h5_sdk_selector_orange_bg");//一键登录按钮背景
        Drawable uncheckedImgPath = getDrawable(context,"sq_h5_sdk_checkbox_normal");//未选中时图片
        Drawable checkedImgPath = getDrawable(context,"sq_h5_sdk_checkbox_checked");//选中时图片

        // The dialog is 320 by 280 with no offsets and is not pinned to the bottom. With
        // isShowLogo false the logo is hidden and the privacy checkbox starts checked. With true
        // the logo shows and the box starts unchecked.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, 320, 280, 0, 0, false)// 弹窗模式 授权页宽度 授权页高度 x偏移 y偏移 是否底部显示
                .setAuthBGImgPath(authBGImgPath)//授权页背景
                .setDialogDimAmount(0.7f)
                .setNavColor(Color.parseColor("#ffffff"))//授权页导航栏颜色
                .setNavText("")//授权页导航栏页名称
                .setNavTextColor(0xff080808)//授权页导航栏页名称颜色
                .setNavReturnImgPath(navReturnImgPath)//授权页导航栏返回按钮图像
                .setNavReturnBtnWidth(25)//授权页导航栏返回按钮宽度
                .setNavReturnBtnHeight(25)//授权页导航栏返回按钮高度
                .setNavReturnBtnOffsetRightX(10)
                .setLogoImgPath(logoImgPath)//授权页logo
                .setLogoWidth(60)//logo宽度
                .setLogoHeight(25)//logo高度
                .setLogoOffsetY(0)//logo Y偏移
                .setLogoHidden(!isShowLogo)//是否隐藏logo
                .setNumberColor(0xff333333)//手机号码字体颜色
                .setNumFieldOffsetY(38)//手机号码栏Y偏移  后面的字段包括 isNumFieldCenter 都是基于手机号码栏的位置
                .setNumberSize(18)//手机号码字体大小
                .setNumberBold(true)//手机号码字体加粗
                .setSloganTextColor(0xff999999)//slogan字体颜色
                .setSloganOffsetY(65)//slogan Y偏移
                .setSloganTextSize(10)//slogan字体大小
                .setSloganHidden(false)//是否隐藏slogan
                .setShanYanSloganHidden(true)//隐藏闪验提供的slogan
                .setLogBtnText("本机号码一键登录")//登录按钮文字
                .setLogBtnTextColor(0xffffffff)//登录按钮文字颜色
                .setLogBtnImgPath(logBtnImgPath)//登录按钮图片
                .setLogBtnOffsetY(110)//登录按钮Y偏移
                .setLogBtnTextSize(15)//登录按钮文字大小
                .setLogBtnWidth(280)//登录按钮宽度
                .setLogBtnHeight(40)//登录按钮高度
                .setAppPrivacyOne("用户注册协议及隐私政策","https://h5.portal.example/sdk_agreement.html?closeflag=0")//协议一
                .setAppPrivacyColor(0xff666666, 0xff288DFE)// 授权页协议颜色,协议基准色（文字颜色）,协议运营商颜色（其他运营商来自sdk下载的颜色）
                .setPrivacyOffsetBottomY(25)//隐私栏Y偏移
                .setUncheckedImgPath(uncheckedImgPath)//：未选中状态的图片
                .setCheckedImgPath(checkedImgPath)//：选中状态的图片
                .setPrivacyState(!isShowLogo)//协议checkBox默认状态
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyOffsetX(20)
                .build();
    }

    private static int dp2px(Context context, int dp) {
        // Converts density-independent units to pixels for the current screen, for example the
        // 230dp top margin of the switch label.
        return ScreenUtils.dip2px(context, dp);
    }


    public void wlog(String msg){
        Logger.printLog(TAG, msg);
    }

    public Drawable getDrawable(Context context, String drawableName) {
        if (context == null || TextUtils.isEmpty(drawableName)) {
            return null;
        }
        // The id is resolved by name through ResourceMan before loading, so what an unknown name
        // yields depends on ResourceMan.
        return context.getResources().getDrawable(ResourceMan.getDrawableId(context,drawableName));
    }

    /**
     * 开始登录
     */
    public void login(Context context) {
        wlog("shanyan login start!");
        //设置样式
        initAuthView(context);

        // 设置详细的监听
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // A launch code of 1000 is only logged. Any other code reports failure through the
                // callback with the SDK's code and text.
                if (code == CODE_LOGIN_SUCCESS) {
                    wlog("成功拉起授权页");
                } else {
                    wlog(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                    if(mThirdLoginCallBacK != null){
                        mThirdLoginCallBacK.loginResult(code,result);
                    }
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (code == CODE_LOGIN_SUCCESS) {
                    wlog("成功一键登录,需解析token");
                    try {
                        // The success result is parsed as JSON and only its token field is
                        // forwarded, empty if absent. If parsing throws, the error is printed and
                        // the callback is not invoked at all.
                        String token = new JSONObject(result).optString("token", "");
                        if(mThirdLoginCallBacK != null){
                            mThirdLoginCallBacK.loginResult(code,token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == CODE_LOGIN_CANCEL) {
                    // A back-key cancel is forwarded as 1011 together with the raw result text.
                    wlog("点击返回键，取消登录");
                    if(mThirdLoginCallBacK != null){
                        mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL,result);
                    }
                } else {
                    // Any other code, such as 1031 for calling too often or 1013 for switching
                    // login method, is forwarded unchanged.
                    wlog(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                    if(mThirdLoginCallBacK != null){
                        mThirdLoginCallBacK.loginResult(code,result);
                    }
                }
            }
        });
    }

    public ThirdLoginCallBacK getThirdLoginCallBacK() {
        return mThirdLoginCallBacK;
    }

    public void setThirdLoginCallBacK(ThirdLoginCallBacK mThirdLoginCallBacK) {
        // Replaces any earlier callback. Passing null silences all results, because every
        // forwarding site checks for null first.
        this.mThirdLoginCallBacK = mThirdLoginCallBacK;
    }

    /**
     * 点击事件-上报渠道后台
     * @param context
     * @param eventName
     * @param params
     */
    public void clickEvent(final Context context, String eventName, HashMap params) {
        Logger.printDebugLog(TAG, "login clickEvent, eventName:" + eventName);

        // A null map drops the event without sending a request.
        if (params == null) {
            return;
        }

        // Writes into the caller's own map, overwriting any existing id, event, ext3 and ext4
        // entries; ext4 carries the event name.
        params.put("id", "1");
        params.put("event", "click");
        params.put("ext3", "");
        params.put("ext4", eventName);

        // Both outcomes are only logged, so a failed report is not retried here.
        RequestModel requestModel = new RequestModel(URL_THIRDLOGIN_EVENT, context, params, false);
        DoRequestUtils.doRequest(context, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject dataMap) {
                Logger.printDebugLog(TAG, "login event report success! eventName:" + eventName);
            }

            @Override
            public void callbackError(String message) {
                Logger.printDebugLog(TAG, "login event report fail! eventName:" + eventName + ",error:" + message);
            }
        }, requestModel);
    }
}

/*
 * Public facade over WechatHelper that null-checks arguments with Preconditions and forwards them.
 * init must run first: start only logs and returns while no API exists, and handleIntent uses the
 * API directly. Auth, share and launch requests all go through start, which sends the request and
 * keeps its listener until handleIntent delivers the matching response.
 */
package com.galrotor.component.third.wechat.wechat;

import android.content.Context;
import android.content.Intent;

import com.galrotor.base.common.util.Preconditions;
import com.galrotor.component.third.wechat.wechat.request.AuthRequest;
import com.galrotor.component.third.wechat.wechat.request.LaunchRequest;
import com.galrotor.component.third.wechat.wechat.request.ShareRequest;

/**
 * 微信 API 入口工具类。
 */
public class Wechat {
    /**
     * Log tag shared by WechatHelper and RealWechatApiEventHandler.
     */
    public static final String TAG = Wechat.class.getSimpleName();

    public static void init(Context context, String appId) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(appId);
        WechatHelper.init(context,appId);
    }

    public static void addLaunchFromMiniProgramListener(OnLaunchFromMiniProgramListener listener) {
        Preconditions.checkNotNull(listener);
        WechatHelper.addLaunchFromMiniProgramListener(listener);
    }

    public static void removeLaunchFromMiniProgramListener(OnLaunchFromMiniProgramListener listener) {
        Preconditions.checkNotNull(listener);
        WechatHelper.removeLaunchFromMiniProgramListener(listener);
    }

    public static void auth(Context context,AuthRequest request,OnAuthListener listener) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(listener);
        WechatHelper.start(context,request,listener);
    }

    public static void share(Context context,ShareRequest request,OnShareListener listener) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(listener);
        WechatHelper.start(context,request,listener);
    }

    public static void launchMiniProgram(Context context,LaunchRequest request,OnLaunchMiniProgramListener listener) {
        // Unlike auth and share, nothing is null-checked here; with WeChat installed, a null
        // request reaches start, matches no type, and ends in the unsupported-operation toast.
        WechatHelper.start(context,request,listener);
    }

    public static void handleIntent(Context context,Intent intent,OnNonWechatRequestCallback nonWechatRequestCallback) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(intent);
        // The callback must be non-null here, although the response handler itself skips a null
        // callback.
        Preconditions.checkNotNull(nonWechatRequestCallback);
        WechatHelper.handleIntent(context,intent,nonWechatRequestCallback);
    }
}

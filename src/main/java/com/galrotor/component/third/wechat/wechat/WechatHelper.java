/*
 * Owns the single IWXAPI instance and the shared response handler, and turns request objects into
 * WeChat SDK requests. init creates and registers the API once and re-registers it on each WeChat
 * refresh broadcast. start checks that init ran and WeChat is installed, builds the SDK request
 * for the request type, records it with its listener and sends it; handleIntent later feeds the
 * returned intent through the SDK to RealWechatApiEventHandler.
 */
package com.galrotor.component.third.wechat.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import com.galrotor.base.common.util.ResourceUtils;
import com.galrotor.component.third.wechat.wechat.request.AuthRequest;
import com.galrotor.component.third.wechat.wechat.request.LaunchRequest;
import com.galrotor.component.third.wechat.wechat.request.RequestType;
import com.galrotor.component.third.wechat.wechat.request.ShareRequest;
import com.galrotor.component.third.wechat.wechat.request.share.ShareType;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

final class WechatHelper {
    private static final RealWechatApiEventHandler realWechatApiEventHandler = new RealWechatApiEventHandler();
    /**
     * Null until init; start checks it, but handleIntent and the refresh receiver use it directly.
     */
    private static IWXAPI api;

    static void init(final Context context, final String appId) {
        // Only the first call has effect; a later call with another appId keeps the first.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
            // 微信刷新时重新注册应用
            BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    api.registerApp(appId);
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            // The receiver is registered on the application context and no reference to it is
            // kept, so it stays registered while that context lives.
            context.getApplicationContext().registerReceiver(refreshReceiver, intentFilter);
        }
    }

    static void addLaunchFromMiniProgramListener(OnLaunchFromMiniProgramListener listener) {
        realWechatApiEventHandler.addLaunchFromMiniProgramListener(listener);
    }

    static void removeLaunchFromMiniProgramListener(OnLaunchFromMiniProgramListener listener) {
        realWechatApiEventHandler.removeLaunchFromMiniProgramListener(listener);
    }

    private static boolean isWechatAppInstalled(Context context) {
        if (api.isWXAppInstalled()) {
            return true;
        }
        // Without WeChat the user sees a toast from a string resource looked up by name, and the
        // request is dropped.
        int resourceId = ResourceUtils.getStringId(context, "wechat_component_please_install_wechat_app_first");
        Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
        return false;
    }

    static void start(Context context, RequestType requestType, OnWechatListener onWechatListener) {
        BaseReq targetReq = null;
        if (api == null) {
            Log.e(Wechat.TAG,"please init first.");
            return;
        }
        if (!isWechatAppInstalled(context)) {
            return;
        }
        if (requestType instanceof AuthRequest) {
            targetReq = obtainAuthReq((AuthRequest) requestType);
        } else if (requestType instanceof ShareRequest) {
            targetReq = obtainShareReq((ShareRequest) requestType);
        } else if (requestType instanceof LaunchRequest) {
            targetReq = obtainLaunchReq((LaunchRequest) requestType);
        }
        // A request type outside the three handled classes, or a builder returning null, falls to
        // the unsupported-operation toast.
        if (targetReq != null) {
            sendReq(new RequestRecord(targetReq, onWechatListener));
            return;
        }
        Toast.makeText(context, ResourceUtils.getStringId(context, "wechat_component_unsupported_operate_type"), Toast.LENGTH_SHORT).show();
    }

    private static SendAuth.Req obtainAuthReq(AuthRequest authRequest) {
        SendAuth.Req req = new SendAuth.Req();
        req.transaction = authRequest.transaction;
        req.scope = "snsapi_userinfo";
        // The send time in milliseconds becomes the state that handleAuthResp compares with the
        // response.
        req.state = String.valueOf(System.currentTimeMillis());
        return req;
    }

    private static BaseReq obtainShareReq(ShareRequest shareRequest) {
        ShareType shareType = shareRequest.shareType;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The caller's transaction is what the response is matched by; if it is null, sendReq
        // throws before anything is sent.
        req.transaction = shareRequest.transaction;
        req.message = shareType.buildShareMessage();
        req.scene = shareRequest.scene;
        return req;
    }

    private static BaseReq obtainLaunchReq(LaunchRequest launchRequest) {
        return launchRequest.obtainLaunchReq();
    }

    static void handleIntent(final Context context, Intent intent, final OnNonWechatRequestCallback onNonWechatRequestCallback) {
        IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                realWechatApiEventHandler.handleReq(context,baseReq);
            }

            @Override
            public void onResp(BaseResp baseResp) {
                realWechatApiEventHandler.handleResp(context,baseResp,onNonWechatRequestCallback);
            }
        };
        // The SDK gets a copy of the intent, and responses reach the handler with this call's
        // context and callback.
        api.handleIntent(new Intent(intent), eventHandler);
    }

    static void sendReq(RequestRecord requestRecord) {
        Log.i(Wechat.TAG,"send req");
        // Storing the record before sending means the response can be matched, and a rejected
        // record stops the send.
        realWechatApiEventHandler.addRequestRecord(requestRecord);
        api.sendReq(requestRecord.req);
    }
}

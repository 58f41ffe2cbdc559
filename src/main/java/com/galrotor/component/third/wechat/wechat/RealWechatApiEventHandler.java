/*
 * Matches WeChat SDK responses to the requests that caused them and routes each to its listener.
 * WechatHelper stores a RequestRecord keyed by transaction before sending; handleResp removes it
 * when the response arrives, so each record is answered at most once. A launch-mini-program
 * response with no transaction takes the oldest pending launch record, one with no record at all
 * is broadcast to the launch-from-mini-program listeners, and other unmatched responses go to the
 * caller's non-WeChat callback.
 */
package com.galrotor.component.third.wechat.wechat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class RealWechatApiEventHandler  {
    /**
     * Insertion order lets the mini-program fallback pick the oldest record; a record whose
     * response never comes stays here.
     */
    private final Map<String, RequestRecord> requestRecords = new LinkedHashMap<>();
    /**
     * add refuses duplicates; listeners are called in registration order.
     */
    private final List<OnLaunchFromMiniProgramListener> launchFromMiniProgramListeners = new ArrayList<>();

    void addLaunchFromMiniProgramListener(OnLaunchFromMiniProgramListener listener) {
        if (launchFromMiniProgramListeners.contains(listener)) {
            return;
        }
        launchFromMiniProgramListeners.add(listener);
    }

    void removeLaunchFromMiniProgramListener(OnLaunchFromMiniProgramListener listener) {
        launchFromMiniProgramListeners.remove(listener);
    }

    void addRequestRecord(RequestRecord requestRecord) {
        // A request without a transaction could never be matched, so it is rejected with
        // NullPointerException; a second record with the same transaction replaces the first.
        Objects.requireNonNull(requestRecord.req.transaction);
        requestRecords.put(requestRecord.req.transaction,requestRecord);
    }

    void handleReq(Context context,BaseReq req) {
        Log.i(Wechat.TAG,"onReq");
    }

    void handleResp(Context context,BaseResp resp,OnNonWechatRequestCallback nonWechatRequestCallback) {
        Log.i(Wechat.TAG,"onResp:");
        Log.i(Wechat.TAG,"type:"+resp.getType()+", code:"+resp.errCode + ", transaction="+resp.transaction);
        RequestRecord requestRecord = null;
        String transaction = resp.transaction;
        // Example: a response with transaction "t1" removes record "t1"; a repeat response for
        // "t1" then finds nothing and takes the unmatched branch.
        if (transaction != null) {
            requestRecord = requestRecords.remove(transaction);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            requestRecord = findLaunchMiniProgramRequestRecord();
        }
        if (requestRecord == null) {
            // An unmatched launch-mini-program response goes to the launch-from-mini-program
            // listeners, and the non-WeChat callback is not called for it.
            if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                handleLaunchFromMiniProgramResp(context,(WXLaunchMiniProgram.Resp) resp);
            } else {
                Log.w(Wechat.TAG,"Non wechat request resp, not handle.");
                if (nonWechatRequestCallback != null) {
                    nonWechatRequestCallback.onNonWechatRequest();
                }
            }
            return;
        }
        // 1: 授权登录, 2: 分享消息, 19: 打开小程序
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                handleLaunchMiniProgramResp(context,requestRecord,(WXLaunchMiniProgram.Resp) resp);
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                handleAuthResp(context,requestRecord,(SendAuth.Resp) resp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                handleShareResp(context,requestRecord,(SendMessageToWX.Resp) resp);
                break;
        }

    }

    /**
     * Removes and returns the oldest pending launch-mini-program record, or null; returning right
     * after the remove means the iterator is not used after the map changes.
     */
    private RequestRecord findLaunchMiniProgramRequestRecord() {
        Iterator<String> it = requestRecords.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            RequestRecord requestRecord = requestRecords.get(next);
            if (requestRecord != null && requestRecord.req.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                return requestRecords.remove(next);
            }
        }
        return null;
    }

    private void handleAuthResp(Context context,RequestRecord requestRecord,SendAuth.Resp resp) {
        // Wechat.auth pairs an AuthRequest with an OnAuthListener, which this cast relies on.
        OnAuthListener onAuthListener = (OnAuthListener) requestRecord.onWechatListener;
        int code = resp.errCode;
        if(code == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Req req = (SendAuth.Req) requestRecord.req;
            // The state sent with the request, its send time in milliseconds, must come back
            // unchanged; a mismatch is reported as cancel, not success.
            if (TextUtils.equals(req.state, resp.state)) {
                String authCode = resp.code;
                onAuthListener.onSuccess(authCode);
            } else {
                onAuthListener.onCancel();
            }

        } else if(code == BaseResp.ErrCode.ERR_AUTH_DENIED || code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            // Denied and user-cancelled both map to onCancel; any other code reaches onFailure
            // with the raw errCode.
            onAuthListener.onCancel();

        }else{
            onAuthListener.onFailure(resp.errCode);
        }

    }


    private void handleShareResp(Context context,RequestRecord requestRecord,SendMessageToWX.Resp resp) {
        OnShareListener onShareListener = (OnShareListener) requestRecord.onWechatListener;
        int code = resp.errCode;
        // Only ERR_USER_CANCEL counts as cancel here; unlike auth, ERR_AUTH_DENIED goes to
        // onFailure.
        if(code == BaseResp.ErrCode.ERR_OK) {
            onShareListener.onSuccess();
        } else if(code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onShareListener.onCancel();
        } else{
            onShareListener.onFailure(resp.errCode);
        }
    }

    private void handleLaunchMiniProgramResp(Context context,RequestRecord requestRecord,WXLaunchMiniProgram.Resp resp) {
        OnLaunchMiniProgramListener onLaunchMiniProgramListener = (OnLaunchMiniProgramListener) requestRecord.onWechatListener;
        String extra = resp.extMsg;
        int code = resp.errCode;
        if( code == BaseResp.ErrCode.ERR_OK) {
            onLaunchMiniProgramListener.onCallbackFromMiniProgram(extra);
        } else if( code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onLaunchMiniProgramListener.onCancel();
        } else{
            onLaunchMiniProgramListener.onFailure(resp.errCode);
        }
    }

    private void handleLaunchFromMiniProgramResp(Context context,WXLaunchMiniProgram.Resp resp) {
        String extMsg = resp.extMsg;
        for (int i = 0; i < launchFromMiniProgramListeners.size(); i++) {
            // Each listener receives the same extMsg.
            launchFromMiniProgramListeners.get(i).onLaunchFromMiniProgram(extMsg);
        }
    }
}

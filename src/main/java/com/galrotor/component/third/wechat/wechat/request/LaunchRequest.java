/*
 * Carries a mini-program launch to WeChat. The constructor keeps the target's user name, path and
 * type. obtainLaunchReq copies them, with the transaction, into a new WXLaunchMiniProgram.Req on
 * each call.
 */
package com.galrotor.component.third.wechat.wechat.request;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * Open a WeChat mini-program at a path; it answers with its extMsg.
 */
public class LaunchRequest extends RequestType {
    public final String userName;
    public final String path;
    public final int miniProgramType;

    public LaunchRequest(String transaction, String userName, String path, int miniProgramType) {
        super(transaction);
        this.userName = userName;
        this.path = path;
        this.miniProgramType = miniProgramType;
    }

    public BaseReq obtainLaunchReq() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The transaction is copied so WeChat's answer can be matched back to this request.
        req.transaction = transaction;
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniProgramType;
        return req;
    }
}

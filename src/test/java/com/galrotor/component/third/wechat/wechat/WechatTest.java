/*
 * Sends auth, share and mini-program requests through Wechat and answers them with intents built
 * as the SDK reads them. Each answer then reaches the listener of the matching transaction, the
 * launch-from-mini-program listener, or the not-ours callback. The process-wide api means
 * everything runs in one test, and the answers are checked in the order they arrived.
 */
package com.galrotor.component.third.wechat.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.galrotor.component.third.wechat.wechat.request.AuthRequest;
import com.galrotor.component.third.wechat.wechat.request.LaunchRequest;
import com.galrotor.component.third.wechat.wechat.request.ShareRequest;
import com.galrotor.component.third.wechat.wechat.request.share.ShareType;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The test plays the WeChat app: it is installed with WeChat's certificate (the SDK's own copy) and
 * answers with intents as WeChat does.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> told = new ArrayList<>();

    /**
     * One listener class for all three request kinds. Each callback adds a tag to told, so the
     * calls can be checked in the order they came.
     */
    private class Listener implements OnAuthListener, OnShareListener, OnLaunchMiniProgramListener {
        @Override
        public void onSuccess(String code) {
            told.add("auth " + code);
        }

        @Override
        public void onSuccess() {
            told.add("shared");
        }

        @Override
        public void onCallbackFromMiniProgram(String extraData) {
            told.add("mini " + extraData);
        }

        @Override
        public void onCancel() {
            told.add("cancel");
        }

        @Override
        public void onFailure(int errCode) {
            told.add("failure " + errCode);
        }
    }

    /**
     * Installs a com.tencent.mm package whose signature is the certificate string read by
     * reflection from the SDK's WXApiImplComm class.
     */
    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        String certificate = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"),
                "WX_APP_SIGNATURE");
        wechat.signatures = new Signature[]{new Signature(certificate)};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /**
     * The intent WeChat answers with.
     */
    public static Intent answerIntent(BaseResp resp) {
        // toBundle writes the response's fields. The checksum comes from the SDK's own method over
        // the content, the sdk version and the package, and the same version number goes into both
        // the checksum and the _mmessage_sdkVersion extra.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wx1";
        byte[] checksum = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(WechatTest.class.getClassLoader(), "com.tencent.mm.opensdk.channel.a.a"), "a",
                ReflectionHelpers.ClassParameter.from(String.class, content),
                ReflectionHelpers.ClassParameter.from(int.class, 0x28000000),
                ReflectionHelpers.ClassParameter.from(String.class, "com.tencent.mm"));
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_checksum", checksum);
    }

    private void answer(BaseResp resp) {
        // The third argument runs when the intent matches no pending request; here it records "not
        // ours".
        Wechat.handleIntent(app, answerIntent(resp), () -> told.add("not ours"));
    }

    /**
     * One test: the SDK's api is made once per process, on the first init's context.
     */
    @Test
    public void requestsGoToWechatOnceInstalledAndEachAnswerReachesItsListener() {
        // With no package installed, auth shows the install-first toast and calls no listener.
        Wechat.init(app, "wx1");
        Wechat.auth(app, new AuthRequest("t0"), new Listener());
        assertEquals(app.getString(app.getResources().getIdentifier("wechat_component_please_install_wechat_app_first", "string", app.getPackageName())),
                ShadowToast.getTextOfLatestToast());
        assertTrue(told.isEmpty());

        installWechat();
        Wechat.addLaunchFromMiniProgramListener(extra -> told.add("from mini " + extra));
        Listener listener = new Listener();

        Wechat.auth(app, new AuthRequest("t1"), listener);
        // t2 is never answered, so it adds nothing to told.
        Wechat.auth(app, new AuthRequest("t2"), listener);
        Wechat.share(app, new ShareRequest("t3", new ShareType("title", "text", null), SendMessageToWX.Req.WXSceneSession), listener);
        Wechat.launchMiniProgram(app, new LaunchRequest("t4", "gh_pay", "pages/pay", 0), listener);

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.transaction = "t1";
        auth.code = "code-1";
        // The state does not match the request's own, so this answer gives "cancel" and not "auth
        // code-1", as the final list shows.
        auth.state = "not the request's";
        answer(auth);
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.transaction = "t3";
        // A user cancel on the share also gives "cancel".
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(share);
        WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
        mini.transaction = "t4";
        mini.extMsg = "paid";
        answer(mini);
        // With no transaction, the answer goes to the launch-from-mini-program listener and gives
        // "from mini opened".
        WXLaunchMiniProgram.Resp fromMini = new WXLaunchMiniProgram.Resp();
        fromMini.extMsg = "opened";
        answer(fromMini);
        SendAuth.Resp stranger = new SendAuth.Resp();
        // t9 matches no request sent above, so the not-ours callback runs.
        stranger.transaction = "t9";
        answer(stranger);

        assertEquals(List.of("cancel", "cancel", "mini paid", "from mini opened", "not ours"), told);
    }
}

/*
 * Checks the answer path for a paid WeChat mini-program response. The answer intent must resolve
 * to WXEntryActivity, and starting that screen with it must show the expected toast, finish the
 * screen and start MainActivity. Robolectric supplies the package manager, the toasts and the
 * started activities that the asserts read.
 */
package android.game.cqjycqsb.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.fj.sssf.BuildConfig;
import com.fj.sssf.MainActivity;
import com.galrotor.component.third.wechat.wechat.WechatTest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void wechatsPaymentAnswerIsToldAndOpensTheGame() {
        WXLaunchMiniProgram.Resp paid = new WXLaunchMiniProgram.Resp();
        // An extMsg of "true" is the paid case that the expected toast belongs to.
        paid.extMsg = "true";

        // WeChat answers to <application id>.wxapi.WXEntryActivity.
        Intent answer = WechatTest.answerIntent(paid).setClassName(BuildConfig.APPLICATION_ID, BuildConfig.APPLICATION_ID + ".wxapi.WXEntryActivity");
        // resolveActivity reads the test build's manifest. targetActivity is set only for an
        // activity-alias, so this asserts that the name under the application ID is an alias of
        // WXEntryActivity.
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0).activityInfo;
        assertEquals(WXEntryActivity.class.getName(), screen.targetActivity);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();

        // The expected text of the payment-success toast.
        assertEquals("\u652f\u4ed8\u6210\u529f\uff01", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives the page's SDK calls on a started MainActivity and checks what reaches the local
 * GameServer's record list, the log tags, toasts, dialogs and started activities. Most tests first
 * log in through Program.login. The purchase tests read the purchase screen's intent and feed it
 * back as the activity result. Iap's paid flag is static and is reset to false after every test,
 * so a test that sets it does not leak into the next.
 */
package com.wellavan.xiao7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fj.sssf.MainActivity;
import com.fj.sssf.Program;
import com.game.usdk.GameUSDK;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.support.account.AccountAuthManager;
import com.wellavan.plugs.JsProxy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import gameserver.GameServer;

/**
 * The page's calls, through the adapter, GameUSDK and the Huawei channel.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterFactoryTest {
    @After
    public void unpaid() {
        Iap.setPaid(false);
    }

    /**
     * Locks GameServer.received while scanning. A record matches when it starts with the route
     * plus a space and contains the text anywhere, so "android_sdk" does not match
     * "order_android_sdk" records.
     */
    private static boolean serverGot(String route, String text) {
        synchronized (GameServer.received) {
            return GameServer.received.stream().anyMatch(r -> r.startsWith(route + " ") && r.contains(text));
        }
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Waits until an activity was started for a result and removes it from the queue, so a second
     * call would wait for a new one.
     */
    private static ShadowActivity.IntentForResult purchaseScreen(MainActivity activity) throws InterruptedException {
        Program.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void loginGivesThePageTheServersTokenAndStartsTheAntiAddictionCheck() throws Exception {
        MainActivity activity = Program.start();

        String given = Program.login(activity);

        // The callback's second argument is a quoted JSON string. For
        // onLogin(true,"{\"token\":\"t\"}"), the text after the first comma, minus the closing
        // parenthesis, is wrapped as {"a":...}; getString unquotes it, and the outer JSONObject
        // parses the inner object.
        JSONObject info = new JSONObject(new JSONObject("{\"a\":" + given.substring(given.indexOf(',') + 1, given.length() - 1) + "}").getString("a"));
        assertTrue(given.startsWith("javascript:FJWLSDKCallback.onLogin(true,"));
        assertEquals(GameUSDK.getInstance().getGameUser().getToken(), info.getString("token"));
        assertEquals("huawei", info.getString("channelname"));
        assertTrue(serverGot("sdk-login", "puid=" + AccountAuthManager.accountId()));
        Program.waitFor(() -> serverGot("api-push", "\"IsAdult\":\"1\""));
    }

    @Test
    public void anUnpaidPurchaseReachesPayFailAndTheToast() throws Exception {
        MainActivity activity = Program.start();
        Program.login(activity);

        Program.bridge(activity).Pay(Program.PAY);
        ShadowActivity.IntentForResult screen = purchaseScreen(activity);
        // The purchase screen is asked for product gem60, and the request intent itself is
        // returned as the result data.
        assertEquals("gem60", screen.intent.getStringExtra("productId"));
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, screen.intent);

        // With the paid flag false the toast is expected, and the order record must still carry
        // the page's cpOrderId.
        Program.waitFor(() -> ShadowToast.showedToast("\u652f\u4ed8\u5931\u8d25:\u5546\u54c1ID\u652f\u4ed8\uff1a\u652f\u4ed8\u5931\u8d25"));
        assertTrue(serverGot("order_android_sdk", "cpOrderId=cp-77"));
        // 6 yuan at 10 coins a yuan.
        assertTrue(serverGot("order_android_sdk", "gameCoin=60") && !serverGot("order_android_sdk", "gameCoin=600"));
    }

    @Test
    public void aPaidPurchaseIsDeliveredAndConsumed() throws Exception {
        MainActivity activity = Program.start();
        Program.login(activity);
        Iap.setPaid(true);

        Program.bridge(activity).Pay(Program.PAY);
        ShadowActivity.IntentForResult screen = purchaseScreen(activity);
        // The developerPayload extra carries the order id that GameServer.order later reports as
        // delivered.
        String orderId = screen.intent.getStringExtra("developerPayload");
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, screen.intent);

        Program.waitFor(() -> "delivered".equals(GameServer.order(orderId)));
        Program.waitFor(() -> Iap.getIapClient(activity).obtainOwnedPurchases(new OwnedPurchasesReq())
                .getResult().getInAppPurchaseDataList().isEmpty());
    }

    @Test
    public void submitInfoReportsTheRoleEventOfItsType() throws Exception {
        MainActivity activity = Program.start();
        Program.login(activity);
        JsProxy bridge = Program.bridge(activity);

        bridge.SubmitInfo("{\"type\":\"token\",\"gameUid\":\"g1\"}");
        bridge.SubmitInfo("{\"type\":\"login\",\"roleid\":\"r9\",\"rolename\":\"Hero\",\"roleLevel\":12,\"srvid\":3,\"srvname\":\"S3\"}");

        // The token-type submission is expected to send no record with dataType=0, while the
        // login-type one sends dataType=1003 with its role id. The HMSPlayers line joins account
        // id, server id, role name and level.
        Program.waitFor(() -> serverGot("android_sdk", "roleId=r9"));
        assertTrue(serverGot("android_sdk", "dataType=1003"));
        assertFalse(serverGot("android_sdk", "dataType=0"));
        assertTrue(logged("HMSPlayers", "role " + AccountAuthManager.accountId() + " 3 Hero 12"));
    }

    @Test
    public void switchUserLogsOutWithThePlayerAndTellsThePage() throws Exception {
        MainActivity activity = Program.start();
        Program.login(activity);

        Program.bridge(activity).SwitchUser();

        assertEquals("javascript:FJWLSDKCallback.onSwitchUser(true,\"\")", Program.pageGiven(activity, "onSwitchUser"));
        assertTrue(ShadowLog.getLogsForTag("HiAnalytics").stream().anyMatch(l -> l.msg.startsWith("super_logout")
                && l.msg.contains("player_id=" + AccountAuthManager.accountId())));
        // Clears the dialog Robolectric last saw, so clickOnDialog acts on the sign-in dialog that
        // the new Login opens.
        ShadowDialog.reset();
        Program.bridge(activity).Login();
        Program.clickOnDialog(Program.SIGN_IN);
    }

    @Test
    public void exitAsksFirstThenFinishes() throws Exception {
        MainActivity activity = Program.start();

        Program.bridge(activity).ExitGame();
        // This button keeps the game running, so the activity must not be finishing.
        Program.clickOnDialog("\u7ee7\u7eed\u6e38\u620f");
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        SecurityManager previous = System.getSecurityManager();
        // System.exit would end the test JVM, so checkExit turns it into a SecurityException,
        // while checkPermission allows every other check, including putting back the previous
        // manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Program.clickOnDialog("\u9000\u51fa\u6e38\u620f");
        } catch (SecurityException expected) {
            // Exit status 0 is expected; if exit is never called the catch is skipped and only the
            // later asserts check the outcome.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        assertTrue(logged("HiAnalytics", "super_exit_game_success"));
    }

    @Test
    public void popsOpenTheFeaturePagesTheServerOffers() throws Exception {
        MainActivity activity = Program.start();
        JsProxy bridge = Program.bridge(activity);

        bridge.UserCenter();
        Program.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getDataString().endsWith("/page/user-center"));

        bridge.ServiceCenter();
        Program.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/page/service-center"));

        // Feature 3 is expected to start no activity, unlike the user and service centers, whose
        // URLs end in their page paths.
        bridge.OpenSDKPop(3);
        Program.waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBuoyFollowsTheGameScreen() throws Exception {
        MainActivity activity = Program.start();
        // Clearing the logs makes the pause's HMSBuoy line index 0 and the resume's line index 1.
        ShadowLog.clear();

        Program.controller.pause();
        assertEquals("hidden", ShadowLog.getLogsForTag("HMSBuoy").get(0).msg);
        Program.controller.resume();
        assertEquals("shown", ShadowLog.getLogsForTag("HMSBuoy").get(1).msg);
    }
}

package com.fj.sssf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.usdk.GameUSDK;
import com.tencent.smtt.sdk.TbsHandlerThread;
import com.wellavan.plugs.JsProxy;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * Starts the program as the host does, with the game SDK's server stand-in behind it.
 */
public final class Program {
    /**
     * The launcher screen's lifecycle, as start() left it.
     */
    public static ActivityController<MainActivity> controller;

    /**
     * Runs the main looper, and the clock with it, until the condition holds (at most 5 s); work on
     * other threads goes on.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 500 rounds, each of 10 ms of looper time plus 10 ms of real sleep, so at
        // most 5 s on the looper's clock. The real sleep lets other threads deliver their work
        // between idles.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checked once more so that running out of rounds fails the test with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
        // The X5 core's own thread finishes its work too: a write of its settings cut off by the
        // end of a test would hold the core's lock for every later test.
        shadowOf(TbsHandlerThread.getInstance().getLooper()).idle();
    }

    /**
     * The launcher screen after its splash, once the game page has been loaded.
     */
    public static MainActivity start() throws Exception {
        // The server is listening before the screen is built, so requests sent during startup
        // reach it.
        GameServer.start(GameUSDK.getInstance().getParams().getString("API_SERVER"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // 2500 ms of looper time takes the launcher past its splash. ProgramRunTest finds the web
        // view only after this.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitFor(() -> page(activity).getLastLoadedUrl() != null);
        return activity;
    }

    public static ShadowWebView page(MainActivity activity) {
        // The X5 view is backed by a platform WebView here, and its shadow exposes the loaded URL
        // and the registered JavaScript interfaces.
        return shadowOf((WebView) activity.mX5WebView.getView());
    }

    public static JsProxy bridge(MainActivity activity) {
        return (JsProxy) page(activity).getJavascriptInterface("FJWLSDK");
    }

    /**
     * Waits for the page to be given FJWLSDKCallback.&lt;call&gt;(...) and returns that script.
     */
    public static String pageGiven(MainActivity activity, String call) throws InterruptedException {
        String prefix = "javascript:FJWLSDKCallback." + call + "(";
        // String.valueOf turns a null URL into "null", so the wait keeps going instead of throwing
        // before any page has loaded.
        waitFor(() -> String.valueOf(page(activity).getLastLoadedUrl()).startsWith(prefix));
        return page(activity).getLastLoadedUrl();
    }

    /**
     * The view in the tree whose text is the given one.
     */
    public static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text matches on
        // its characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth first with children in order, so the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the button with that text on the dialog shown last.
     */
    public static void clickOnDialog(String text) throws InterruptedException {
        // The dialog must also be showing, because a dismissed dialog stays the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /**
     * The page logs in: the Huawei sign-in dialog, the server's check, and the page's onLogin.
     */
    public static String login(MainActivity activity) throws InterruptedException {
        // The page reports it has loaded before it asks to log in.
        bridge(activity).LoadOver();
        bridge(activity).Login();
        clickOnDialog(SIGN_IN);
        return pageGiven(activity, "onLogin");
    }

    /**
     * The page's JSON for a payment of 6 yuan.
     */
    public static final String PAY = "{\"orderid\":\"cp-77\",\"amount\":6,\"ratio\":10,\"itemname\":\"60 gems\",\"itemid\":\"gem60\","
            + "\"extdata\":\"x\",\"ordertime\":\"1700000000\",\"sign\":\"s\",\"roleid\":\"r1\",\"rolename\":\"Hero\","
            + "\"srvid\":3,\"srvname\":\"S3\"}";

    /**
     * The text of the view clicked on the sign-in dialog.
     */
    public static final String SIGN_IN = "\u534e\u4e3a\u5e10\u53f7\u767b\u5f55";
}

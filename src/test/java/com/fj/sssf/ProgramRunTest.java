/*
 * Runs the whole program under Robolectric as the host starts it, against the local GameServer at
 * the SDK's API_SERVER address, and prints each screen and callback it meets. The order is fixed:
 * the server first, then the activity, the splash, the game page, LoadOver, Login with its dialog
 * and then Pay. Each step waits, through Program.waitFor, for what the step before it did. The
 * purchase is answered with RESULT_OK, and the run must end in the failure toast.
 */
package com.fj.sssf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.usdk.GameUSDK;
import com.wellavan.sdk.SDKFactory;
import com.wellavan.x5yx.GameApplication;
import com.wellavan.x5yx.NetworkStatusReceiver;
import com.wellavan.xiao7.AdapterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import gameserver.GameServer;

/**
 * The program from the host's start; the README's start command runs this and prints what it saw.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramRunTest {

    /**
     * Builds a one-line text form of a view tree by recursion. It gives the simple class name,
     * then '#' and the resource entry name, quoted text for a TextView, and the children of a
     * group in brackets. Example: a FrameLayout that holds an ImageView with the id welcomeImage
     * gives "FrameLayout[ImageView#welcomeImage]", which the splash check below searches for.
     */
    static String describe(View view) {
        StringBuilder sb = new StringBuilder(view.getClass().getSimpleName());
        // Views without an id have View.NO_ID (-1), so they are skipped, and no entry name is
        // looked up for them.
        if (view.getId() > 0) {
            sb.append('#').append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            sb.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            sb.append('[');
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(i > 0 ? ", " : "").append(describe(((ViewGroup) view).getChildAt(i)));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    @Test
    public void startsThroughTheSplashToTheGamePageThenLogsInAndIsRefusedAPayment() throws Exception {
        // The server must be running before the activity is built, so that the requests sent
        // during startup and login reach it.
        GameServer.start(GameUSDK.getInstance().getParams().getString("API_SERVER"));
        // Robolectric creates the application before the test body runs, so these checks see what
        // the application's startup set up: the SDK adapter and the registered network receiver.
        assertTrue(SDKFactory.GetSDK() instanceof AdapterFactory);
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == NetworkStatusReceiver.getInstance()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        String splash = describe(content);
        System.out.println("screen: " + splash);
        assertTrue(splash.contains("ImageView#welcomeImage"));

        // Moves the main looper's clock on by 2.5 s, so the delayed switch from the splash to the
        // game page runs.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        String main = describe(content);
        System.out.println("screen after 2.5 s: " + main);
        assertTrue(main.contains("X5WebView#mainX5WebView"));

        ShadowWebView page = Program.page(activity);
        Program.waitFor(() -> page.getLastLoadedUrl() != null);
        System.out.println("game page: " + page.getLastLoadedUrl());
        assertTrue(page.getLastLoadedUrl().matches("http://game\\.example/plat/3/g30_3_v3\\.8\\.html\\?v=\\d+&appid=huawei&v=\\d+"));
        System.out.println("page's bridge FJWLSDK: " + page.getJavascriptInterface("FJWLSDK"));
        assertNotNull(Program.bridge(activity));
        assertEquals(activity, GameApplication.mainActivity);

        // LoadOver comes before Login; pageGiven then waits until the page has been sent the
        // onInit callback script.
        Program.bridge(activity).LoadOver();
        System.out.println("page said LoadOver, page given: " + Program.pageGiven(activity, "onInit"));
        Program.bridge(activity).Login();
        // The dialog appears only after the looper has run, so the test waits for it before
        // printing its tree.
        Program.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        System.out.println("page called Login, dialog: " + describe(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        Program.clickOnDialog(Program.SIGN_IN);
        String login = Program.pageGiven(activity, "onLogin");
        System.out.println("signed in, page given: " + login);
        assertTrue(login.startsWith("javascript:FJWLSDKCallback.onLogin(true,"));

        Program.bridge(activity).Pay(Program.PAY);
        // Pay leads the activity to start a purchase screen for a result, and Robolectric only
        // records that start; the test hands the request intent back as the result data.
        Program.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult screen = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("page called Pay, purchase screen: " + screen.intent + " " + screen.intent.getExtras());
        Shadows.shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, screen.intent);
        // showedToast searches every toast shown, not only the latest one, so the failure text is
        // found even if another toast followed it.
        Program.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String payFail = "\u652f\u4ed8\u5931\u8d25:\u5546\u54c1ID\u652f\u4ed8\uff1a\u652f\u4ed8\u5931\u8d25";
        System.out.println("purchase answered unpaid, toasts: \"" + payFail + "\" shown: " + ShadowToast.showedToast(payFail)
                + ", last: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        assertTrue(ShadowToast.showedToast(payFail));
    }
}

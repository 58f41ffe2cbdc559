/*
 * Runs in-app messages through the display inside a started game activity under Robolectric and
 * checks what appears and what is reported. The setup serves one 8×8 PNG from a loopback HTTP
 * server, registers the start-up content provider, starts the program, and pauses and resumes it
 * so the display attaches. Each test hands a message to the messaging singleton through deliver,
 * waits for the HAMFrameLayout to reach the window manager, acts on it, and then waits for the
 * exact report logged under a_2.TAG.
 */
package com.huawei.agconnect.appmessaging.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fj.sssf.MainActivity;
import com.fj.sssf.Program;
import com.huawei.agconnect.AGConnectInitializeProvider;
import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.R;
import com.huawei.agconnect.appmessaging.display.image.ImageCache;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.internal.a_2;
import com.huawei.agconnect.appmessaging.model.BannerMessage;
import com.huawei.agconnect.appmessaging.model.CardMessage;
import com.huawei.agconnect.appmessaging.model.PictureMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * Messages the AppGallery server would send, shown by the program's display on the game screen.
 * The test serves their image as the message's image host would.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppMessageTest {
    /**
     * Answers only /offer.png; it is created in start and stopped in stop, so each test gets its
     * own port.
     */
    private HttpServer images;
    private String image;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the encoded bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 asks the system for any free port and backlog 0 takes its default, so no fixed
        // port can clash.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/offer.png");
            // A length of -1 tells HttpServer there is no body; for 200 the exact PNG size is
            // announced before the bytes are written.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            // Closing ends the exchange; without it the client would keep waiting for the response
            // to finish.
            exchange.close();
        });
        images.start();
        image = "http://127.0.0.1:" + images.getAddress().getPort() + "/offer.png";
        // as the platform does when the application starts (Robolectric starts no providers itself)
        Robolectric.setupContentProvider(AGConnectInitializeProvider.class, "com.cyou.ml.fj_sssf.AGCInitializeProvider");
        activity = Program.start();
        // messages were switched on by the channel's init; the display follows the next resume
        Program.controller.pause().resume();
    }

    @After
    public void stop() {
        images.stop(0);
    }

    /**
     * Casts the messaging singleton to a_2 so tests can call deliver on it; a singleton of another
     * type fails here with ClassCastException.
     */
    private static a_2 server() {
        return (a_2) AGConnectAppMessaging.getInstance();
    }

    /**
     * Waits until a HAMFrameLayout is among the views held by Robolectric's window manager, then
     * returns the first one; the message's views are looked up inside it.
     */
    private View shown() throws InterruptedException {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        Program.waitFor(() -> windows.getViews().stream().anyMatch(v -> v instanceof HAMFrameLayout));
        return windows.getViews().stream().filter(v -> v instanceof HAMFrameLayout).findFirst().get();
    }

    /**
     * The whole log line must equal report, so "dismiss 1" would not match "dismiss 1 AUTO".
     */
    private static void told(String report) throws InterruptedException {
        Program.waitFor(() -> ShadowLog.getLogsForTag(a_2.TAG).stream().anyMatch(l -> l.msg.equals(report)));
    }

    /**
     * Unlike told, this matches a substring of any GameUSDK line and checks once without waiting.
     */
    private static boolean channelLogged(String text) {
        return ShadowLog.getLogsForTag("GameUSDK").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void aBannerShowsItsTextsColoursAndImageUntilItsTimerDismissesIt() throws Exception {
        // Title openness 50 on #FF0000 is expected as #80FF0000, that is alpha 0x80 = 128 of 255.
        server().deliver(new BannerMessage(1, BannerMessage.Banner.builder().title("Sale").titleColor("#FF0000")
                .titleColorOpenness(50).body("Gems -50%").bodyColor("#00FF00").bodyColorOpenness(100)
                .backgroundColor("#FFFFFF").backgroundColorOpenness(100).pictureUrl(image).build()));

        View banner = shown();
        assertEquals("Sale", ((TextView) banner.findViewById(R.id.agc_iam_banner_title)).getText().toString());
        assertEquals(Color.parseColor("#80FF0000"), ((TextView) banner.findViewById(R.id.agc_iam_banner_title)).getCurrentTextColor());
        assertEquals("Gems -50%", ((TextView) banner.findViewById(R.id.agc_iam_banner_body)).getText().toString());
        assertNotNull(((ImageView) banner.findViewById(R.id.agc_iam_banner_image)).getDrawable());
        Program.waitFor(() -> ImageCache.getInstance().getFile(image).exists());

        // Runs main-looper work due within the next 5 simulated seconds before the display report
        // and the channel text are checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        told("display 1");
        assertTrue(channelLogged("\u663e\u793a\u5e94\u7528\u5185\u6d88\u606f"));
        // Another 10 seconds, 15 in all, is expected to let the banner's timer dismiss it with
        // reason AUTO.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        told("dismiss 1 AUTO");
        assertTrue(channelLogged("\u5e94\u7528\u5185\u6d88\u606f\u5df2\u9500\u6bc1"));
    }

    @Test
    public void aCardsButtonOpensItsActionAndReportsTheClick() throws Exception {
        // Without a ResolveInfo for ACTION_VIEW on this URL, Robolectric's package manager
        // resolves no activity; the registered browser lets the click's intent resolve.
        String action = "https://event.example/offer";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(action)), browser);
        server().deliver(new CardMessage(2, CardMessage.Card.builder().title("Event").titleColor("#000000")
                .body("Join now").bodyColor("#333333").backgroundColor("#FFFFFF").backgroundColorOpenness(90)
                .portraitPictureUrl(image).landscapePictureUrl(image)
                .majorButton(CardMessage.Button.builder().text("Go").textColor("#0000FF").actionUrl(action).build())
                .build()));

        View card = shown();
        assertEquals("Event", ((TextView) card.findViewById(R.id.agc_iam_card_title)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.agc_iam_card_btn_minor).getVisibility());
        card.findViewById(R.id.agc_iam_card_btn_major).performClick();

        // The click is reported first, then a dismissal with reason CLICK, and the started
        // activity carries the action URL as its data.
        told("click 2");
        told("dismiss 2 CLICK");
        assertEquals(action, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPictureIsDismissedByBackByItsCloseButtonAndByATapOutside() throws Exception {
        // Each message gets its own id, 3, 4 and 5, so each dismissal report names only its own
        // message.
        server().deliver(new PictureMessage(3, new PictureMessage.Picture(image, null)));
        View picture = shown();
        picture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        told("dismiss 3 BACK_BUTTON");

        server().deliver(new PictureMessage(4, new PictureMessage.Picture(image, null)));
        shown().findViewById(R.id.agc_iam_picture_close).performClick();
        told("dismiss 4 CLICK");

        server().deliver(new PictureMessage(5, new PictureMessage.Picture(image, null)));
        // MotionEvent.obtain takes down time and event time in uptime milliseconds; ACTION_OUTSIDE
        // at 0,0 with no meta state is expected to dismiss with CLICK_OUTSIDE.
        long now = SystemClock.uptimeMillis();
        shown().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        told("dismiss 5 CLICK_OUTSIDE");
    }

    @Test
    public void anImageThatCannotBeHadIsReportedAsAnError() throws Exception {
        // Replacing "offer" gives a /gone.png path, which the server answers with 404, so the
        // image can never be loaded.
        server().deliver(new PictureMessage(6, new PictureMessage.Picture(image.replace("offer", "gone"), null)));

        // An error report for id 6 is expected, together with a matching text under the GameUSDK
        // tag.
        told("error 6");
        assertTrue(channelLogged("\u65e0\u6cd5\u663e\u793a\u5e94\u7528\u5185\u6d88\u606f"));
    }
}

package com.fj.sssf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.game.usdk.GameUSDK;
import com.wellavan.plugs.JsProxy;

import org.robolectric.Robolectric;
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
     * Runs the main looper until the condition holds (at most 5 s); work on other threads goes on.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * The launcher screen after its splash, once the game page has been loaded.
     */
    public static MainActivity start() throws Exception {
        GameServer.start(GameUSDK.getInstance().getParams().getString("API_SERVER"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitFor(() -> page(activity).getLastLoadedUrl() != null);
        return activity;
    }

    public static ShadowWebView page(MainActivity activity) {
        return shadowOf((WebView) activity.mX5WebView.getView());
    }

    public static JsProxy bridge(MainActivity activity) {
        return (JsProxy) page(activity).getJavascriptInterface("FJWLSDK");
    }
}

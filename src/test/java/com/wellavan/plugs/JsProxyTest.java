/*
 * Calls the page bridge's methods directly on a started MainActivity and checks their answers
 * against the package, its metadata, the settings, local game files and started intents. Each test
 * starts its own activity with Program.start and gets the bridge from Program.bridge.
 */
package com.wellavan.plugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.fj.sssf.MainActivity;
import com.fj.sssf.Program;
import com.wellavan.tools.WebUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JsProxyTest {

    @Test
    public void gettersAnswerFromThePackageTheSettingsAndTheDevice() throws Exception {
        MainActivity activity = Program.start();
        JsProxy bridge = Program.bridge(activity);

        assertEquals("H5 Game", bridge.GetAppName());
        assertEquals("1.0.59", bridge.GetAppVersionName());
        assertEquals(59, bridge.GetAppVersionCode());
        assertEquals("com.cyou.ml.fj_sssf", bridge.GetAppPackageName());
        assertEquals("huawei", bridge.GetChannelId());
        assertEquals("5101", bridge.GetCmbiChannelId());
        assertEquals("51", bridge.GetAppId());
        assertEquals("51", bridge.GetMetaData("APP_ID"));
        // A metadata key that is not present comes back as an empty string, not null.
        assertEquals("", bridge.GetMetaData("NO_SUCH_KEY"));

        // a device answers the System table's android_id from the Secure table; Robolectric keeps them apart
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        JSONObject info = new JSONObject(bridge.getMobileInfo());
        assertEquals("a1b2c3d4", info.getString("androidId"));
        // The imei field is expected to carry the same value as androidId here.
        assertEquals("a1b2c3d4", info.getString("imei"));
        assertEquals(android.os.Build.BRAND, info.getString("deviceBrand"));
        // Only the presence of oaid is checked, not its value.
        assertTrue(info.has("oaid"));
    }

    @Test
    public void localFilesAreFoundServedAndTheCacheCleaned() throws Exception {
        MainActivity activity = Program.start();
        JsProxy bridge = Program.bridge(activity);
        // HasFile and GetFilePath look under files/game, so the relative path res/main.js maps to
        // files/game/res/main.js.
        File local = new File(activity.getFilesDir(), "game/res/main.js");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), "var a;".getBytes());
        File cached = new File(activity.getCacheDir(), "old.bin");
        Files.write(cached.toPath(), new byte[3]);

        assertTrue(bridge.HasFile("res/main.js"));
        assertEquals(local.getAbsolutePath(), bridge.GetFilePath("res/main.js"));
        assertFalse(bridge.HasFile("res/none.js"));
        assertEquals("", bridge.GetFilePath("res/none.js"));
        // The query string ?v=2 is expected not to affect the lookup; a URL whose file is missing
        // gives a null response.
        assertEquals("var a;", new String(WebUtil.CreateResponse("http://game.example/res/main.js?v=2").getData().readAllBytes()));
        assertNull(WebUtil.CreateResponse("http://game.example/res/none.js"));

        bridge.CleanCache();
        // The test waits, so the cache file may be removed after CleanCache returns.
        Program.waitFor(() -> !cached.exists());
    }

    @Test
    public void thePageSendsItselfOrTheBrowserToAnAddress() throws Exception {
        MainActivity activity = Program.start();
        JsProxy bridge = Program.bridge(activity);

        bridge.SetURL("http://game.example/other.html");
        // The load is waited for rather than checked at once, so SetURL may load the page on a
        // later step.
        Program.waitFor(() -> "http://game.example/other.html".equals(Program.page(activity).getLastLoadedUrl()));

        bridge.OpenExternalBrowser("http://help.example/");
        Program.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://help.example/", browser.getDataString());
    }
}

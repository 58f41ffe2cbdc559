/*
 * Feeds connectivity broadcasts through the application and checks the status that the
 * NetworkStatusReceiver singleton derives from them, along with the WebUtil.HasNetwork flag. The
 * connect helper replaces the mobile and wifi entries in Robolectric's ConnectivityManager, sends
 * CONNECTIVITY_ACTION and drains the main looper, so each assertion sees how the receiver handled
 * that broadcast.
 */
package com.wellavan.x5yx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.wellavan.tools.WebUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusReceiverTest {

    /** A null mobile means a device with no mobile radio. */
    private static void connect(Boolean mobile, boolean wifi) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile removes the TYPE_MOBILE entry; otherwise both networks are marked
        // available and only their state tells connected from disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile == null ? null : ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_MOBILE, 0, true, mobile ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery runs on the main looper; without idling, the asserts would still see
        // the previous status.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aConnectivityBroadcastSetsTheStateAndWhetherThePageHasANetwork() {
        // The receiver is a singleton whose status carries over between connect calls, so each
        // step sets both networks afresh.
        NetworkStatusReceiver receiver = NetworkStatusReceiver.getInstance();

        connect(false, false);
        assertEquals(NetworkStatusReceiver.NetWorkStatus.NONE, receiver.status);
        assertFalse(WebUtil.HasNetwork);

        connect(false, true);
        assertEquals(NetworkStatusReceiver.NetWorkStatus.WIFI, receiver.status);
        assertTrue(WebUtil.HasNetwork);

        // With mobile only, HasNetwork is not checked; the status alone is expected to be MOBILE.
        connect(true, false);
        assertEquals(NetworkStatusReceiver.NetWorkStatus.MOBILE, receiver.status);

        connect(true, true);
        assertEquals(NetworkStatusReceiver.NetWorkStatus.ALL, receiver.status);
    }

    @Test
    public void aDeviceWithNoMobileRadioSeesItsWifiGoAndCome() {
        NetworkStatusReceiver receiver = NetworkStatusReceiver.getInstance();

        connect(null, true);
        assertEquals(NetworkStatusReceiver.NetWorkStatus.WIFI, receiver.status);
        assertTrue(WebUtil.HasNetwork);

        connect(null, false);
        assertEquals(NetworkStatusReceiver.NetWorkStatus.NONE, receiver.status);
        assertFalse(WebUtil.HasNetwork);
    }
}

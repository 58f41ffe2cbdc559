/*
 * Starts the program against GameServer and checks two refusals from it. A login check whose
 * ptoken differs from the access_token in pdata ends in loginFail with -4 and "token check
 * failed". A delivery request for an order the server does not know makes the SDK send an event
 * 6082 that names the order.
 */
package com.game.usdk.platform;

import static org.junit.Assert.assertEquals;

import com.fj.sssf.MainActivity;
import com.fj.sssf.Program;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class HwhmsPlatformSDKTest {

    @Test
    public void aTokenTheServerRefusesIsALoginFailure() throws Exception {
        MainActivity activity = Program.start();
        GameUPlatformUser user = new GameUPlatformUser(activity);
        user.setPuid("p1");
        // ptoken (at-p2) and pdata's access_token (at-p1) differ, and the test expects the
        // server's check to refuse this pair.
        user.setPtoken("at-p2");
        user.setPdata("{\"playerId\":\"p1\",\"access_token\":\"at-p1\"}");
        // An array lets the anonymous listener write its answer, because a lambda or inner class
        // can't assign a local variable.
        final String[] answer = {null};

        new HwhmsPlatformSDK(activity).loginVerifyToken(activity, user, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser user) {
                answer[0] = "success";
            }

            @Override
            public void loginFail(int code, String msg) {
                answer[0] = code + " " + msg;
            }
        });

        // waitFor keeps running the main looper, so the listener can be called while the test
        // waits.
        Program.waitFor(() -> answer[0] != null);
        assertEquals("-4 token check failed", answer[0]);
    }

    @Test
    public void aDeliveryTheServerRefusesIsReportedAsFailed() throws Exception {
        Program.start();
        String purchase = "{\"productId\":\"gem60\",\"developerPayload\":\"no-such-order\",\"purchaseState\":0}";

        new OrderManager("6").requestDelivery(purchase, "sig-1");

        // The report is found in the received requests by its event_id and by the payload it
        // quotes.
        Program.waitFor(() -> GameServer.received.stream().anyMatch(r -> r.contains("event_id=6082")
                && r.contains("no-such-order")));
    }
}

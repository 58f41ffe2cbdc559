/*
 * Feeds IdentifyJsApi two captcha answers as JSON text, the way the page sends them. Only the
 * answer that carries ret should reach the result callback, with its fields mapped onto
 * IdentifyResult.
 */
package com.cynono.anit.brush.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynono.anit.brush.data.IdentifyResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdentifyJsApiTest {

    @Test
    public void aPagesCaptchaResultReachesTheCallbackAndOneWithoutRetDoesNot() {
        List<IdentifyResult> results = new ArrayList<>();
        IdentifyJsApi api = new IdentifyJsApi(results::add);

        api.sdkCaptchaData("{\"ret\":0,\"appid\":\"a1\",\"ticket\":\"t-9\",\"randstr\":\"@x\"}");
        // This answer has no ret field, so it should not produce a result.
        api.sdkCaptchaData("{\"ticket\":\"t-10\"}");

        // Only the first answer should have reached the callback.
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).getRet());
        assertEquals("t-9", results.get(0).getTicket());
        assertEquals("@x", results.get(0).getRandStr());
        assertTrue(results.get(0).getAppId().equals("a1"));
    }
}

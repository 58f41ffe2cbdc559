/*
 * Sends requests through OkHttpNetworkRequestClient to the local GameServer and then reads
 * GameServer.received to see how one parameter arrived with a GET, a form POST and a JSON POST.
 * The value has a space and an '&', so a wrong encoding would split it or change it.
 */
package com.galrotor.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrotor.base.network.okhttp3.OkHttpNetworkRequestClient;
import com.game.usdk.GameUSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class OkHttpNetworkRequestClientTest {

    /**
     * Turns the listener's asynchronous answer into a return value: onSuccess completes the future
     * and onFailure fails it. get then waits at most 5 s and throws on a failure or a timeout.
     */
    private static String send(NetworkRequest request) throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        request.setParameters(Collections.singletonMap("name", "a b&c"));
        request.setOnNetworkRequestListener(new OnSimpleNetworkRequestListener() {
            @Override
            public void onSuccess(NetworkRequest request, String content) {
                answer.complete(content);
            }

            @Override
            public void onFailure(NetworkRequest request, IOException e) {
                answer.completeExceptionally(e);
            }
        });
        OkHttpNetworkRequestClient.create().send(request);
        return answer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void aGetAndAFormAndAJsonPostAreAnsweredThroughTheListener() throws Exception {
        String server = GameUSDK.getInstance().getParams().getString("API_SERVER");
        GameServer.start(server);

        assertEquals(1, new JSONObject(send(new NetworkRequest(server + "/probe/get?x=1", "GET"))).getInt("code"));
        send(new NetworkRequest(server + "/probe/form", "POST"));
        NetworkRequest json = new NetworkRequest(server + "/probe/json", "POST");
        json.setContentType("application/json");
        send(json);

        // In the GET, the parameter is added to the query, which already holds x=1, so the check
        // is written not to depend on order. The form body arrives decoded back to the raw value.
        // The JSON POST arrives as one json entry that holds the parameters as an object.
        assertTrue(GameServer.received.stream().anyMatch(r -> r.startsWith("/probe/get {") && r.contains("x=1") && r.contains("name=a b&c")));
        assertTrue(GameServer.received.contains("/probe/form {name=a b&c}"));
        assertTrue(GameServer.received.contains("/probe/json {json={\"name\":\"a b&c\"}}"));
    }
}

package com.game.usdk.xutils.http.net;

/**
 * The answer of one request to the game SDK's server, on the main thread.
 */
public interface SDKNetworkCallback {
    /**
     * The server accepted the request; data is the JSON text of its "data".
     */
    void onSuccess(int code, String msg, String data);

    /**
     * The server refused the request with its code and message.
     */
    void onError(int code, String msg, String data);

    /**
     * No answer could be had or read.
     */
    void onNetError(String errorMsg);
}

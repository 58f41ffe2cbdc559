package com.galrotor.base.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * Told, on the client's thread, how a request ended. The stream of a success must be read and
 * closed by the listener.
 */
public interface OnNetworkRequestListener {
    /**
     * The listener owns content and must close it, even when it does not read it.
     */
    void onSuccess(NetworkRequest request, InputStream content);

    void onFailure(NetworkRequest request, IOException e);
}

/*
 * Base for network clients: subclasses send and cancel NetworkRequests, and the setters only store
 * the two timeouts, in milliseconds, in protected fields.
 */
package com.galrotor.base.network;

/**
 * Sends NetworkRequests; each answer goes to the request's listener.
 */
public abstract class INetworkRequestClient {
    protected int connectTimeoutMillis;
    protected int readTimeoutMillis;

    public abstract void send(NetworkRequest request);

    /**
     * NetworkRequest.cancel marks the request cancelled before calling this.
     */
    public abstract void cancel(NetworkRequest request);

    public void setConnectTimeoutMillis(int timeoutMillis) {
        connectTimeoutMillis = timeoutMillis;
    }

    public void setReadTimeoutMillis(int timeoutMillis) {
        readTimeoutMillis = timeoutMillis;
    }
}

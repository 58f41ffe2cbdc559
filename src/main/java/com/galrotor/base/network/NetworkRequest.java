package com.galrotor.base.network;

import java.util.Map;

/**
 * One HTTP request: GET puts the parameters in the query, POST in a form body, or in a JSON body
 * when the content type is "application/json".
 */
public class NetworkRequest {
    private final String url;
    private final String method;
    /**
     * Form encoding unless changed; set "application/json" to send the parameters of a POST as
     * JSON.
     */
    private String contentType = "application/x-www-form-urlencoded";
    /**
     * Null until set.
     */
    private Map<String, String> headers;
    private Map<String, String> parameters;
    /**
     * Kept apart from parameters so these values are not encoded a second time.
     */
    private Map<String, String> encodedParameters;
    private OnNetworkRequestListener onNetworkRequestListener;
    /**
     * Volatile so the client's thread sees a cancel made on another thread.
     */
    private volatile boolean cancelled;

    public NetworkRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    /**
     * Parameters that are already percent-encoded and are sent as they are.
     */
    public Map<String, String> getEncodedParameters() {
        return encodedParameters;
    }

    public void setEncodedParameters(Map<String, String> encodedParameters) {
        this.encodedParameters = encodedParameters;
    }

    public OnNetworkRequestListener getOnNetworkRequestListener() {
        return onNetworkRequestListener;
    }

    public void setOnNetworkRequestListener(OnNetworkRequestListener listener) {
        this.onNetworkRequestListener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Marks the request so that its listener hears nothing more; the client cancels the call.
     */
    public void cancel(INetworkRequestClient client) {
        // Marked first, so the flag is already set when the client's cancel runs.
        cancelled = true;
        client.cancel(this);
    }
}

package com.cynono.face.recognition.network;

/**
 * The answer of one of the host's requests.
 */
public interface ICallback<T> {
    void onSuccess(T result);

    /**
     * The failure comes as a text, not an exception.
     */
    void onFail(String message);
}

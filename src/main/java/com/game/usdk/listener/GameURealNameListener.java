package com.game.usdk.listener;

/**
 * The anti-addiction answer: -1 not verified, 0 verified minor, 1 verified adult.
 */
public interface GameURealNameListener {
    /**
     * onError is for a failed query; an unverified user arrives here with authCode -1.
     */
    void onResult(int authCode, String authMsg);

    void onError(int code, String msg);
}

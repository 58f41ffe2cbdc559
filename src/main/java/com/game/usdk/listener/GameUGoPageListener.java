/*
 * Tells the result of a page action: a code, plus a message on failure.
 */
package com.game.usdk.listener;

public interface GameUGoPageListener {
    void performSuccess(int code);

    void performFail(int code, String msg);
}

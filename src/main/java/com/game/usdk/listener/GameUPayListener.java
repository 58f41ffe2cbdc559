/*
 * Tells the payment's result; success carries no data, a failure a code and message.
 */
package com.game.usdk.listener;

public interface GameUPayListener {
    void paySuccess();

    void payFail(int code, String msg);
}

/*
 * The game's callback for the exit flow; only success is reported.
 */
package com.game.usdk.listener;

public interface GameUExitListener {
    void exitSuccess();
}

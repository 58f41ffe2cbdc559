package com.huawei.agconnect.appmessaging.display;

import android.os.CountDownTimer;

/**
 * A timer: start(callback, total, interval) calls back once total milliseconds have passed, counting
 * in steps of interval; cancel() stops it. Starting it again replaces the running count.
 */
public class MessageTimer {
    public interface OnFinishListener {
        void onFinish();
    }

    private CountDownTimer timer;

    public void start(final OnFinishListener callback, long totalMillis, long intervalMillis) {
        // Cancelling first means only the newest count can call back.
        cancel();
        // CountDownTimer calls back on the thread that created it, which needs a Looper.
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Cleared before the callback, so a callback that starts the timer again keeps its
                // new count.
                timer = null;
                callback.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

package com.huawei.agconnect.appmessaging.display;

import android.os.CountDownTimer;

/**
 * A timer: a(callback, total, interval) calls back once total milliseconds have passed, counting in
 * steps of interval; a() stops it. Starting it again replaces the running count.
 */
public class f {
    public interface a_2 {
        void a();
    }

    private CountDownTimer timer;

    public void a(final a_2 callback, long totalMillis, long intervalMillis) {
        a();
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timer = null;
                callback.a();
            }
        }.start();
    }

    public void a() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

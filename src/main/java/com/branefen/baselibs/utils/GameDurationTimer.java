/*
 * Counts play time in ticks of DEFAULT_MIN_DELAYED milliseconds on the main thread. Each
 * registered timer's listener is told when its own interval of ticks completes, and stop sends a
 * final partial report. start resets the shared count and arms the handler; each handled message
 * adds one tick and re-arms through realStart; stop cancels pending ticks. The count, the flags
 * and the timer list are all static, so every instance shares one clock, and no tick is scheduled
 * unless enable(true) was called.
 */
package com.branefen.baselibs.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class GameDurationTimer {

    private static final String TAG = GameDurationTimer.class.getSimpleName();

    /**
     * 默认最小间隔
     */
    private static final int DEFAULT_MIN_INTERVAL = 1;

    private static final int DEFAULT_MIN_DELAYED = 60_000;

    private static final int EVENT_GAME_DURATION = 1;

    private static boolean enabled;
    private static boolean started;
    private static boolean inForeground;

    private static int gameDuration;

    /**
     * Each message adds one tick, notifies the timers, and then schedules the next tick only if
     * counting is still enabled.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (EVENT_GAME_DURATION == msg.what) {
                gameDuration += DEFAULT_MIN_INTERVAL;
                notifyGameDuration(false);
                realStart();
            }
        }
    };

    private static final List<GameDurationTimer> list = new ArrayList<>();

    private final int interval;
    private final OnGameDurationListener listener;

    public GameDurationTimer(int interval, OnGameDurationListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    private static void notifyGameDuration(boolean isFinalPing) {
        // Iterates over a copy so that a listener can call addTimer or removeTimer inside its
        // callback without disturbing the loop.
        List<GameDurationTimer> copy = new ArrayList<>(list);
        for (GameDurationTimer gameDurationTimer : copy) {
            // interval is a divisor and must be positive. With interval 5, a regular tick at
            // gameDuration 10 maps remainder 0 to 5 and fires, while 7 gives 2 and does not fire.
            // A final ping at 12 reports the leftover 2, and at 10 it reports nothing.
            int duration = gameDuration % gameDurationTimer.interval;
            if (!isFinalPing && gameDuration > 0 && duration == 0) {
                duration = gameDurationTimer.interval;
            }
            gameDurationTimer.notifyGameDuration(duration, isFinalPing);
        }
    }

    private void notifyGameDuration(int duration, boolean isFinalPing) {
        Logger.i(TAG, "duration:" + duration);
        if (!isFinalPing) {
            if (duration == interval){
                listener.onGameDuration(duration, gameDuration, inForeground);
            }
        } else {
            if (duration > 0){
                listener.onGameDuration(duration, gameDuration, inForeground);
            }
        }
    }

    public static void addTimer(GameDurationTimer gameDurationTimer) {
        // A null timer is ignored, and the contains check stops the same timer being added twice.
        if (null != gameDurationTimer && !list.contains(gameDurationTimer)) {
            list.add(gameDurationTimer);
        }
    }

    public static void removeTimer(GameDurationTimer gameDurationTimer) {
        list.remove(gameDurationTimer);
    }

    public static void enable(boolean enable) {
        enabled = enable;
        if (started) {
            realStart();
        }
    }

    public static void start() {
        if (started) {
            return;
        }
        started = true;
        gameDuration = 0;
        realStart();
    }

    private static void realStart() {
        // The hasMessages check keeps at most one tick pending, so repeated enable or realStart
        // calls never speed up the count. Disabling does not cancel a tick already queued: it
        // fires once more and is not re-armed.
        if (enabled && !handler.hasMessages(EVENT_GAME_DURATION)) {
            handler.sendEmptyMessageDelayed(EVENT_GAME_DURATION, DEFAULT_MIN_DELAYED);
        }
    }

    /**
     * activity 可见
     */
    public static void onActivityResume(){
        inForeground = true;
    }

    /**
     * activity 不可见
     */
    public static void onActivityPause(){
        inForeground = false;
    }

    public static void stop() {
        if (!started) {
            return;
        }
        started = false;

        // Pending ticks are dropped, so a partly elapsed tick is not counted, and the final ping
        // is sent only while enabled.
        handler.removeCallbacksAndMessages(null);

        if (enabled) {
            notifyGameDuration(true);
        }
    }


    /**
     * sdk数据上报时间信号
     *
     */
    public interface OnGameDurationListener {
        /**
         * 信号回调
         *
         * @param duration 当前时间间隔
         * @param gameDuration 游戏上报时长
         * @param inForeground 游戏是否在前台
         */
        void onGameDuration(int duration, int gameDuration, boolean inForeground);
    }
}

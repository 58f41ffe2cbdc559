/*
 * Registers itself with the application when constructed and logs each activity lifecycle event
 * into a bounded queue, while counting started minus stopped activities to tell whether the app is
 * in front. CrashRecord reads the start time, the queue and the count when a crash happens. All
 * access to the queue and the count is synchronized on the recorder.
 */
package com.galrotor.component.appquality.b;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the last activity lifecycle events and whether an activity is started, from the time it is
 * made.
 */
public final class LifecycleRecorder implements Application.ActivityLifecycleCallbacks {
    private static final int MAX_RECORDS = 20;
    public final long startTime = System.currentTimeMillis();
    private final Deque<String> records = new ArrayDeque<>();
    private int startedActivities;

    public LifecycleRecorder(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    private synchronized void record(Activity activity, String event) {
        // With 20 entries held the oldest is dropped first, so the queue never grows past 20.
        if (records.size() == MAX_RECORDS) {
            records.removeFirst();
        }
        // Each entry reads SimpleName:event@millis, e.g. MainActivity:resumed@ followed by the
        // current time in milliseconds.
        records.addLast(activity.getClass().getSimpleName() + ":" + event + "@" + System.currentTimeMillis());
    }

    /**
     * The kept events, oldest first, one per line.
     */
    public synchronized String getRecords() {
        return String.join("\n", records);
    }

    public synchronized boolean isAppInFront() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        record(activity, "created");
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        // Counts only activities started after registration in the constructor.
        startedActivities++;
        record(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        record(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity, "paused");
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        startedActivities--;
        record(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        record(activity, "destroyed");
    }
}

/*
 * Tells whether the caller runs on the main thread by comparing it with the main Looper's thread.
 */
package com.galrotor.base.common.util;

import android.os.Looper;

/**
 * 线程处理
 *
 */
public class ThreadUtils {

    /**
     * 判断是否为 UI 线程
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

}

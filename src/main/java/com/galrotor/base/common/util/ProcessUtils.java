/*
 * Reads the current process name from /proc/<pid>/cmdline. It compares that name with the package
 * name to tell whether the code runs in the app's main process. A read failure yields an empty
 * name, so isMainProcess then returns false.
 */
package com.galrotor.base.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {
    /**
     * 获取当前进程 ID
     *
     * @return 当前进程 ID
     */
    public static int getCurrentProcessId() {
        return android.os.Process.myPid();
    }

    /**
     * 获取当前进程的进程名称
     *
     * @param context 上下文对象
     * @return 当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        // The context is not used; the name comes only from this process's pid.
        return getProcessName(getCurrentProcessId());
    }

    /**
     * 根据进程 ID 获取进程名称
     *
     * @param pid 进程 ID
     * @return 进程名称
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline has no newline, so readLine takes the whole content. trim strips the
            // trailing NUL characters, e.g. "com.app\0" becomes "com.app".
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // An empty file makes readLine return null, and that null is returned as is.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignore) {
            }
        }
        // Any error while opening or reading gives an empty string.
        return "";
    }

    /**
     * 是否为应用程序主进程。
     * <p>
     * 对于主进程，总是满足 {@code packageName == processName}。
     */
    public static boolean isMainProcess(Context context) {
        Preconditions.checkNotNull(context);
        // Only the main process is named exactly after the package, so a null or empty name
        // compares false.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }
}

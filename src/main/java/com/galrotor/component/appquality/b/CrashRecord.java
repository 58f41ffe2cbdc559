/*
 * Snapshots one crash into public fields: the full constructor fills them from the context,
 * DeviceInfo, the config, the lifecycle recorder and the throwable, while the empty one leaves
 * them for CrashRecordStore to fill from a cache file. The random id also names that file.
 */
package com.galrotor.component.appquality.b;

import android.content.Context;
import android.util.Log;

import com.galrotor.base.common.util.ProcessUtils;
import com.galrotor.component.appquality.Config;
import com.galrotor.component.appquality.UserInfo;
import com.galrotor.component.deviceinfo.DeviceInfo;

import java.util.UUID;

/**
 * What is known of one crash, taken on the crashing thread: the package, the device, the exception
 * and the lifecycle before it.
 */
public final class CrashRecord {
    /**
     * How many leading lines of the full stack trace make up the key trace.
     */
    private static final int KEY_STACK_LINES = 5;

    public String id;
    public String packageName;
    public String versionName;
    public long versionCode;
    public String sdkVersion;
    public long crashTime;
    public String processName;
    public String threadName;
    public String deviceModel;
    public String totalMemory;
    public String availableMemory;
    public String totalStorage;
    public String availableStorage;
    public String crashName;
    public String crashMessage;
    public String keyCrashStackTrace;
    public String detailedCrashStackTrace;
    public long runDuration;
    public boolean isAppInFront;
    public String lifecycleRecords;
    public Config config;
    public UserInfo userInfo;

    /**
     * For a record read back from its cache file.
     */
    public CrashRecord() {
    }

    public CrashRecord(Context context, Config config, UserInfo userInfo, LifecycleRecorder lifecycleRecorder,
                       Thread thread, Throwable throwable) {
        // A fresh UUID per crash, so each record gets its own cache file name.
        this.id = UUID.randomUUID().toString();
        this.config = config;
        this.userInfo = userInfo;
        this.crashTime = System.currentTimeMillis();
        this.packageName = context.getPackageName();
        this.versionName = DeviceInfo.getAppVersionName();
        this.versionCode = DeviceInfo.getAppVersionCode();
        // Taken from the config, so config must not be null.
        this.sdkVersion = config.getSqSdkVersion();
        this.processName = ProcessUtils.getCurrentProcessName(context);
        this.threadName = thread.getName();
        this.deviceModel = DeviceInfo.getDeviceModel();
        this.totalMemory = DeviceInfo.getFormattedTotalMemory();
        this.availableMemory = DeviceInfo.getFormattedAvailableMemory();
        this.totalStorage = DeviceInfo.getFormattedTotalStorageSize();
        this.availableStorage = DeviceInfo.getFormattedAvailableStorageSize();
        this.crashName = throwable.getClass().getName();
        // String.valueOf turns a null message into the text "null".
        this.crashMessage = String.valueOf(throwable.getMessage());
        this.detailedCrashStackTrace = Log.getStackTraceString(throwable);
        String[] lines = detailedCrashStackTrace.split("\n");
        StringBuilder key = new StringBuilder();
        // Keeps the first five lines, each ending in a newline: a 40-line trace gives the
        // exception line and four frames, a 3-line trace gives all three.
        for (int i = 0; i < Math.min(KEY_STACK_LINES, lines.length); i++) {
            key.append(lines[i]).append('\n');
        }
        this.keyCrashStackTrace = key.toString();
        // Milliseconds from the recorder's creation to the crash, e.g. made at 1000 and crashed at
        // 61000 gives 60000.
        this.runDuration = crashTime - lifecycleRecorder.startTime;
        this.isAppInFront = lifecycleRecorder.isAppInFront();
        this.lifecycleRecords = lifecycleRecorder.getRecords();
    }
}

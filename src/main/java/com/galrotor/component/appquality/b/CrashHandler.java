/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the previous
 * handler so it can be chained. When enabled, a crash becomes a CrashRecord, which may be dumped
 * to the log, is written to a cache file on a separate thread, and is then uploaded as an event
 * whose success callback deletes that file. CachedCrashReporter also calls uploadCrashRecord to
 * resend records cached by earlier runs. The enabled, debugMode and userInfo fields are plain
 * mutable fields that are read at crash time, so they must be set before a crash to take effect.
 */
package com.galrotor.component.appquality.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.galrotor.base.common.util.EncodeUtils;
import com.galrotor.base.common.util.Preconditions;
import com.galrotor.base.network.NetworkRequest;
import com.galrotor.base.network.OnSimpleNetworkRequestListener;
import com.galrotor.component.appquality.Config;
import com.galrotor.component.appquality.Event;
import com.galrotor.component.appquality.UserInfo;
import com.galrotor.component.appquality.a.EventReporter;
import com.galrotor.component.appquality.a.OaidCallback;
import com.galrotor.component.deviceinfo.DeviceInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final Context context;

    public final Config config;

    public final LifecycleRecorder lifecycleRecorder;

    public final Thread.UncaughtExceptionHandler defaultHandler;

    public boolean enabled;

    public boolean debugMode;

    public UserInfo userInfo;

    public CrashHandler(Context context, Config config) {

        this.context = Preconditions.checkNotNull(context);
        this.config = Preconditions.checkNotNull(config);
        // This must be read before the setDefaultUncaughtExceptionHandler call below; otherwise it
        // would capture this handler and recurse into itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
        this.lifecycleRecorder = new LifecycleRecorder(context);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Any failure while reporting is swallowed, so the chained previous handler is still
        // reached.
        if (enabled) {
            try {
                reportCrash(t, e);
            } catch (Exception ex) {
            }
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }

    }

    /**
     * 报告异常
     */
    public final void reportCrash(final Thread thread, final Throwable throwable) {

        // One snapshot is taken here and shared by the debug log, the cache writer and the upload.
        CrashRecord crashRecord = new CrashRecord(context, config, userInfo, lifecycleRecorder, thread, throwable);

        if (debugMode) {
            Log.e("AppQuality", "-------- Crash Record - App Quality --------");
            Log.e("AppQuality", "Package Name: " + context.getPackageName());

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                Log.e("AppQuality", "Version Name: " + packageInfo.versionName);
                // getLongVersionCode exists only from API 28 (P); older releases fall back to the
                // int versionCode field.
                Log.e("AppQuality", "Version Code: " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Log.e("AppQuality", "Crash Time: " + crashRecord.crashTime);

            Log.e("AppQuality", "Process Name: " + crashRecord.processName);
            Log.e("AppQuality", "Thread Name:" + crashRecord.threadName);
            Log.e("AppQuality", "Device Model:" + DeviceInfo.getDeviceModel());
            Log.e("AppQuality", "Menory Info:" + crashRecord.availableMemory + "/" + crashRecord.totalMemory);
            Log.e("AppQuality", "Storage Info:" + crashRecord.availableStorage + "/" + crashRecord.totalStorage);

            Log.e("AppQuality", "Crash Stack:");
            Log.e("AppQuality", crashRecord.detailedCrashStackTrace);
            Log.e("AppQuality", "------------- Crash Record End -------------");
        }


        //写入崩溃缓存文件
        Thread cacheThread = new Thread(new CrashReportWriter(context, crashRecord));
        cacheThread.start();
        // The upload waits for the cache file, so that a successful upload finds the file to delete.
        try {
            cacheThread.join();
        } catch (InterruptedException e) {
        }

        //上报崩溃信息
        uploadCrashRecord(context, crashRecord);

        try {
            // This gives the asynchronous upload 500 ms to get going before uncaughtException
            // hands the crash on to the previous handler.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }
    }

    /**
     * 上报崩溃信息
     */
    public final void uploadCrashRecord(Context context, CrashRecord crashRecord) {

        // The event carries the crash time rather than the upload time, so records resent later
        // keep their original timestamp.
        Event event = new Event("499", "49901",
                null, crashRecord.crashTime);

        Map<String, String> param = new HashMap<>(16);

        // The five free-text fields are URL-encoded. If encoding throws, the remaining puts in
        // this block are skipped and those keys are absent from the upload.
        try {
            param.put("crash_name", EncodeUtils.urlEncode(crashRecord.crashName));
            param.put("crash_info", EncodeUtils.urlEncode(crashRecord.crashMessage));
            param.put("crash_stack", EncodeUtils.urlEncode(crashRecord.keyCrashStackTrace));
            param.put("crash_detailed_stack", EncodeUtils.urlEncode(crashRecord.detailedCrashStackTrace));
            param.put("life_cycle", EncodeUtils.urlEncode(crashRecord.lifecycleRecords));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // For example, process "com.app:remote" and thread "main" give "com.app:remote#main".
        param.put("exception_process_thread", crashRecord.processName + "#" + crashRecord.threadName);
        param.put("use_time", crashRecord.runDuration + "");
        param.put("is_front", crashRecord.isAppInFront + "");


        // Config and user info are taken from the record, not from this handler, so records cached
        // by earlier runs are uploaded with the values captured at their crash time.
        Config config = crashRecord.config;

        UserInfo userInfo = crashRecord.userInfo;

        OnSimpleNetworkRequestListener listener = new OnSimpleNetworkRequestListener() {
            @Override
            public void onSuccess(NetworkRequest sender, String responseText) {

                //删除缓存
                Thread cacheDeleterThread = new Thread(new CrashCacheDeleter(context, crashRecord));
                cacheDeleterThread.start();

            }

            // A failure does nothing, which leaves the cache file in place for a later
            // CachedCrashReporter pass.
            @Override
            public void onFailure(NetworkRequest sender, IOException e) {

            }
        };


        EventReporter reporter = EventReporter.Holder.INSTANCE;

        // If the reporter already holds an OAID, the report is sent at once. Otherwise the same
        // arguments are wrapped in an OaidCallback and handed to DeviceInfo.getOAID.
        String oaid = reporter.oaid;
        if (oaid != null) {
            reporter.sendReport(event, oaid, config, userInfo, param, listener);
            return;
        }

        DeviceInfo.getOAID(new OaidCallback(reporter, event, config, userInfo, param, listener));

    }
}

/*
 * Reports crash records cached by earlier runs once its message queue goes idle. It reads every
 * file in the private app_quality_crash directory through CrashRecordStore and uploads each record
 * with the shared CrashHandler. The upload's success callback deletes a record's file, so records
 * whose upload fails stay on disk for a later pass.
 */
package com.galrotor.component.appquality.b;

import android.content.Context;
import android.os.MessageQueue;
import android.util.Log;

import com.galrotor.component.appquality.a.CrashRecordStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 缓存的崩溃信息上报器
 */
public class CachedCrashReporter implements MessageQueue.IdleHandler {

    public final CrashHandler handler;

    public CachedCrashReporter(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean queueIdle() {
        Context context = handler.context;

        ArrayList<CrashRecord> crashRecordsList = new ArrayList<>();
        // getDir creates the directory if it is absent.
        File crashCacheDir = context.getDir("app_quality_crash", Context.MODE_PRIVATE);

        if (crashCacheDir.exists()) {
            File[] crashCacheFiles = crashCacheDir.listFiles();
            if (crashCacheFiles != null) {
                for (File crashCacheFile : crashCacheFiles) {
                    // Each file is parsed on its own, so one unreadable file is skipped with a
                    // printed trace without stopping the rest.
                    try {
                        CrashRecord crashRecord = CrashRecordStore.readCrashRecord(crashCacheFile);
                        crashRecordsList.add(crashRecord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        if (!crashRecordsList.isEmpty()) {

            Log.i("AppQuality", "report cached crash info, count:" + crashRecordsList.size());
            for (CrashRecord crashRecord : crashRecordsList) {
                handler.uploadCrashRecord(handler.context, crashRecord);
            }
        } else {
            Log.i("AppQuality", "no cached crash info.");
        }

        // Returning false removes this handler from the queue after one run, so the cache is
        // scanned once per registration.
        return false;
    }
}

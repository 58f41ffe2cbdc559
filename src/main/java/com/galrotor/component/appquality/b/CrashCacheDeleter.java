/*
 * Deletes the cache file of one crash record after its upload succeeded; CrashHandler starts it on
 * a new thread from the upload's success callback. The path comes from CrashRecordStore for the
 * same record.
 */
package com.galrotor.component.appquality.b;

import android.content.Context;

import com.galrotor.component.appquality.a.CrashRecordStore;

import java.io.File;

/**
 * 崩溃信息上报成功后将其缓存文件删除的任务
 */
public final class CrashCacheDeleter implements Runnable {

    public final Context context;

    public final CrashRecord crashRecord;

    public CrashCacheDeleter(Context context, CrashRecord crashRecord) {
        this.context = context;
        this.crashRecord = crashRecord;
    }

    @Override
    public void run() {
        File crashFile = CrashRecordStore.getCrashFile(context, crashRecord);

        if (crashFile.exists()) {
            crashFile.delete();
        }
    }
}

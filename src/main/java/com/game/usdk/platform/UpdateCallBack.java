/*
 * Receives the results of an app update check and, when an upgrade description arrives, shows the
 * update dialog through the update client for the held Activity; every other outcome is only
 * logged.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Intent;

import com.game.usdk.xutils.tools.log.LoggerU;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class UpdateCallBack implements CheckUpdateCallBack {
    /**
     * A weak reference, so a pending callback does not keep the Activity alive; it may be cleared
     * by the time a result arrives.
     */
    private final WeakReference<Activity> weakActivity;

    /**
     * Package-private, so only code in this package can create it.
     */
    UpdateCallBack(Activity activity) {
        this.weakActivity = new WeakReference<>(activity);
    }

    public void onMarketInstallInfo(Intent intent) {
        writeLog("info not instanceof ApkUpgradeInfo");
        writeLog("check update failed");
    }

    public void onMarketStoreError(int responseCode) {
        writeLog("check update failed");
    }

    public void onUpdateStoreError(int responseCode) {
        writeLog("check update failed");
    }

    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            Activity activity = null;
            // activity stays null if the reference was cleared, and is then passed on as null.
            if (this.weakActivity != null && this.weakActivity.get() != null) {
                activity = this.weakActivity.get();
            }

            // Only an ApkUpgradeInfo under updatesdk_update_info leads to the dialog; otherwise
            // status, failcause and failreason are logged, as -1 or null when absent.
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                writeLog("check update success");
                JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, (ApkUpgradeInfo) info, true);
            } else {
                int status = intent.getIntExtra("status", -1);
                int rtnCode = intent.getIntExtra("failcause", -1);
                String rtnMessage = intent.getStringExtra("failreason");
                writeLog("check update failed:status=" + status + ", errorCode=" + rtnCode + ", msg=" + rtnMessage);
            }
        }

    }

    private static void writeLog(String log) {
        LoggerU.i("[HWHMS] log: " + log);
    }
}

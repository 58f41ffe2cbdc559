package com.wellavan.tools;

import android.content.Context;

import com.galrotor.component.deviceinfo.DeviceInfo;

/**
 * Reads the device's OAID on a worker thread and hands it to the updater.
 */
public class OaidHelper {

    public interface AppIdsUpdater {
        void OnIdsValid(String oaid);
    }

    public OaidHelper(Context context, final AppIdsUpdater updater) {
        // The constructor returns before the OAID is read; OnIdsValid comes later.
        new Thread(() -> DeviceInfo.getOAID(updater::OnIdsValid), "oaid").start();
    }
}

package com.huawei.hms.jos.games.buoy;

import android.util.Log;

/** Stand-in for HMS Core's floating game buoy (HMS Core is not served): it logs what it would show. */
public class BuoyClient {
    public void showFloatWindow() {
        Log.i("HMSBuoy", "shown");
    }

    public void hideFloatWindow() {
        Log.i("HMSBuoy", "hidden");
    }
}

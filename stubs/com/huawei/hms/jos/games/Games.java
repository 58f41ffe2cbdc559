package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;

/** Stand-in for HMS Core's game services (HMS Core is not served). */
public class Games {
    private static final BuoyClient buoy = new BuoyClient();

    public static BuoyClient getBuoyClient(Activity activity) {
        return buoy;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}

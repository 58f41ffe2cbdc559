/*
 * Covers two helpers from the base library: GameDurationTimer's play-time ticks under a fake
 * main-looper clock, and DeviceInfoUitls' combined device ID, screen resolution and platform name.
 */
package com.branefen.baselibs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.galrotor.base.common.util.EncryptionUtils;
import com.galrotor.component.deviceinfo.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseLibsTest {

    @Test
    public void playTimeTicksEachTimersIntervalAndTheRemainderAtStop() {
        List<String> ticks = new ArrayList<>();
        // The callback receives the time counted since the last tick, the running total and
        // whether the game was in front, and records them as "d/total/front".
        GameDurationTimer every2 = new GameDurationTimer(2, (d, total, front) -> ticks.add(d + "/" + total + "/" + front));
        GameDurationTimer.addTimer(every2);
        GameDurationTimer.enable(true);
        // The activity is resumed before start, so every tick expects front to be true.
        GameDurationTimer.onActivityResume();
        GameDurationTimer.start();

        // Five minutes pass on the paused main looper. With interval 2, the expected ticks fall at
        // 2 and 4, and stop then reports the remaining 1, giving totals of 2, 4 and 5.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        GameDurationTimer.stop();
        // The timer list is static, so removing the timer keeps it from ticking in later tests.
        GameDurationTimer.removeTimer(every2);

        assertEquals(List.of("2/2/true", "2/4/true", "1/5/true"), ticks);
    }

    @Test
    public void theDeviceIdIsTheMd5OfItsIdsAndTheResolutionIsTheScreens() {
        Context app = RuntimeEnvironment.getApplication();
        String ids = DeviceInfo.getDeviceId() + DeviceInfo.getAndroidId() + DeviceInfo.getDeviceSerialNumber();

        // Expected value: the MD5 of the device ID, Android ID and serial number, joined in that
        // order.
        assertEquals(EncryptionUtils.md5Encryption(ids), DeviceInfoUitls.getUnionDeviceId(app));
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // Width and then height in pixels, joined by "x".
        assertEquals(metrics.widthPixels + "x" + metrics.heightPixels, DeviceInfoUitls.getScreenResolution(app));
        assertTrue(DeviceInfoUitls.getDevicePlate().equals("android"));
    }
}

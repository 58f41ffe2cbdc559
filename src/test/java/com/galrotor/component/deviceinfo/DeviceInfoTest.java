/*
 * Reads device and app facts through DeviceInfo. It checks the device code built from the Android
 * ID and its storage in shared preferences, and that an x86 ABI gives an empty OAID. The tests set
 * and reset DeviceInfoCache's static fields by hand, because those fields outlive a single call.
 */
package com.galrotor.component.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.galrotor.base.common.util.EncryptionUtils;
import com.galrotor.component.deviceinfo.b.DeviceInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    @Config(qualifiers = "w400dp-h700dp-port")
    public void theDeviceAndTheAppAreReadFromTheDevice() {
        assertEquals("com.cyou.ml.fj_sssf", DeviceInfo.getPackageName());
        assertEquals("H5 Game", DeviceInfo.getAppName());
        assertEquals("1.0.59", DeviceInfo.getAppVersionName());
        assertEquals(59L, DeviceInfo.getAppVersionCode());
        assertEquals(Build.VERSION.RELEASE, DeviceInfo.getSystemVersion());
        assertTrue(DeviceInfo.getFormattedTotalMemory().matches("\\d+G"));
        // For each pair, the first entry must not be below the second.
        assertTrue(DeviceInfo.getMemoryInfo()[0] >= DeviceInfo.getMemoryInfo()[1]);
        assertTrue(DeviceInfo.getStorageInfo()[0] >= DeviceInfo.getStorageInfo()[1]);
        // the larger side first, however the device is held
        String[] sides = DeviceInfo.getScreenResolutionRatio().split("\\*");
        assertTrue(Integer.parseInt(sides[0]) > Integer.parseInt(sides[1]));
    }

    @Test
    public void theDeviceCodeIsTheAndroidIdsMd5AndIsKept() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the static value makes the first call compute the code rather than reuse it.
        DeviceInfoCache.sqDeviceCode = null;
        String code = DeviceInfo.getSqDeviceCode(app);

        assertEquals(EncryptionUtils.md5Encryption(DeviceInfoCache.getAndroidId(app)), code);
        // Cleared again, so the next call can only get the code from the sp_device_info
        // preferences.
        DeviceInfoCache.sqDeviceCode = null;
        assertEquals(code, app.getSharedPreferences("sp_device_info", 0).getString("key_sq_device_code", null));
        assertEquals(code, DeviceInfo.getSqDeviceCode(app));
    }

    @Test
    public void anX86DeviceGivesNoOaid() {
        // The forced ABI list is reset in finally, so later tests read the real one even if
        // getOAID throws.
        DeviceInfoCache.cpuAbis = new String[]{"x86_64"};
        final String[] oaid = {null};
        try {
            DeviceInfo.getOAID(id -> oaid[0] = id);
        } finally {
            DeviceInfoCache.cpuAbis = null;
        }
        // The callback ran before getOAID returned, with an empty string.
        assertEquals("", oaid[0]);
    }
}

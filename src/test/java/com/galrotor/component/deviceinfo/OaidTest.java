/*
 * Reports the maker as HUAWEI and routes HuaweiOaidImpl's service intent to a local Binder that
 * answers "0a1b-oaid". After OaidManager.init and the program's start, that value must reach
 * com.wellavan.x5yx.MainActivity.oaid, IdentifierCache slot 1 and OaidManager.getOAID().
 */
package com.galrotor.component.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Parcel;

import com.fj.sssf.Program;
import com.galrotor.component.deviceinfo.c.IdentifierCache;
import com.galrotor.component.deviceinfo.oaid.sq.OaidManager;
import com.galrotor.component.deviceinfo.vendor.HuaweiOaidImpl;
import com.wellavan.x5yx.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    @Test
    public void theMakersServiceGivesTheOaidToTheGameScreenAndTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The maker is set before HuaweiOaidImpl and OaidManager.init run below, so they see
        // HUAWEI.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        Intent service = new HuaweiOaidImpl(app).createServiceIntent();
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface checks the descriptor written by the caller. The reply then
                // follows the AIDL layout: first the no-exception marker, then the string.
                data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                reply.writeNoException();
                reply.writeString("0a1b-oaid");
                return true;
            }
        };
        // Robolectric hands this binder to any bindService call for the intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(), binder);
        OaidManager.init(app);

        Program.start();

        Program.waitFor(() -> "0a1b-oaid".equals(MainActivity.oaid));
        Program.waitFor(() -> "0a1b-oaid".equals(IdentifierCache.getCachedId(1)));
        assertEquals("0a1b-oaid", OaidManager.getOAID());
    }
}

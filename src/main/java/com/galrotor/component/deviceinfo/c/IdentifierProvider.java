package com.galrotor.component.deviceinfo.c;

import com.galrotor.component.deviceinfo.DeviceInfo;
import com.galrotor.component.deviceinfo.OnOaidListener;
import com.galrotor.component.deviceinfo.adapter.OaidSdkAdapter;
import com.galrotor.component.deviceinfo.bridge.OaidManagerAdapter;

/**
 * Reads the device's ids (1 OAID, 2 VAID, 3 AAID) on a worker thread, keeps them in memory and in
 * IdentifierCache, and hands them to listeners. The OAID comes from the external OAID SDK's adapter
 * when one is set, else from the makers' services; the AAID is made for this installation; there is
 * no VAID source.
 */
public final class IdentifierProvider {
    public static boolean initialized;
    public static final OaidSdkAdapter defaultSource = new OaidManagerAdapter();
    /**
     * An external OAID SDK's adapter; none in this program.
     */
    public static OaidSdkAdapter oaidSdkAdapter;
    public static volatile String oaid;
    public static volatile String vaid;
    public static volatile String aaid;

    private static String get(int type) {
        return type == 1 ? oaid : type == 2 ? vaid : aaid;
    }

    private static void set(int type, String id) {
        if (type == 1) {
            oaid = id;
        } else if (type == 2) {
            vaid = id;
        } else {
            aaid = id;
        }
    }

    /**
     * A null listener is skipped. A missing id reaches the listener as NO_ID, never as null.
     */
    public void deliverId(int type, OnOaidListener listener) {
        if (listener != null) {
            String id = get(type);
            listener.onSuccess(id == null ? DeviceInfo.NO_ID : id);
        }
    }

    /**
     * Reads the id again and keeps it when it has changed. An empty id is not kept.
     */
    public void refreshId(int type, String cachedId) {
        requestId(type, cachedId, null);
    }

    public void requestId(final int type, final String cachedId, final OnOaidListener listener) {
        // Each request runs on its own thread, so the listener is called there, not on the
        // caller's thread.
        new Thread(() -> {
            String id = read(type);
            // An empty read, or one equal to the cached id, leaves memory and the cache as they
            // were. The listener is still told whatever id is held in memory.
            if (!id.isEmpty() && !id.equals(cachedId)) {
                set(type, id);
                IdentifierCache.putCachedId(type, id);
            }
            deliverId(type, listener);
        }, "device-id").start();
    }

    private static String read(int type) {
        if (type == 2) {
            return DeviceInfo.NO_ID;
        }
        if (type == 3) {
            // An AAID already held is reused; a new UUID is made only when none is held.
            return aaid != null ? aaid : DeviceInfo.generateRandomUUID();
        }
        final String[] result = {DeviceInfo.NO_ID};
        OaidSdkAdapter source = oaidSdkAdapter != null ? oaidSdkAdapter : defaultSource;
        // result[0] changes only if the source calls back before requestOaid returns; otherwise
        // NO_ID is returned.
        source.requestOaid(id -> result[0] = id == null ? DeviceInfo.NO_ID : id);
        return result[0];
    }
}

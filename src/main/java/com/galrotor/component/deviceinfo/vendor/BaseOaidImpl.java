package com.galrotor.component.deviceinfo.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the OAID from the maker's id service: binds the service the subclass names, reads the id
 * from its binder, and unbinds. It waits for the service, so it must not run on the main thread.
 */
public abstract class BaseOaidImpl {
    private static final long BIND_TIMEOUT_SECONDS = 3;
    protected final Context context;
    protected final String vendor;

    protected BaseOaidImpl(Context context, String vendor) {
        // The application context is kept so that a passed activity is not held past its life.
        this.context = context.getApplicationContext();
        this.vendor = vendor;
    }

    public abstract Intent createServiceIntent();

    public abstract String readOaid(IBinder iBinder);

    /**
     * The OAID, or null when the service could not be bound in time.
     */
    public String getOaid() throws InterruptedException {
        // With room for one, only the first binder is kept. Later offers fail at once instead of
        // blocking the connection's thread.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(createServiceIntent(), connection, Context.BIND_AUTO_CREATE)) {
            Log.w("DeviceInfo", vendor + " OAID service not found");
            return null;
        }
        try {
            // This waits at most 3 s. A binder that comes later is ignored, and null is returned.
            IBinder binder = binders.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return binder == null ? null : readOaid(binder);
        } finally {
            // Once bound, the connection is released on every path, including a timeout or
            // readOaid throwing.
            context.unbindService(connection);
        }
    }
}

package com.huawei.agconnect;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppGallery Connect's core (not served): the application's context, set when the
 * application starts (AGConnectInitializeProvider), and the services, one of each per process.
 */
public class AGConnectInstance {
    private static final AGConnectInstance instance = new AGConnectInstance();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Context context;

    public static AGConnectInstance getInstance() {
        return instance;
    }

    static void initialize(Context context) {
        instance.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}

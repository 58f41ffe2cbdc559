package com.huawei.agconnect.appmessaging.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingDisplay;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnDismissListener;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnDisplayListener;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnErrorListener;
import com.huawei.agconnect.appmessaging.display.image.ImageCache;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.internal.storage.MessageStorage;
import com.huawei.agconnect.appmessaging.model.AppMessage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for AppGallery Connect's in-app messaging at work (not served). It keeps the app's
 * display (registered by the display layer for the resumed activity), takes the messages the
 * AppGallery server would send (deliver), has their images cached, shows the first one on the
 * display, and passes the display's reports, logged under "AGCAppMessaging", to the listeners.
 */
public class a_2 extends AGConnectAppMessaging {
    public static final String TAG = "AGCAppMessaging";
    private AGConnectAppMessagingDisplay display;

    public void a(AGConnectAppMessagingDisplay display) {
        this.display = display;
    }

    private static com.huawei.agconnect.appmessaging.display.a_2 displayLayer() {
        return AGConnectInstance.getInstance().getService(com.huawei.agconnect.appmessaging.display.a_2.class);
    }

    /**
     * Called when the application starts: the display layer follows the resumed activity.
     */
    public void start(Context context) {
        ImageCache.getInstance().init(context.getApplicationContext());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                displayLayer().a(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                displayLayer().b(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The AppGallery server's messages for this app: their images are fetched and the first is shown.
     */
    public void deliver(AppMessage... messages) {
        AppMessagingResponse response = new AppMessagingResponse(Arrays.asList(messages));
        ImageCache.getInstance().deleteMessageImages(displayLayer().b());
        MessageStorage.getInstance().setCachedResponse(response);
        if (fetchEnable) {
            Set<String> urls = new HashSet<>();
            for (AppMessagingResponse.Message message : response.getMessages()) {
                urls.addAll(MessageResources.getImageUrls(message));
            }
            ImageCache.getInstance().prefetch(urls);
        }
        if (display != null && displayEnable && messages.length > 0) {
            display.displayMessage(messages[0], callback);
        }
    }

    private final AGConnectAppMessagingCallback callback = new AGConnectAppMessagingCallback() {
        @Override
        public void onMessageDisplay(AppMessage message) {
            Log.i(TAG, "display " + message.getId());
            for (AGConnectAppMessagingOnDisplayListener listener : displayListeners) {
                listener.onMessageDisplay(message);
            }
        }

        @Override
        public void onMessageClick(AppMessage message) {
            Log.i(TAG, "click " + message.getId());
        }

        @Override
        public void onMessageDismiss(AppMessage message, DismissType dismissType) {
            Log.i(TAG, "dismiss " + message.getId() + " " + dismissType);
            for (AGConnectAppMessagingOnDismissListener listener : dismissListeners) {
                listener.onMessageDismiss(message, dismissType);
            }
        }

        @Override
        public void onMessageError(AppMessage message) {
            Log.i(TAG, "error " + message.getId());
            for (AGConnectAppMessagingOnErrorListener listener : errorListeners) {
                listener.onMessageError(message);
            }
        }
    };
}

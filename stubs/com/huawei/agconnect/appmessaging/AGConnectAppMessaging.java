package com.huawei.agconnect.appmessaging;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppGallery Connect's in-app messaging (not served): it keeps the switches and the
 * listeners that a display's reports go to; internal.a_2 does the work.
 */
public class AGConnectAppMessaging {
    private static final AGConnectAppMessaging instance = new com.huawei.agconnect.appmessaging.internal.a_2();
    protected boolean fetchEnable;
    protected boolean displayEnable;
    protected final List<AGConnectAppMessagingOnDisplayListener> displayListeners = new ArrayList<>();
    protected final List<AGConnectAppMessagingOnDismissListener> dismissListeners = new ArrayList<>();
    protected final List<AGConnectAppMessagingOnErrorListener> errorListeners = new ArrayList<>();

    public static AGConnectAppMessaging getInstance() {
        return instance;
    }

    public void setFetchMessageEnable(boolean enable) {
        fetchEnable = enable;
    }

    public void setDisplayEnable(boolean enable) {
        displayEnable = enable;
    }

    public boolean isDisplayEnable() {
        return displayEnable;
    }

    public void addOnDisplayListener(AGConnectAppMessagingOnDisplayListener listener) {
        displayListeners.add(listener);
    }

    public void addOnDismissListener(AGConnectAppMessagingOnDismissListener listener) {
        dismissListeners.add(listener);
    }

    public void addOnErrorListener(AGConnectAppMessagingOnErrorListener listener) {
        errorListeners.add(listener);
    }
}

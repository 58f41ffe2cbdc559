/*
 * Holds everything one report needs while the OAID is being read; when the id arrives it is saved
 * on the reporter and the report is sent with it. Each instance carries a single event.
 */
package com.galrotor.component.appquality.a;

import com.galrotor.base.network.OnSimpleNetworkRequestListener;
import com.galrotor.component.appquality.Config;
import com.galrotor.component.appquality.Event;
import com.galrotor.component.appquality.UserInfo;
import com.galrotor.component.deviceinfo.OnOaidListener;

import java.util.Map;

/**
 * Sends a report once the OAID has been read, and keeps the OAID for the reports after.
 */
public final class OaidCallback implements OnOaidListener {
    private final EventReporter reporter;
    private final Event event;
    private final Config config;
    private final UserInfo userInfo;
    private final Map<String, String> param;
    private final OnSimpleNetworkRequestListener listener;

    public OaidCallback(EventReporter reporter, Event event, Config config, UserInfo userInfo,
                        Map<String, String> param, OnSimpleNetworkRequestListener listener) {
        this.reporter = reporter;
        this.event = event;
        this.config = config;
        this.userInfo = userInfo;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String oaid) {
        // Stored before sending so that reports made from now on can use the kept id without
        // waiting for another read.
        reporter.oaid = oaid;
        reporter.sendReport(event, oaid, config, userInfo, param, listener);
    }
}

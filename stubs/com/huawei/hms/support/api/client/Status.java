package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Stand-in for HMS Core's status (HMS Core is not served): a code, a message and, where the user
 * has to act, the intent of the screen to show.
 */
public class Status {
    private final int statusCode;
    private final String message;
    private final Intent resolution;

    public Status(int statusCode, String message, Intent resolution) {
        this.statusCode = statusCode;
        this.message = message;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return message;
    }

    public String getErrorString() {
        return message;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    /**
     * Starts the intent directly; HMS Core sends a pending intent.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(resolution, requestCode);
    }
}

package com.huawei.agconnect.appmessaging.display;

import android.view.View;

/**
 * A view of a message that reacts to a click: with its action URL (CLICK), or without one (IGNORE).
 */
public class ViewAction {
    /**
     * CLICK carries the view's action URL. IGNORE leaves the view without one.
     */
    public enum ActionType {
        CLICK, IGNORE
    }

    private final View view;
    private final String actionUrl;
    private final ActionType actionType;

    /**
     * The type is stored as given, whether or not actionUrl is set.
     */
    public ViewAction(View view, String actionUrl, ActionType actionType) {
        this.view = view;
        this.actionUrl = actionUrl;
        this.actionType = actionType;
    }

    public View getView() {
        return view;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public ActionType getActionType() {
        return actionType;
    }
}

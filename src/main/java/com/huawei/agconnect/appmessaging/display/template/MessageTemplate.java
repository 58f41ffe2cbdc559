/*
 * Base for message layouts: the constructor stores message, display callback and inflater, then
 * calls the subclass's bindViews, so subclass fields are filled during super construction. Shared
 * helpers turn a color plus 0–100 opacity into an ARGB string, paint a rounded background, build
 * click or ignore actions, and detect whether generated R classes are present. Display code reads
 * the container, image view, image URL and actions afterwards.
 */
package com.huawei.agconnect.appmessaging.display.template;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.agconnect.appmessaging.display.DisplayCallback;
import com.huawei.agconnect.appmessaging.display.ViewAction;
import com.huawei.agconnect.appmessaging.internal.util.ScreenUtils;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.List;

/**
 * Base class of the message layouts; binds the views on construction
 */
public abstract class MessageTemplate {
    protected AppMessage message;
    protected DisplayCallback listener;
    protected LayoutInflater inflater;

    public MessageTemplate(AppMessage message, DisplayCallback listener, LayoutInflater inflater) {
        this.message = message;
        this.listener = listener;
        this.inflater = inflater;
        // Runs before the subclass constructor body and field initializers, so bindViews may use
        // only these three fields.
        bindViews();
    }

    /**
     * Needs a 7-character #RRGGBB string and scales opacity to 0–255. For 50 and #FF0000: 50 / 100
     * * 256 = 128, hex 80, result #80FF0000. For 100: 256 is clamped to 255, giving ff. Values
     * outside 0–100 count as 100, and 0 gives 00 after padding.
     */
    String withOpacity(int opacity, String origin) {
        if (origin == null || !origin.startsWith("#") || origin.length() != 7) {
            throw new IllegalArgumentException("invalid color: " + origin);
        }
        if (opacity < 0 || opacity > 100) {
            opacity = 100;
        }
        opacity = (int) ((float) opacity / 100 * 256);
        if (opacity > 255) {
            opacity = 255;
        }
        String result = Integer.toHexString(opacity);
        if (result.length() == 1) {
            result = "0".concat(result);
        }
        return "#" + result + origin.substring(1);
    }

    public abstract void bindViews();

    /**
     * set round rect background
     *
     * @param view target view
     * @param color background color with opacity(ARGB Format,eg: #ffffffff)
     */
    void applyRoundedBackground(View view, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // 10 dp corner radius converted to pixels for the current screen density.
        drawable.setCornerRadius(ScreenUtils.dpToPx(10.0F));
        drawable.setColor(Color.parseColor(color));
        view.setBackground(drawable);
    }

    /**
     * An empty or null URL yields an ignore action with no URL; otherwise a click action carries
     * the URL.
     */
    void addAction(View view, String actionUrl, List<ViewAction> actions) {
        if (TextUtils.isEmpty(actionUrl)) {
            actions.add(new ViewAction(view, null, ViewAction.ActionType.IGNORE));
        } else {
            actions.add(new ViewAction(view, actionUrl, ViewAction.ActionType.CLICK));
        }
    }

    public abstract ViewGroup getContainer();

    public abstract ImageView getImageView();

    public abstract String getImageUrl();

    public abstract List<ViewAction> getActions();

    public AppMessage getMessage() {
        return message;
    }

    public DisplayCallback getListener() {
        return listener;
    }

    /**
     * Uses reflection to check that both generated R$id and R$layout classes exist; on false,
     * templates fall back to name lookup. It runs again on every bindViews.
     */
    boolean hasResourceIds() {
        boolean hasResourceIds = true;
        try {
            Class.forName("com.huawei.agconnect.appmessaging.R$id");
            Class.forName("com.huawei.agconnect.appmessaging.R$layout");
        } catch (ClassNotFoundException e) {
            hasResourceIds = false;
            Logger.w("InflaterWrapper", "can not find com.huawei.agconnect.appmessaging.R.class");
        }
        return hasResourceIds;
    }
}

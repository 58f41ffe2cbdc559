/*
 * Inflates the banner layout and fills its title, body, image slot and rounded background from a
 * BannerMessage. The MessageTemplate constructor calls bindViews, so the fields are set before any
 * getter runs; display code then reads the container, image view and picture URL and loads the
 * picture itself. The whole banner is one click target whose action URL comes from the banner.
 */
package com.huawei.agconnect.appmessaging.display.template;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.agconnect.appmessaging.R;
import com.huawei.agconnect.appmessaging.display.DisplayCallback;
import com.huawei.agconnect.appmessaging.display.ResourceLookup;
import com.huawei.agconnect.appmessaging.display.ViewAction;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.BannerMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of a banner message
 */
public class BannerTemplate extends MessageTemplate {
    /**
     * These fields must not get initializers: bindViews runs inside the super constructor, and an
     * initializer would run afterwards and overwrite what it set. pictureUrl stays null when the
     * message is not a BannerMessage or has no banner.
     */
    private String pictureUrl;
    /**
     * The whole inflated banner; it gets the rounded background and is also the click target in
     * getActions.
     */
    private HAMFrameLayout root;
    private ImageView imageView;

    public BannerTemplate(AppMessage message, DisplayCallback listener, LayoutInflater inflater) {
        super(message, listener, inflater);
    }

    @Override
    public void bindViews() {
        TextView titleText;
        TextView bodyText;
        // With generated R classes the ids are used directly; otherwise layout and views are
        // looked up by resource name.
        if (hasResourceIds()) {
            root = (HAMFrameLayout) inflater.inflate(R.layout.agc_iam_banner, null);
            imageView = root.findViewById(R.id.agc_iam_banner_image);
            titleText = root.findViewById(R.id.agc_iam_banner_title);
            bodyText = root.findViewById(R.id.agc_iam_banner_body);
        } else {
            root = (HAMFrameLayout) inflater.inflate(ResourceLookup.getLayoutId("agc_iam_banner"), null);
            imageView = root.findViewById(ResourceLookup.getViewId("agc_iam_banner_image"));
            titleText = root.findViewById(ResourceLookup.getViewId("agc_iam_banner_title"));
            bodyText = root.findViewById(ResourceLookup.getViewId("agc_iam_banner_body"));
        }
        if (message instanceof BannerMessage && ((BannerMessage) message).getBanner() != null) {
            // Any invalid color ends the remaining steps: a bad background color, for example,
            // leaves the title and body text unset, while earlier steps such as hiding the image
            // stay applied.
            try {
                BannerMessage.Banner banner = ((BannerMessage) message).getBanner();
                pictureUrl = banner.getPictureUrl();
                // With no picture the image view is removed from the layout; ImageLoader also
                // treats the empty URL as success for banners.
                if (TextUtils.isEmpty(pictureUrl)) {
                    imageView.setVisibility(View.GONE);
                }
                // Combines the 0–100 opacity with the #RRGGBB color into an #AARRGGBB string; a
                // malformed color throws IllegalArgumentException.
                String bgColor = withOpacity(banner.getBackgroundColorOpenness(), banner.getBackgroundColor());
                applyRoundedBackground(root, bgColor);
                titleText.setText(banner.getTitle());
                String titleTextColor = withOpacity(banner.getTitleColorOpenness(), banner.getTitleColor());
                titleText.setTextColor(Color.parseColor(titleTextColor));
                bodyText.setText(banner.getBody());
                String bodyTextColor = withOpacity(banner.getBodyColorOpenness(), banner.getBodyColor());
                bodyText.setTextColor(Color.parseColor(bodyTextColor));
            } catch (IllegalArgumentException e) {
                Logger.e("InflaterWrapper", "parse color error:" + e);
            }
        }
    }

    @Override
    public ViewGroup getContainer() {
        return root;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public String getImageUrl() {
        return pictureUrl;
    }

    @Override
    public List<ViewAction> getActions() {
        List<ViewAction> actions = new ArrayList<>();
        // The root is passed, so a tap anywhere on the banner triggers the action; an empty action
        // URL yields an ignore action instead of a click.
        if (message instanceof BannerMessage && ((BannerMessage) message).getBanner() != null) {
            String actionUrl = ((BannerMessage) message).getBanner().getActionUrl();
            addAction(root, actionUrl, actions);
        }
        return actions;
    }
}

/*
 * Inflates the picture layout, an image with a close button, and records the picture URL from a
 * PictureMessage; no text or colors are bound. bindViews runs from the MessageTemplate
 * constructor, so the fields are ready for the getters. getActions returns the image as a click
 * target and the close button as an ignore action.
 */
package com.huawei.agconnect.appmessaging.display.template;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.agconnect.appmessaging.R;
import com.huawei.agconnect.appmessaging.display.DisplayCallback;
import com.huawei.agconnect.appmessaging.display.ResourceLookup;
import com.huawei.agconnect.appmessaging.display.ViewAction;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.PictureMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of a picture message
 */
public class PictureTemplate extends MessageTemplate {
    /**
     * These fields must not get initializers: bindViews runs inside the super constructor and
     * assigns them, and an initializer would run afterwards and reset them.
     */
    private String pictureUrl;
    private HAMFrameLayout root;
    private ImageView imageView;
    private ImageView closeButton;

    public PictureTemplate(AppMessage message, DisplayCallback listener, LayoutInflater inflater) {
        super(message, listener, inflater);
    }

    @Override
    public void bindViews() {
        if (hasResourceIds()) {
            root = (HAMFrameLayout) inflater.inflate(R.layout.agc_iam_picture, null);
            imageView = root.findViewById(R.id.agc_iam_picture_image);
            closeButton = root.findViewById(R.id.agc_iam_picture_close);
        } else {
            root = (HAMFrameLayout) inflater.inflate(ResourceLookup.getLayoutId("agc_iam_picture"), null);
            imageView = root.findViewById(ResourceLookup.getViewId("agc_iam_picture_image"));
            closeButton = root.findViewById(ResourceLookup.getViewId("agc_iam_picture_close"));
        }
        // pictureUrl stays null otherwise, and ImageLoader reports an error for an empty URL on
        // any non-banner message.
        if (message instanceof PictureMessage && ((PictureMessage) message).getPicture() != null) {
            pictureUrl = ((PictureMessage) message).getPicture().getPictureUrl();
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
        if (message instanceof PictureMessage && ((PictureMessage) message).getPicture() != null) {
            PictureMessage.Picture picture = ((PictureMessage) message).getPicture();
            String actionUrl = picture.getActionUrl();
            addAction(imageView, actionUrl, actions);
            // A null URL always makes the close button an ignore action; both actions exist only
            // when the message has a picture, so the list is otherwise empty.
            addAction(closeButton, null, actions);
        }
        return actions;
    }
}

/*
 * Shows a message image in an ImageView through Picasso, preferring the file ImageCache keeps for
 * the URL and otherwise loading the URL from the network. When the cached file fails to load, the
 * same request is repeated from the network, so the caller's callback receives the final outcome
 * once. Every request carries the caller's tag so cancel can stop all requests of one display.
 */
package com.huawei.agconnect.appmessaging.display.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.appmessaging.display.layout.BannerImageTransformation;
import com.huawei.agconnect.appmessaging.display.layout.CardImageTransformation;
import com.huawei.agconnect.appmessaging.model.MessageType;
import com.huawei.agconnect.common.api.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * Load image, from the local cache first and from the network otherwise
 */
public class ImageLoader {
    public static void load(final MessageType type, final String url, final ImageView imageView, final Object tag,
        final Callback callback) {
        final boolean isBanner = type == MessageType.BANNER;
        // An empty URL counts as success for a banner, whose layout hides the image when it has no
        // picture, but as an error for every other type.
        if (TextUtils.isEmpty(url)) {
            if (isBanner) {
                callback.onSuccess();
            } else {
                callback.onError(new Exception("image url is empty"));
            }
            return;
        }
        // Cards get a transformation bound to the target view; banners and all other types share
        // BannerImageTransformation, told only whether the message is a banner.
        final Transformation transformation = (type == MessageType.CARD) ? new CardImageTransformation(imageView)
            : new BannerImageTransformation(isBanner);
        File file = ImageCache.getInstance().getFile(url);
        if (file != null && file.exists()) {
            getPicasso().load(file)
                .tag(tag)
                .transform(transformation)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Exception e) {
                        // The cached file could not be shown, so the same view is loaded from the
                        // network with the same tag and transformation, and the caller's callback
                        // reports that result.
                        getPicasso().load(url)
                            .tag(tag)
                            .transform(transformation)
                            .into(imageView, callback);
                    }
                });
        } else {
            Logger.i("ImageLoader", "image file not exist,download from network");
            getPicasso().load(url)
                .tag(tag)
                .transform(transformation)
                .into(imageView, callback);
        }
    }

    /**
     * A null tag is ignored, since there is nothing to match requests against.
     */
    public static void cancel(Object tag) {
        if (tag != null) {
            getPicasso().cancelTag(tag);
        }
    }

    /**
     * If Picasso.get() throws, a singleton is built from the AGConnect context, installed, and
     * fetched again.
     */
    private static Picasso getPicasso() {
        Picasso picasso;
        try {
            picasso = Picasso.get();
        } catch (Exception e) {
            Logger.d("ImageLoader", "init picasso with context");
            Picasso.setSingletonInstance(
                new Picasso.Builder(AGConnectInstance.getInstance().getContext()).build());
            picasso = Picasso.get();
        }
        return picasso;
    }
}

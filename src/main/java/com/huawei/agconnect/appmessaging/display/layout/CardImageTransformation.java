/*
 * A Picasso transformation that scales an image to the current width of an ImageView and keeps its
 * aspect ratio. It leaves the image as it is when the view has no width yet or already matches.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * A card's image is scaled to the image view's width, keeping its proportions.
 */
public class CardImageTransformation implements Transformation {
    private final ImageView imageView;

    public CardImageTransformation(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = imageView.getWidth();
        if (width <= 0 || width == source.getWidth()) {
            return source;
        }
        // Height is scaled by integer arithmetic. A 400×300 image in a view 200 wide becomes
        // 200×150; a 1000×1 image becomes 200×1 instead of a zero height, which createScaledBitmap
        // would not accept.
        int height = Math.max(1, source.getHeight() * width / source.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        source.recycle();
        return scaled;
    }

    @Override
    public String key() {
        // The view's width is part of the key, so the same image shown at different widths is
        // cached separately.
        return "card-image-" + imageView.getWidth();
    }
}

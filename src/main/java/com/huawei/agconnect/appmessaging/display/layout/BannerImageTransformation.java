/*
 * A Picasso transformation that crops banner images to a square at their centre and returns other
 * images, and banner images that are already square, unchanged. key() keeps the two kinds apart in
 * the image cache.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * A banner's image becomes a centred square; a picture's image stays as it is.
 */
public class BannerImageTransformation implements Transformation {
    private final boolean isBanner;

    public BannerImageTransformation(boolean isBanner) {
        this.isBanner = isBanner;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The square's side is the shorter edge. For a 300×200 banner the side is 200, the crop
        // starts at x = (300−200)/2 = 50 and y = 0, and the result is 200×200.
        int side = Math.min(source.getWidth(), source.getHeight());
        if (!isBanner || source.getWidth() == source.getHeight()) {
            return source;
        }
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // The source is recycled only when a new bitmap replaces it; when it is returned as it is,
        // it stays alive.
        source.recycle();
        return square;
    }

    @Override
    public String key() {
        return "banner-image-" + isBanner;
    }
}

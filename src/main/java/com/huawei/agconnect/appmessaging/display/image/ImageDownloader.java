/*
 * Fetches one image URL asynchronously with OkHttp and writes it to dir/fileName as a PNG,
 * downsampling images whose longer side exceeds 1000 px. download returns at once; the result
 * arrives on OkHttp's callback thread, failures are only logged, and the caller gets no completion
 * signal. The PNG is written under a timestamp-prefixed name and then renamed, so the final name
 * appears only after the bytes are flushed.
 */
package com.huawei.agconnect.appmessaging.display.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.config.impl.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image, scales it down if large and stores it as a PNG file
 */
public class ImageDownloader {
    private static final String TAG = ImageDownloader.class.getSimpleName();

    public static void download(String urlStr, final String fileName, final File dir) {
        // A new client is built on each call; the request runs on that client's dispatcher
        // threads.
        OkHttpClient okHttpClient = new OkHttpClient();
        if (TextUtils.isEmpty(urlStr)) {
            Logger.e(TAG, "download image error, url is empty");
            return;
        }
        // Returns null for text that is not an http or https URL, which ends the download with a
        // log entry.
        HttpUrl httpUrl = HttpUrl.parse(urlStr);
        if (httpUrl == null) {
            Logger.e(TAG, "download image error, url is: " + urlStr);
            return;
        }
        final Request request = new Request.Builder().get().url(httpUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "download image error:" + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The HTTP status is not checked; a body that is not an image fails to decode to a
                // bitmap and nothing is written.
                if (response.body() == null) {
                    return;
                }
                FileOutputStream fos = null;
                try {
                    byte[] sourceByte = response.body().bytes();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // First pass reads only the width and height into options without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(sourceByte, 0, sourceByte.length, options);
                    int maxLength = Math.max(options.outWidth, options.outHeight);
                    // Integer division sets the step: a 2500x1200 image gives 2500 / 1000 = 2 and
                    // decodes at about 1250x600, while 1999 px gives 1 and no scaling. The decoder
                    // rounds the value down to a power of two, so 3 acts as 2.
                    options.inSampleSize = (maxLength > 1000) ? maxLength / 1000 : 1;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(sourceByte, 0, sourceByte.length, options);
                    if (bitmap != null) {
                        // write to a temporary file first, then rename to the final name
                        File imgFile = new File(dir, System.currentTimeMillis() + fileName);
                        fos = new FileOutputStream(imgFile);
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        File dstFile = new File(dir, fileName);
                        // On a failed rename the timestamped temporary file stays in the
                        // directory.
                        if (!imgFile.renameTo(dstFile)) {
                            Logger.e(TAG, "download image fail");
                        }
                    }
                } catch (IOException e) {
                    Logger.e(TAG, "download image fail: " + e);
                } finally {
                    // Runs on every path; fos is still null when the bitmap failed to decode.
                    Utils.closeQuietly(fos);
                }
            }
        });
    }
}

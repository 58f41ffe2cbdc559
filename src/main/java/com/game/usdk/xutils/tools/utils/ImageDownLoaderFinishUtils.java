/*
 * Reports the outcome of saving an image. It tells the user where the file went or that saving
 * failed, and it can ask the media scanner to index the file.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.game.usdk.xutils.tools.log.LoggerU;

import java.io.File;

public class ImageDownLoaderFinishUtils {

    public static void finish(final Context context, final String path, boolean needUpdateScanner) {
        if (context == null) {
            return;
        }
        // An empty path counts as a failed save, and the message asks the user to grant storage
        // permission.
        if (TextUtils.isEmpty(path)) {
            CommonUtils.showToast(context, "图片保存失败，请开启[存储权限]后重试。");
            return;
        }
        LoggerU.i("onImageLoaded ，url：" + path);


        try {
            CommonUtils.showToast(context, "图片已保存到:\n" + path + "。");
            // Keeps the leading separator, so "/sdcard/a.png" gives "/a.png". A path with no
            // separator throws here, which skips the scan after the success message has already
            // been shown.
            String fileName = path.substring(path.lastIndexOf(File.separator));
            LoggerU.i("onImageLoaded ，fileName：" + fileName);

            if (needUpdateScanner) {
                // Declares the file as image/png whatever its extension is.
                MediaScannerConnection.scanFile(context, new String[]{path},
                        new String[]{"image/png"}, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                LoggerU.d("onScanCompleted ，fileName：" + path);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

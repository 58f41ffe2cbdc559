/*
 * Keeps message images as files in one directory under the app's files dir, each file named by the
 * SHA-256 of its URL, so a cached copy can be found from the URL alone. init must run before
 * prefetch. prefetch remembers every URL it has seen and passes unseen ones to ImageDownloader
 * only when no file exists yet. deleteMessageImages finds the given message ids in the cached
 * server response and removes the files of their image URLs. getFile and getImageDir create the
 * directory when it is missing.
 */
package com.huawei.agconnect.appmessaging.display.image;

import android.content.Context;

import com.huawei.agconnect.appmessaging.internal.MessageResources;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.internal.storage.MessageStorage;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.common.api.SHAWrapper;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ImageCache manager
 * 1.download image if needed
 * 2.delete image if needed
 * Image cache directory:context.getFilesDir()/AGConnectAppMessaging
 * image name :imageUrl.sha256()
 */
public class ImageCache {
    private static final String TAG = ImageCache.class.getSimpleName();

    /**
     * Created eagerly, so the instance exists before init and context stays null until init is
     * called.
     */
    private static ImageCache INSTANCE = new ImageCache();
    /**
     * Set by init and read by getFile and getImageDir; prefetch returns without work while it is
     * null.
     */
    private Context context;

    /**
     * Image url which has been requested
     */
    private Set<String> requestedUrls = new HashSet<>();

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /**
     * download image if needed
     *
     * @param url image url
     */
    private void downloadIfAbsent(String url) {
        // A file already on disk is never fetched again, so a cached image survives until
        // deleteMessageImages removes it.
        File dstFile = getFile(url);
        if (dstFile == null) {
            return;
        }
        if (dstFile.exists()) {
            return;
        }
        File dir = getImageDir(context);
        // Same hash as getFile, so the downloaded file lands exactly where ImageLoader later looks
        // for it.
        final String fileName = SHAWrapper.sha256Encrypt(url);
        ImageDownloader.download(url, fileName, dir);
    }

    /**
     * delete cached images
     *
     * @param urls image urls whose cached files are deleted
     */
    private void deleteImages(Set<String> urls) {
        for (String url : urls) {
            File dstFile = getFile(url);
            // Missing files are skipped, and a failed delete is only logged, so the loop always
            // goes on to the next URL.
            if (dstFile != null && dstFile.exists() && !dstFile.delete()) {
                Logger.e(TAG, "delete image error");
            }
        }
    }

    /**
     * Maps a URL to its cache path whether or not the file exists; callers such as ImageLoader
     * check exists() themselves.
     */
    public File getFile(String url) {
        File dir = getImageDir(context);
        String fileName = SHAWrapper.sha256Encrypt(url);
        return new File(dir, fileName);
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Ids are matched against the cached server response, so this only finds URLs while those
     * messages are still in it; an absent or empty message list returns at once.
     */
    public void deleteMessageImages(List<Long> deleted) {
        if (MessageStorage.getInstance().getCachedResponse() == null) {
            return;
        }
        if (MessageStorage.getInstance().getCachedResponse().getMessages() == null) {
            return;
        }
        if (MessageStorage.getInstance().getCachedResponse().getMessages().size() <= 0) {
            return;
        }
        List<AppMessagingResponse.Message> messageList =
            MessageStorage.getInstance().getCachedResponse().getMessages();
        Set<String> urls = new HashSet<>();
        // Each id is compared with every cached message, and the URL set merges images shared by
        // several messages so each file is deleted once.
        for (Long id : deleted) {
            long messageId = id;
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).getId() == messageId) {
                    urls.addAll(MessageResources.getImageUrls(messageList.get(i)));
                }

            }
        }
        if (urls.size() > 0) {
            deleteImages(urls);
        }
    }

    /**
     * download image if needed
     * call this method must invoke init method first
     *
     * @param urls to download image urls
     * @see #init(Context)
     */
    public void prefetch(Set<String> urls) {
        if (context == null) {
            Logger.e(TAG, "you must call init method at first");
            return;
        }
        for (String url : urls) {
            // The URL is recorded before downloading, so each URL is passed on at most once for
            // the life of the singleton, even if that download fails.
            if (!requestedUrls.contains(url)) {
                requestedUrls.add(url);
                downloadIfAbsent(url);
            }
        }
    }

    /**
     * Returns the existing directory or creates it with a single mkdir; if creation fails the
     * error is logged and null is returned.
     */
    public File getImageDir(Context context) {
        File parentFile = new File(context.getFilesDir(), "AGConnectAppMessaging");
        if (parentFile.exists() && parentFile.isDirectory()) {
            return parentFile;
        }
        boolean success = parentFile.mkdir();
        if (success) {
            return parentFile;
        } else {
            Logger.e(TAG, "create dir failed");
            return null;
        }
    }
}

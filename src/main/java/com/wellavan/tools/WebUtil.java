package com.wellavan.tools;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Serves the page's requests from local files when the file named by the URL's path is there.
 */
public class WebUtil {
    /**
     * Kept up to date by NetworkStatusReceiver.
     */
    public static boolean HasNetwork = true;

    public static void Init(Context context) {
        FileUtil.Init(context);
    }

    /**
     * A response from the local file at the URL's path, or null to let the request go to the network.
     */
    public static WebResourceResponse CreateResponse(String url) {
        // Only the path counts: any host or query with path /js/a.js is served from game/js/a.js.
        String path = Uri.parse(url).getPath();
        if (path == null || !FileUtil.HasFile(path)) {
            return null;
        }
        // The type comes from the URL's extension. Unknown types fall back to
        // application/octet-stream.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        try {
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8",
                    new FileInputStream(FileUtil.GetFile(path)));
        } catch (FileNotFoundException e) {
            // The file may vanish between the check and the open; the request then goes to the
            // network.
            return null;
        }
    }
}

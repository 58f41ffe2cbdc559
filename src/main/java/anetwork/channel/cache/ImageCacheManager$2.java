/*
 * Decides whether a request takes the cache path: it qualifies only when its f-refer header is
 * wv_h5 and either the value a_2.a gives for its URL is in imgExtSet or Accept names an image
 * type.
 */
package anetwork.channel.cache;

import anet.channel.util.a_2;

import java.net.URL;
import java.util.Map;

final class ImageCacheManager$2 implements CachePrediction {
    @Override
    public boolean handleCache(String url, Map<String, String> reqHeaders) {
        // Comparing from the constant side keeps a missing f-refer header from throwing.
        if ("wv_h5".equals(reqHeaders.get("f-refer"))) {
            try {
                String ext = a_2.a(new URL(url));
                if (ext != null && ImageCacheManager.imgExtSet.contains(ext)) {
                    return true;
                } else {
                    // Fall back to the Accept header asking for an image
                    String accept = reqHeaders.get("Accept");
                    return accept != null && accept.contains("image/");
                }
            } catch (Exception e) {
            }

        }
        // Also reached when the URL fails to parse or the lookup throws, since the catch swallows
        // it.
        return false;
    }
}

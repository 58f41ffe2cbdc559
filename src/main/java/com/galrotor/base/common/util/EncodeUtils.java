package com.galrotor.base.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncodeUtils {

    /**
     * The text URL-encoded as UTF-8; "" for null.
     */
    public static String urlEncode(String text) throws UnsupportedEncodingException {
        // URLEncoder writes a space as "+", not "%20".
        return text == null ? "" : URLEncoder.encode(text, "UTF-8");
    }
}

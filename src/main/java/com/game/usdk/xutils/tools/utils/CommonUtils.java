/*
 * Thin static wrappers over the base library's MD5 and URL encoding and over ToastUtil, for
 * callers that want one place to reach them.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;

import com.galrotor.base.common.util.EncodeUtils;
import com.galrotor.base.common.util.EncryptionUtils;

import java.io.UnsupportedEncodingException;

public class CommonUtils {

    /**
     * The lower-case hex MD5 of the text.
     */
    public static String getMd5EncryptionStr(String text) {
        return EncryptionUtils.md5Encryption(text);
    }

    public static String urlEncode(String text) {
        try {
            return EncodeUtils.urlEncode(text);
        } catch (UnsupportedEncodingException e) {
            // If the encoding is not supported, the text is returned unencoded instead of failing.
            return text;
        }
    }

    public static void showToast(Context context, String message) {
        ToastUtil.toast(context, message);
    }
}

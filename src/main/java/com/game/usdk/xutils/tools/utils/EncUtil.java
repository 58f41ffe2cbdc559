/*
 * Encodes a string in four steps: it URL-encodes the text, lowers each character code by a random
 * shift of 1 to 9, writes each result as a decimal number followed by a dot, and appends a marker
 * for the shift. The result is then Base64-encoded. Null input, empty input or any exception
 * yields an empty string.
 */
package com.game.usdk.xutils.tools.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.util.Random;

public class EncUtil {
    private static final boolean isDebug = false;

    private static void writeLog(String title, String result) {
    }

    public static String enc(String info) {
        String info_enc_result = "";
        if (TextUtils.isEmpty(info)) {
            return info_enc_result;
        }
        int min = 1;
        int max = 9;
        try {
            // step1: 生成1到9的随机数
            Random random = new Random();
            // nextInt(9) gives 0 to 8, which the modulo by 9 leaves unchanged, so adding 1 gives 1
            // to 9.
            int random_1 = random.nextInt(max) % (max - min + 1) + min;
            writeLog("random_1", random_1 + "");

            // step2: 获取明文
            String info_2 = info;
            writeLog("info_2", info_2 + "");

            // step3:URL工具类加密
            String info_enc_3 = URLEncoder.encode(info_2, "UTF-8");
            writeLog("info_enc_3", info_enc_3 + "");

            // step4: 逐个字符加密
            char[] char_array_info_enc_3 = info_enc_3.toCharArray();
            StringBuilder str_tmp = new StringBuilder();
            for (char char_tmp_4 : char_array_info_enc_3) {
                // 去掉密文的字符数减去随机数
                int chat_new_5 = char_tmp_4 - random_1;
                // With shift 3, 'a' (97) appends "94.", so the input "a" ends up as the Base64 of
                // "94.101".
                str_tmp.append(chat_new_5).append(".");
            }
            String str_5 = str_tmp.toString();
            writeLog("str_5", str_5 + "");

            // step6 找个变量作为随机数附加密文中
            // ascii 48 -57
            int char_7 = String.valueOf(random_1).charAt(0) + 50;
            writeLog("char_7", String.valueOf(char_7));
            String str_8 = str_tmp.append(char_7).toString();
            writeLog("str_8", str_8 + "");

            // step7:密文base64 加密
            info_enc_result = Base64.encodeToString(str_8.getBytes(),
                    Base64.NO_WRAP); //NO_WRAP去掉换行\n
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        writeLog("info_enc_result", info_enc_result + "");
        return info_enc_result;
    }
}

/*
 * Formats dates with fixed patterns and byte counts as decimal G, M or K strings. Every date
 * helper goes through datetime, which returns an empty string for a null date. If the pattern is
 * rejected, datetime falls back to the default DateFormat. Sizes use float division by powers of
 * 1000, not 1024.
 */
package com.galrotor.base.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式处理
 *
 */
public class FormatUtils {

    /**
     * 格式化日期
     */
    public static String dateYMD(Date date) {
        return datetime("yyyy-MM-dd", date);
    }

    /**
     * 格式化时间
     */
    public static String datetime(String format, Date date) {
        if (date == null) {
            return "";
        } else {
            try {
                // A new formatter per call, since SimpleDateFormat holds mutable state; Locale.US
                // keeps digits and separators fixed.
                SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                return dateFormat.format(date);
            } catch (Exception e) {
                // Reached when the pattern is invalid; the output is then in the device's default
                // short format.
                return DateFormat.getInstance().format(date);
            }
        }
    }

    /**
     * 格式化时间
     */
    public static String datetimeYMDHM(Date date) {
        return datetime("yyyy-MM-dd HH:mm", date);
    }

    /**
     * 格式化时间
     */
    public static String datetimeYMDHMS(Date date) {
        return datetime("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * 格式化文件大小
     * <p>
     * 1G = 1000 MB = 1000 * 1000 KB = 1000 * 1000 * 1000 B
     */
    public static String sizeG(long size, int precision) {
        String format = "%." + precision + "fG";
        // Example: sizeG(1500000000, 2) gives 1.5 and prints "1.50G".
        return String.format(Locale.US, format, (size / 1000f / 1000 / 1000));
    }

    /**
     * 格式化文件大小
     * <p>
     * 1K = 1000 B
     */
    public static String sizeK(long size, int precision) {
        String format = "%." + precision + "fK";
        // Example: sizeK(1536, 1) gives 1.536, which rounds to "1.5K".
        return String.format(Locale.US, format, (size / 1000f));
    }

    /**
     * 格式化文件大小
     * <p>
     * 1M = 1000 KB = 1000 * 1000 B
     */
    public static String sizeM(long size, int precision) {
        String format = "%." + precision + "fM";
        return String.format(Locale.US, format, (size / 1000f / 1000));
    }

    /**
     * 格式化时间
     */
    public static String timeHM(Date date) {
        return datetime("HH:mm", date);
    }

    /**
     * 格式化时间
     */
    public static String timeHMS(Date date) {
        return datetime("HH:mm:ss", date);
    }

}

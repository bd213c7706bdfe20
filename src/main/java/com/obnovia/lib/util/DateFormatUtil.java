package com.obnovia.lib.util;

public class DateFormatUtil {

    /** Formats Unix seconds with the pattern. */
    public static String format(long seconds, String pattern) {
        return DateUtil.format(seconds, pattern);
    }
}

package com.obnovia.lib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting. The server's times are Unix seconds (int); message times are milliseconds
 * (long).
 */
public class DateUtil {

    /** Formats Unix seconds with the pattern. */
    public static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
    }

    /** Formats milliseconds with the pattern. */
    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Formats the current time with the pattern. */
    public static String format(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    public static String formatDate(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String formatTime(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String formatNow(String pattern) {
        return format(pattern);
    }

    public static String currentTime(String pattern) {
        return format(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern);
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * A message time in milliseconds: "HH:mm" today, "MM-dd HH:mm" earlier this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", millis);
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format("MM-dd HH:mm", millis);
        }
        return format("HH:mm", millis);
    }

    public static String formatMessageTime(long millis) {
        return formatTime(millis);
    }

    /** Whole minutes from the first to the second time, both in milliseconds. */
    public static int getMinutesBetween(long fromMillis, long toMillis) {
        return (int) ((toMillis - fromMillis) / 60000L);
    }

    /** Today's 00:00 in Unix seconds. */
    public static long getTodayStartTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }

    /** Start of today in Unix seconds. */
    public static long getStartTime() {
        return getTodayStartTime();
    }

    /** Start of tomorrow in Unix seconds, the end of today's window. */
    public static long getEndTime() {
        return getTodayStartTime() + 24 * 60 * 60;
    }
}

/*
 * Formats epoch-millisecond times with fixed date patterns in the device's default time zone; the
 * String overloads first parse the text as milliseconds.
 */
package com.bellalia.common.media.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the pay and vip screens. */
public class TimeUtils {

    /**
     * Each call builds its own formatter, so calls from several threads share no SimpleDateFormat
     * state.
     */
    private static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Surrounding spaces are trimmed, so " 1000 " parses; null, blank or non-numeric text such as
     * "abc" gives 0, which formats as the epoch start instead of throwing.
     */
    private static long parse(String time) {
        try {
            return Long.parseLong(time.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String getNowTime() {
        return fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    public static String getTime(long time) {
        return fmt("yyyy-MM-dd", time);
    }

    public static String getTimeDay4(long time) {
        return fmt("yyyy-MM-dd HH:mm", time);
    }

    public static String getTimeDay4(String time) {
        return getTimeDay4(parse(time));
    }

    public static String getTimeDay6(long time) {
        return fmt("yyyy年MM月dd日", time);
    }

    public static String getTimeDay6(String time) {
        return getTimeDay6(parse(time));
    }
}

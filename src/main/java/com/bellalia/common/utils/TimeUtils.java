/*
 * Turns epoch milliseconds into the app's date and time strings and parses a year string back to
 * milliseconds. Every pattern uses Locale.CHINA and the device's default time zone. The formatting
 * methods each build a fresh SimpleDateFormat through fmt. The relative forms for chat, message
 * and group times compare the time with the current clock through isSameDay and isSameYear, which
 * look at calendar days rather than 24-hour spans.
 */
package com.bellalia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formats of the app. The *_long_*_str methods format epoch milliseconds. */
public class TimeUtils {
    public static final SimpleDateFormat a_format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat c_format = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat gg_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Formats time, in epoch milliseconds, with pattern, in Locale.CHINA and the default time
     * zone.
     */
    private static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String a_long_3_str(long time) { return fmt("yyyy-MM-dd HH:mm", time); }
    public static String c_long_2_str(long time) { return fmt("HH:mm", time); }
    public static String d_long_2_str_d(long time) { return fmt("yyyy-MM-dd", time); }
    public static String f_long_3_str(long time) { return fmt("yyyy.MM.dd", time); }
    public static String g_long_3_str(long time) { return fmt("yyyy/MM/dd HH:mm", time); }
    public static String gg_long_3_str(long time) { return fmt("MM-dd HH:mm", time); }
    public static String md_long_2_str(long time) { return fmt("MM-dd", time); }
    public static String s_long_2_str(long time) { return fmt("yyyy-MM-dd HH:mm:ss", time); }
    public static String y_long_2_str(long time) { return fmt("yyyy", time); }
    public static String month_long_2_str(long time) { return fmt("M", time); }
    public static String china_long_2_str(long time) { return fmt("yyyy年MM月dd日", time); }
    public static String ym_china_long_2_str(long time) { return fmt("yyyy年MM月", time); }

    /** The first millisecond of the given year ("1990"). */
    public static long y_str_2_long(String year) {
        // Parsing uses the default time zone, so "1990" gives local midnight of January 1; a null
        // year or text that is not a year is caught and gives 0.
        try {
            return new SimpleDateFormat("yyyy", Locale.CHINA).parse(year).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** 90 seconds gives "00:01:30". */
    public static String getHourMinuteSecondStr(long millis) {
        // Whole seconds only, the rest dropped: 3_725_500 ms gives 3725 s, so "01:02:05"; hours
        // are not capped, so 100 hours gives "100:00:00".
        long s = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /** "刚刚", "n分钟前", "n小时前", "昨天", then the date. */
    public static String wechat_comment_str(long time) {
        // A time in the future gives a negative diff and so shows as "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000L) return "刚刚";
        // Whole minutes, rounded down: 150_000 ms ago gives "2分钟前".
        if (diff < 3_600_000L) return diff / 60_000L + "分钟前";
        // Reached only for an hour or more; earlier today shows whole hours, e.g. 2.5 hours ago
        // gives "2小时前", while 70 minutes ago just before midnight falls on yesterday's date and
        // shows "昨天".
        if (isSameDay(time, 0)) return diff / 3_600_000L + "小时前";
        if (isSameDay(time, -1)) return "昨天";
        // Older dates show as MM-dd within this calendar year and with the year otherwise.
        return isSameYear(time) ? fmt("MM-dd", time) : fmt("yyyy-MM-dd", time);
    }

    public static String mutual_wechat_comment_str(long time) {
        return wechat_comment_str(time);
    }

    /** Today: time only; yesterday: "昨天 HH:mm"; this year: "MM-dd HH:mm"; else the full date. */
    public static String getMsgTimeStr(long time) {
        if (isSameDay(time, 0)) return fmt("HH:mm", time);
        if (isSameDay(time, -1)) return "昨天 " + fmt("HH:mm", time);
        return isSameYear(time) ? fmt("MM-dd HH:mm", time) : fmt("yyyy-MM-dd HH:mm", time);
    }

    /** Today: time only; yesterday: "昨天"; this year: "MM-dd"; else "yyyy-MM-dd". */
    public static String getChatGroupTimeStr(long time) {
        if (isSameDay(time, 0)) return fmt("HH:mm", time);
        if (isSameDay(time, -1)) return "昨天";
        return isSameYear(time) ? fmt("MM-dd", time) : fmt("yyyy-MM-dd", time);
    }

    public static String getTimeStateForCircle(long time) {
        return getChatGroupTimeStr(time);
    }

    /**
     * Shifts today's date by dayOffset days (-1 for yesterday), then compares year and day of
     * year; Calendar.add carries the shift across a new year.
     */
    private static boolean isSameDay(long time, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(time);
        return day.get(Calendar.YEAR) == t.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == t.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares calendar years only, in the default time zone.
     */
    private static boolean isSameYear(long time) {
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(time);
        return Calendar.getInstance().get(Calendar.YEAR) == t.get(Calendar.YEAR);
    }
}

/*
 * Turns the gap between the current time and a past Date into a short Chinese "ago" phrase. It
 * picks the unit by testing the millisecond delta against thresholds in ascending order. The
 * private to* helpers chain down from seconds, each truncating the unit before it. Every displayed
 * count is clamped to at least 1.
 */
package com.ixvetix.study.utils.time;

import java.util.Date;

public class RelativeDateFormat {

    /**
     * Millisecond lengths of each unit. Months and years have no constant and are derived from
     * days in toMonths and toYears.
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * 将时间转换为相对当前时间的描述，例如 3分钟前、昨天、2月前
     */
    public static String format(Date date) {

        // Measured against the clock at call time. A future date gives a negative delta, which
        // lands in the first branch and reads as one second ago after the clamp.
        long delta = new Date().getTime() - date.getTime();
        // 几秒前
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        // 几分钟前
        if (delta < 60L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        // 几小时前
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }

        // Any delta from 24 up to 48 hours reads as yesterday, whatever the calendar date.
        if (delta < 48L * ONE_HOUR) {
            return "昨天";
        } else if (delta < 30L * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        } else if (delta < 12L * 4L * ONE_WEEK) {
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            // From 336 to 364 days, toYears gives 0, so the clamp shows 1 year.
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }
}

package com.bellalia.microschool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The micro-school's texts made from values. */
public class StringFormatUtils {

    /** A lesson's start time (ms) as "yyyy-MM-dd HH:mm"; an unset time (0 or -1) gives "". */
    public static String formatCourseStartTime(long time) {
        if (time == 0 || time == -1) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}

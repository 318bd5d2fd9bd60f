package com.bellalia.yiyaorenProfessionLibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of invitations and applications as the lists show them. */
public class TimeUtils {

    /** millis as "yyyy-MM-dd HH:mm". */
    public static String getSimpleDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}

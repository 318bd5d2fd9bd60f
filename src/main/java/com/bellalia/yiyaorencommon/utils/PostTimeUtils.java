package com.bellalia.yiyaorencommon.utils;

import com.bellalia.common.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of posts and comments as the content screens show them.
 */
public class PostTimeUtils {

    /** "刚刚", "n分钟前", "n小时前", "昨天", then the date (TimeUtils' rule). */
    public static String wechat_comment_str(long time) {
        return TimeUtils.wechat_comment_str(time);
    }

    /** The feed cards of 微界药 use the same rule as the comments. */
    public static String wechat_Weijieyao_comment_str(long time) {
        return TimeUtils.wechat_comment_str(time);
    }

    /** "2020年03月05日 14:30". */
    public static String china_a_format(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** 90 seconds gives "00:01:30". */
    public static String getHourMinuteSecondStr(long millis) {
        return TimeUtils.getHourMinuteSecondStr(millis);
    }
}

/*
 * Checks PostTimeUtils' comment times: 30 seconds ago reads 刚刚, just over five minutes reads 5分钟前,
 * and a fixed date years back is shown as a plain date by wechat_comment_str and with year, month,
 * day, hour and minute by china_a_format.
 */
package com.bellalia.yiyaorencommon.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The comment list's times: recent ones relative, old ones as dates. */
public class CorePostTimeUtilsTest {

    @Test
    public void recentCommentsReadRelativeOldOnesAsDates() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", PostTimeUtils.wechat_comment_str(now - 30_000L));
        // The extra second keeps the gap above five whole minutes, so a slow call still yields 5.
        assertEquals("5分钟前", PostTimeUtils.wechat_comment_str(now - 5 * 60_000L - 1000L));
        Calendar old = Calendar.getInstance();
        old.set(2019, Calendar.MARCH, 5, 14, 30, 0);
        assertEquals("2019-03-05", PostTimeUtils.wechat_comment_str(old.getTimeInMillis()));
        assertEquals("2019年03月05日 14:30", PostTimeUtils.china_a_format(old.getTimeInMillis()));
    }
}

/*
 * Formats millisecond timestamps and second counts into display strings, parses date text back
 * into timestamps and computes ages. Most date methods build a fresh SimpleDateFormat per call and
 * compare against the device clock and default time zone, so results depend on when and where they
 * run. Same-day, same-month and same-year checks all reduce to comparing formatted strings of the
 * date and now through isEquals. The news formatters combine minutesAgo, these checks and
 * RelativeDateFormat.format. QQFormatTime builds its own phrases from the same checks.
 */
package com.ixvetix.study.utils.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 时间格式化 2018-06-26 09:08
     *
     * @param sendTime 时间
     * @return 2018-06-26 09:08
     */
    public static String getMutualMeetingTime(long sendTime) {
        Calendar send = Calendar.getInstance();
        send.setTime(new Date(sendTime));
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        return getFormatDate(sendTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * 解析开始时间
     *
     * @param sendTime 时间戳
     * @return 06月26日 09:08，年份大于今年时带年份
     */
    public static String getTalkStartTime(long sendTime) {
        Calendar send = Calendar.getInstance();
        send.setTime(new Date(sendTime));
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Only a strictly later year adds the year prefix. A date in an earlier year also takes
        // the month-day form.
        if (send.get(Calendar.YEAR) > now.get(Calendar.YEAR)) {
            return getFormatDate(sendTime, "yyyy年MM月dd日 HH:mm");
        } else {
            return getFormatDate(sendTime, "MM月dd日 HH:mm");
        }
    }

    /**
     * 解析结束时间
     *
     * @param sendTime 时间戳
     * @return 09:08
     */
    public static String getTalkEndTime(long sendTime) {
        return getFormatDate(sendTime, "HH:mm");
    }

    /**
     * 时间简化
     * 如果是今天显示"今天";年份大于今年显示年月日,否则显示月日
     */
    public static String appliedTimeFormat(long sendTime) {

        // Today is found by comparing yyyy-MM-dd strings with getToday, both rendered in the
        // default time zone.
        String mFSendTime = getFormatDate(sendTime, "yyyy-MM-dd");
        if (getToday().equals(mFSendTime)) {
            return "今天";
        }

        Calendar send = Calendar.getInstance();
        send.setTime(new Date(sendTime));
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Same year rule as getTalkStartTime: only a later year keeps the year, and earlier years
        // show month and day.
        if (send.get(Calendar.YEAR) > now.get(Calendar.YEAR)) {
            return getFormatDate(sendTime, "yyyy-MM-dd");
        } else {
            return getFormatDate(sendTime, "MM-dd");
        }
    }

    /**
     * 时间简化
     * 如果是今天显示"今天";年份大于今年显示年.月.日,否则显示月.日
     */
    public static String paidTimeFormat(long sendTime) {
        String mFSendTime = getFormatDate(sendTime, "yyyy-MM-dd");
        if (getToday().equals(mFSendTime)) {
            return "今天";
        }

        Calendar send = Calendar.getInstance();
        send.setTime(new Date(sendTime));
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Same rule as appliedTimeFormat, with dots as separators.
        if (send.get(Calendar.YEAR) > now.get(Calendar.YEAR)) {
            return getFormatDate(sendTime, "yyyy.MM.dd");
        } else {
            return getFormatDate(sendTime, "MM.dd");
        }
    }

    /**
     * 折扣券时间
     *
     * @param sendTime 时间戳
     * @return 2018.07.01
     */
    public static String couponTimeFormat(long sendTime) {
        return getFormatDate(sendTime, "yyyy.MM.dd");
    }

    /**
     * 获取今天的日期
     *
     * @return 2018-06-26
     */
    public static String getToday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 0);
        // Rendered in the default locale and time zone. The yyyy-MM-dd form matches what
        // appliedTimeFormat and paidTimeFormat compare against.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * 获取明天的日期yyyy-MM-dd
     */
    public static String getTomorrowDate() {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year, so one day after the last day of a year gives
        // the first day of the next.
        c.add(Calendar.DAY_OF_MONTH, +1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }


    /**
     * 获取明天之后的日期yyyy-MM-dd
     */
    public static String getTomorrowAfterDate() {
        Calendar c = Calendar.getInstance();
        // Two days ahead, with the same rollover of month and year.
        c.add(Calendar.DAY_OF_MONTH, +2);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * 将秒数转换为 几时几分几秒
     *
     * @param second second
     * @return 时间
     */
    public static String secToTime(long second) {
        if (second <= 0) {
            return "0秒";
        }
        // Under a minute the seconds are left unpadded, e.g. 7 gives 7秒. From one minute on, every
        // unit goes through unitFormat and gets two digits.
        long minute = second / 60;
        if (minute == 0) {
            return second + "秒";
        } else if (minute < 60) {
            long minuteSecond = second % 60;
            return unitFormat(minute) + "分" + unitFormat(minuteSecond) + "秒";
        } else {
            long hour = minute / 60;
            // The text is capped above 99 whole hours. For example, 360000 seconds is 100 hours
            // and returns the cap.
            if (hour > 99) { //大于99不计时
                return "99时59分59秒";
            }
            minute = minute % 60;
            // Seconds left after whole hours and minutes. For 3725: minute 62, hour 1, minute
            // becomes 2, second 3725 - 3600 - 120 = 5, giving 01时02分05秒.
            long minuteSecond = second - (hour * 3600) - (minute * 60);
            return unitFormat(hour) + "时" + unitFormat(minute) + "分" + unitFormat(minuteSecond) + "秒";
        }
    }

    /**
     * 将秒数转换为 时:分:秒
     *
     * @param second second
     * @return 时间
     */
    public static String secToTimeSimple(long second) {
        if (second <= 0) {
            return "0:00";
        }
        long minute = second / 60;
        if (minute == 0) {
            // No padding in this variant. 5 seconds gives 0:5, and 65 seconds gives 1:5 because
            // simpleUnitFormat adds no zero.
            return "0:" + second;
        } else if (minute < 60) {
            long minuteSecond = second % 60;
            return simpleUnitFormat(minute) + ":" + simpleUnitFormat(minuteSecond);
        } else {
            long hour = minute / 60;
            if (hour > 99) { //大于99不计时
                return "99:59:59";
            }
            minute = minute % 60;
            long minuteSecond = second - (hour * 3600) - (minute * 60);
            return simpleUnitFormat(hour) + ":" + simpleUnitFormat(minute) + ":" + simpleUnitFormat(minuteSecond);
        }
    }

    /**
     * 将秒数转换为 00:00:00
     *
     * @param second second
     * @return 时间
     */
    public static String secToTimeSimple2(double second) {
        // The cast truncates toward zero, so 59.9 becomes 59 and gives 00:59. Under an hour there
        // are two fields, and hours are not capped, unlike secToTime.
        long secondLong = (long) second;
        if (secondLong <= 0) {
            return "00:00";
        }
        long minute = secondLong / 60;
        if (minute == 0) {
            return "00:" + unitFormat(secondLong);
        } else if (minute < 60) {
            long minuteSecond = secondLong % 60;
            return unitFormat(minute) + ":" + unitFormat(minuteSecond);
        } else {
            long hour = minute / 60;
            minute = minute % 60;
            long minuteSecond = secondLong - (hour * 3600) - (minute * 60);
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(minuteSecond);
        }
    }

    /**
     * 将秒数转换为 00:00:00
     *
     * @param second second
     * @return 时间
     */
    public static String secToTimeSimple2(long second) {
        // Every branch returns three fields. For example, 65 gives 00:01:05 and 360000 gives
        // 100:00:00, since hours are not capped here.
        if (second <= 0) {
            return "00:00:00";
        }
        long minute = second / 60;
        if (minute == 0) {
            return "00:00:" + unitFormat(second);
        } else if (minute < 60) {
            long minuteSecond = second % 60;
            return "00" + ":" + unitFormat(minute) + ":" + unitFormat(minuteSecond);
        } else {
            long hour = minute / 60;
            minute = minute % 60;
            long minuteSecond = second - (hour * 3600) - (minute * 60);
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(minuteSecond);
        }
    }

    /**
     * 获得总秒数 单位转换
     *
     * @param mills 毫秒
     * @return 秒
     */
    public static long totalSeconds(long mills) {
        // Integer division truncates toward zero, so 1999 ms gives 1.
        return mills / 1000;
    }

    /***
     * 毫秒转换为 时:分:秒，不足一小时省略小时
     *
     * @param milliseconds 毫秒
     * @return 时间
     */
    public static String formatTime(int milliseconds) {
        String time = "";
        // Fields come from truncating division. 3725000 ms gives seconds 5, minutes 2 and hour 1,
        // i.e. 01:02:05. Under an hour the hour field is dropped, so 65000 gives 01:05. Hours of
        // 10 or more print as they are.
        int seconds = milliseconds / 1000 % 60;
        int minutes = milliseconds / 1000 / 60 % 60;
        int hour = milliseconds / 1000 / 60 / 60;
        if (hour > 9) {
            time += hour + ":";
        } else if (hour > 0) {
            time += "0" + hour + ":";
        }
        if (minutes > 9) {
            time += minutes + ":";
        } else if (minutes > 0) {
            time += "0" + minutes + ":";
        } else {
            time += "00:";
        }
        if (seconds > 9) {
            time += seconds;
        } else if (seconds > 0) {
            time += "0" + seconds;
        } else {
            time += "00";
        }
        return time;
    }

    /**
     * 格式化timestamp
     *
     * @param timestamp timestamp
     * @param format    格式，例如 hh:mm  或者 yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatDate(long timestamp, String format) {
        String time = "";
        try {
            // Only NumberFormatException is caught, and then the empty string is returned. Other
            // exceptions propagate, such as the IllegalArgumentException SimpleDateFormat throws
            // for an invalid pattern. The pattern is applied in the default locale and time zone.
            time = new SimpleDateFormat(format).format(new Date(timestamp));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String simpleUnitFormat(long i) {
        String retStr;
        // Both branches yield the plain decimal text, so 5 gives 5 and 12 gives 12.
        if (i >= 0 && i < 10) {
            retStr = Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static String unitFormat(long i) {
        String retStr;
        // Pads only 0 to 9 to two digits. Negatives and values of 10 or more print unchanged, e.g.
        // 7 gives 07 and 123 gives 123.
        if (i >= 0 && i < 10) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static String dateToStr(Date date) {
        // Formats in the default time zone, so the same Date can yield different dates on devices
        // in different zones.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String secToHHmmss(int time) {
        if (time <= 0) {
            return "00:00:00";
        } else {
            StringBuffer timeStr = new StringBuffer();
            // Hours are not wrapped at 24. For example, 90061 gives 25 hours, 61 seconds left,
            // then 01 minute and 01 second: 25:01:01.
            timeStr = timeStr.append(time / 3600 < 10 ? "0" + time / 3600 + ":" : (time / 3600) + ":");
            time = time % 3600;
            timeStr = timeStr.append(time / 60 < 10 ? "0" + time / 60 + ":" : (time / 60) + ":");
            timeStr = timeStr.append(time % 60 < 10 ? "0" + time % 60 : "" + time % 60);
            return timeStr.toString();
        }
    }

    public static long dateToTimestamp(String time) {
        // TextUtils.isEmpty is true for both null and empty text, so both return 0, as does text
        // that fails to parse.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }

        // The result is local midnight of that date in the default time zone. DateFormat.parse
        // reads from the start of the string and does not require the whole string to match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long dateToTimestampYM(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }

        // Yields local midnight on the first day of the given month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String NewsFormatTime(long time) {
        Date date = new Date();
        date.setTime(time);
        // Anything under two whole minutes old reads as just now, including any future time, since
        // minutesAgo is then zero or negative.
        int mm = minutesAgo(time);
        if (mm <= 1) {
            return "刚刚";
        } else {
            // On the same day at least two minutes back, RelativeDateFormat gives minutes or hours
            // ago. Other days of this year and other years both show the full date with time.
            if (isSameYear(date)) {
                if (!isSameDay(date)) {
                    return getFormatDate(time, "yyyy年MM月dd日  HH:mm");
                } else {
                    if (mm < 60) {
                        return RelativeDateFormat.format(date);
                    } else {
                        return RelativeDateFormat.format(date);
                    }
                }
            } else {
                return getFormatDate(time, "yyyy年MM月dd日  HH:mm");

            }
        }
    }

    public static String NewsListFormatTime(long time) {
        Date date = new Date();
        date.setTime(time);
        int mm = minutesAgo(time);
        if (mm <= 1) {
            return "刚刚";
        } else {
            // Same branching as NewsFormatTime, but other days show the date without the time of
            // day.
            if (isSameYear(date)) {
                if (!isSameDay(date)) {
                    return getFormatDate(time, "yyyy年MM月dd日");
                } else {
                    if (mm < 60) {
                        return RelativeDateFormat.format(date);
                    } else {
                        return RelativeDateFormat.format(date);
                    }
                }
            } else {
                return getFormatDate(time, "yyyy年MM月dd日");

            }
        }
    }


    public static String NewsFormatTime_(long time) {
        Date date = new Date();
        date.setTime(time);
        String disTime;
        // Here the just-now check applies only within the same day. Other days of this year drop
        // the year, while other years keep it, using Chinese locale formats.
        if (isSameYear(date)) {
            if (isSameDay(date)) {
                int mm = minutesAgo(time);
                if (mm < 60) {
                    if (mm <= 1) {
                        disTime = "刚刚";
                    } else {
                        disTime = RelativeDateFormat.format(date);
                    }
                } else {
                    disTime = RelativeDateFormat.format(date);
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                disTime = sdf.format(date);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            disTime = sdf.format(date);
        }
        return disTime;
    }

    public static String reportDetailFormatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return sdf.format(new Date(time));
    }

    public static String QQFormatTime(long time) {
        Date date = new Date();
        date.setTime(time);
        String disTime;
        // Same day: just now up to one minute, N分钟前 under an hour, otherwise HH:mm. Yesterday is
        // prefixed with 昨天. Other days in the current week get a weekday label, and the rest of
        // the year shows month-day with time.
        if (isSameYear(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            if (isSameDay(date)) {
                int mm = minutesAgo(time);
                if (mm < 60) {
                    if (mm <= 1) {
                        disTime = "刚刚";
                    } else {
                        disTime = mm + "分钟前";
                    }
                } else {
                    disTime = sdf.format(date);
                }
            } else {
                if (isYesterday(date)) {
                    disTime = "昨天 " + sdf.format(date);
                } else {
                    // Week membership follows Calendar.WEEK_OF_YEAR, whose week start depends on
                    // the default locale.
                    if (isSameWeek(date)) {
                        disTime = null;
                        // Date.getDay returns 0 for Sunday through 6 for Saturday. One of these
                        // seven checks always matches, so disTime is set before the time is
                        // appended.
                        if (date.getDay() == 1) {
                            disTime = "周一";
                        }
                        if (date.getDay() == 2) {
                            disTime = "周二";
                        }
                        if (date.getDay() == 3) {
                            disTime = "周三";
                        }
                        if (date.getDay() == 4) {
                            disTime = "周四";
                        }
                        if (date.getDay() == 5) {
                            disTime = "周五";
                        }
                        if (date.getDay() == 6) {
                            disTime = "周六";
                        }
                        if (date.getDay() == 0) {
                            disTime = "周日";
                        }
                        disTime += " " + sdf.format(date);
                    } else {
                        sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                        disTime = sdf.format(date);
                    }
                }
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            disTime = sdf.format(date);
        }
        return disTime;
    }

    public static int minutesAgo(long timeYuan) {
        // Division truncates toward zero before the cast to int. For example, 150000 ms gives 2,
        // and up to 59999 ms in the future gives 0.
        long time = System.currentTimeMillis() - timeYuan;
        return (int) (time / (1000 * 60));
    }

    public static boolean isSameWeek(Date timeYuan) {
        // The year strings must match first, then the WEEK_OF_YEAR numbers of the date and now are
        // compared.
        if (isSameYear(timeYuan)) {
            Calendar date = Calendar.getInstance();
            date.setTime(timeYuan);
            int weekOfYear = date.get(Calendar.WEEK_OF_YEAR);

            // The parameter is reused to hold the current time once the date's week has been read.
            timeYuan = new Date();
            Calendar nowDate = Calendar.getInstance();
            nowDate.setTime(timeYuan);
            int nowWeekOfYear = nowDate.get(Calendar.WEEK_OF_YEAR);
            return weekOfYear == nowWeekOfYear;
        } else {
            return false;
        }
    }

    public static boolean isYesterday(Date time) {
        // 加一天后是今天即为昨天
        Date timeYesterday = getNextDay(time, 1);
        return isSameDay(timeYesterday);
    }

    public static boolean isSameDay(Date timeYuan) {
        return isEquals(timeYuan, "yyyy-MM-dd");
    }

    public static boolean isSameMonth(Date timeYuan) {
        return isEquals(timeYuan, "yyyy-MM");
    }

    public static boolean isSameYear(Date timeYuan) {
        return isEquals(timeYuan, "yyyy");
    }

    private static boolean isEquals(Date timeYuan, String dfs) {
        Date now = new Date();
        // Formats both now and the date with one pattern in the default time zone and compares the
        // strings. Same day therefore means the same calendar date, not within 24 hours.
        SimpleDateFormat sdf = new SimpleDateFormat(dfs);
        String time = sdf.format(now);
        return sdf.format(timeYuan).equals(time);
    }


    public static Date getNextDay(Date date, int nextNum) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // A negative nextNum moves back. The passed Date is not modified, and Calendar.getTime
        // returns a new instance.
        cal.add(Calendar.DATE, nextNum);
        return cal.getTime();
    }

    public static int getCurrentAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        Calendar birthDayCal = Calendar.getInstance();
        birthDayCal.setTime(birthDay);

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        int yearBirth = birthDayCal.get(Calendar.YEAR);
        int monthBirth = birthDayCal.get(Calendar.MONTH);
        int dayOfMonthBirth = birthDayCal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // Returns 0 when the birth year is not before the current year. Otherwise it subtracts one
        // if this year's birthday has not come yet. For example, born on day 15 of a month in year
        // Y and checked on day 14 of that month in year Y+24: 24 drops to 23.
        if (yearNow <= yearBirth) {
            return 0;
        } else {
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
        }
        return age < 0 ? 0 : age;
    }

    public static int getCurrentAge(long birthDayStr) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        // Same age computation as the Date overload, taking the birth instant as epoch
        // milliseconds.
        Date birthDay = new Date(birthDayStr);

        Calendar cal = Calendar.getInstance();
        Calendar birthDayCal = Calendar.getInstance();
        birthDayCal.setTime(birthDay);

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        int yearBirth = birthDayCal.get(Calendar.YEAR);
        int monthBirth = birthDayCal.get(Calendar.MONTH);
        int dayOfMonthBirth = birthDayCal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        if (yearNow <= yearBirth) {
            return 0;
        } else {
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
        }
        return age < 0 ? 0 : age;
    }

}

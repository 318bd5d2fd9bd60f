/*
 * Turns epoch-millisecond timestamps, second counts and date strings into display labels, and
 * turns date strings back into timestamps. Most label methods format the timestamp with
 * getFormatDate and compare its yyyy-MM-dd form against today's from getToday or getTomorrowDate,
 * or use the isEquals-based isSameDay and isSameYear checks. The result of that comparison picks
 * either a pattern or a relative word. Duration methods split a count into hours, minutes and
 * seconds, padding each field with unitFormat or simpleUnitFormat. Every formatter is created
 * fresh inside its call and uses the device's default time zone, so the class keeps no state and
 * calls need no order.
 */
package com.ixvetix.jieyao_study.utils.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import com.ixvetix.study.utils.time.RelativeDateFormat;

public class TimeUtils {

    /**
     * 获取会议开始时间
     */
    public static String getMutualMeetingTime(long startTime) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());

        // Uses one fixed pattern, so the label carries the year even for a meeting today; a start
        // at 9:30 prints as that day's yyyy-MM-dd followed by 09:30.
        return getFormatDate(startTime, "yyyy-MM-dd HH:mm");

    }

    /**
     * 获取开始日期时间
     */
    public static String getTalkStartTime(long startTime) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        // Only a start in a later calendar year than now gets the year prefix; starts this year
        // and in earlier years both print as month, day and time.
        if (startCalendar.get(Calendar.YEAR) > todayCalendar.get(Calendar.YEAR)) {
            return getFormatDate(startTime, "yyyy年MM月dd日 HH:mm");
        } else {
            return getFormatDate(startTime, "MM月dd日 HH:mm");
        }
    }

    /**
     * 获取结束时间
     */
    public static String getTalkEndTime(long endTime) {
        // The date part is dropped, so 18:05 on any day prints as 18:05 on the 24-hour clock.
        return getFormatDate(endTime, "HH:mm");

    }




    /**
     * 直播时间处理
     *
     * @param startTime
     * @return
     */
    public static String onliveTimeFormatLabel(long startTime) {

        // Both sides of each comparison below are yyyy-MM-dd strings in the default time zone, so
        // matching is by calendar day, not by a 24-hour distance; a start at 23:59 tonight and one
        // at 00:01 tomorrow land in different branches.
        String time = getFormatDate(startTime, "yyyy-MM-dd");
        String today = getToday();
        String tomorrowDay = getTomorrowDate();

        if (today.equals(time)) {
            time = getFormatDate(startTime, "HH:mm");
            return time;
        }

        if (tomorrowDay.equals(time)) {
            time = getFormatDate(startTime, "HH:mm");
            return "明天" + time;
        }

        // The day after tomorrow comes from the TimeUtils class in com.ixvetix.study.utils.time,
        // and this string match succeeds only if that value uses the same yyyy-MM-dd form as the
        // start's.
        String dayAfterTomorrow = com.ixvetix.study.utils.time.TimeUtils.getTomorrowAfterDate();
        if (dayAfterTomorrow.equals(time)) {
            time = getFormatDate(startTime, "HH:mm");
            return "后天" + time;
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        // Any other day, past days included, prints as month and day without year or time, so a
        // start a year from now and one a year ago on the same date give the same label.
        return getFormatDate(startTime, "MM月dd日");
    }

    /**
     * 直播时间处理 精确到分
     *
     * @param startTime
     * @return
     */
    public static String onliveTimeFormatLabelMinute(long startTime) {

        // Same branch order as onliveTimeFormatLabel; only the fallback differs, because it keeps
        // the hour and minute.
        String time = getFormatDate(startTime, "yyyy-MM-dd");
        String today = getToday();
        String tomorrowDay = getTomorrowDate();

        if (today.equals(time)) {
            time = getFormatDate(startTime, "HH:mm");
            return time;
        }

        if (tomorrowDay.equals(time)) {
            time = getFormatDate(startTime, "HH:mm");
            return "明天" + time;
        }

        String dayAfterTomorrow = com.ixvetix.study.utils.time.TimeUtils.getTomorrowAfterDate();
        if (dayAfterTomorrow.equals(time)) {
            time = getFormatDate(startTime, "HH:mm");
            return "后天" + time;
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());

        return getFormatDate(startTime, "MM月dd日 HH:mm");
    }


    /**
     * 直播预订时间处理
     *
     * @param startTime
     * @return
     */
    public static String onliveTimeFormat(long startTime) {

        // Only today and tomorrow get words here, and no branch adds a time of day.
        String time = getFormatDate(startTime, "yyyy-MM-dd");
        String today = getToday();
        String tomorrowDay = getTomorrowDate();

        if (today.equals(time)) {
            return "今天";
        }

        if (tomorrowDay.equals(time)) {
            return "明天";
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        // A later year adds the year to the date; the current year or an earlier one shows month
        // and day only.
        if (startCalendar.get(Calendar.YEAR) > todayCalendar.get(Calendar.YEAR)) {
            return getFormatDate(startTime, "yyyy年MM月dd日");
        } else {
            return getFormatDate(startTime, "MM月dd日");
        }
    }

    /**
     * Only today gets a word; other days fall to a dash-separated date, with the year only when it
     * is later than the current one.
     */
    public static String appliedTimeFormat(long startTime){
        String time = getFormatDate(startTime, "yyyy-MM-dd");
        String today = getToday();

        if (today.equals(time)) {
            return "今天";
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        if (startCalendar.get(Calendar.YEAR) > todayCalendar.get(Calendar.YEAR)) {
            return getFormatDate(startTime, "yyyy-MM-dd");
        } else {
            return getFormatDate(startTime, "MM-dd");
        }
    }

    /**
     * Same rule as appliedTimeFormat with dots as separators, so a past date this year prints as
     * MM.dd.
     */
    public static String paidTimeFormat(long startTime){
        String time = getFormatDate(startTime, "yyyy-MM-dd");
        String today = getToday();

        if (today.equals(time)) {
            return "今天";
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        if (startCalendar.get(Calendar.YEAR) > todayCalendar.get(Calendar.YEAR)) {
            return getFormatDate(startTime, "yyyy.MM.dd");
        } else {
            return getFormatDate(startTime, "MM.dd");
        }
    }

    //////////获取时间,日期///////////

    public static String getToday() {
        // The offset added below is currentDay minus itself, which is zero, so this formats the
        // current local date as yyyy-MM-dd, the form the label methods compare against.
        Calendar todayCalendar = Calendar.getInstance();
        int currentDay = Calendar.getInstance().get(Calendar.DATE);
        todayCalendar.add(Calendar.DATE, currentDay - currentDay);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(todayCalendar.getTime());
    }

    public static String getTomorrowDate() {
        Calendar tomorrowCalendar = Calendar.getInstance();
        int currentDay = Calendar.getInstance().get(Calendar.DATE);
        // The offset works out to 1, and Calendar.add rolls over month and year ends, so on the
        // last day of a month this gives the first of the next.
        tomorrowCalendar.add(Calendar.DATE, currentDay + 1 - currentDay);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(tomorrowCalendar.getTime());
    }





    /**
     * 秒数转时分秒
     *
     * @param second
     * @return
     */
    public static String secToTime(long second) {
        // Zero and negative counts collapse to a zero-second label before any division.
        if (second <= 0) {
            return "0秒";
        }
        String result = "";
        // Picks one of three tiers by minutes: under a minute gives unpadded seconds (5 gives 5秒),
        // under an hour gives minutes and seconds (125 gives 02分05秒), else hours too; 3725 gives
        // min 62, hour 1, min 2, rest 5, so 01时02分05秒.
        long min = second / 60;
        if (min == 0) {
            result = second + "秒";
        } else if (min < 60) {
            long restSeconds = second % 60;
            result = unitFormat(min) + "分" + unitFormat(restSeconds) + "秒";
        } else {
            long hour = min / 60;
            // Counts of 100 hours or more, which is 360000 seconds and up, are capped at this
            // fixed label instead of growing a third hour digit.
            if (hour > 99) {
                return "99时59分59秒";
            }
            min = min % 60;
            // Subtracting the whole hours and minutes leaves the same remainder as second % 60.
            long restSeconds = second - hour * 3600 - min * 60;
            result = unitFormat(hour) + "时" + unitFormat(min) + "分" + unitFormat(restSeconds) + "秒";
        }
        return result;
    }

    /**
     * 秒数转时分秒(mm:ss格式)(不补0)
     *
     * @param second
     * @return
     */
    public static String secToTimeSimple(long second) {
        // Same tiers as secToTime with colons and no zero padding, because simpleUnitFormat never
        // pads: 7 gives 0:7, 125 gives 2:5 and 3725 gives 1:2:5.
        if (second <= 0) {
            return "0:00";
        }
        String result = "";
        long min = second / 60;
        if (min == 0) {
            result = "0:" + second;
        } else if (min < 60) {
            long restSeconds = second % 60;
            result = simpleUnitFormat(min) + ":" + simpleUnitFormat(restSeconds);
        } else {
            long hour = min / 60;
            if (hour > 99) {
                return "99:59:59";
            }
            min = min % 60;
            long restSeconds = second - hour * 3600 - min * 60;
            result = simpleUnitFormat(hour) + ":" + simpleUnitFormat(min) + ":" + simpleUnitFormat(restSeconds);
        }
        return result;
    }

    /**
     * 秒数转时分秒(mm:ss格式)
     *
     * @param v
     * @return
     */
    public static String secToTimeSimple2(double v) {
        // The cast truncates toward zero, so 59.9 becomes 59 and prints as 00:59, and anything
        // below 1 counts as zero.
        long second = (long) v;
        if (second <= 0) {
            return "00:00";
        }
        String result = "";
        long min = second / 60;
        if (min == 0) {
            // Under a minute the minute field is a fixed 00; there is no 99-hour cap here, so
            // 360000 seconds prints as 100:00:00.
            result = "00:" + unitFormat(second);
        } else if (min < 60) {
            long restSeconds = second % 60;
            result = unitFormat(min) + ":" + unitFormat(restSeconds);
        } else {
            long hour = min / 60;
            min = min % 60;
            long restSeconds = second - hour * 3600 - min * 60;
            result = unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(restSeconds);
        }
        return result;
    }

    /**
     * 秒数转时分秒(mm:ss格式)
     *
     * @param second
     * @return
     */
    public static String secToTimeSimple2(long second) {
        // Non-positive input returns three zero fields, while positive input under an hour still
        // gives two fields, so 65 gives 01:05.
        if (second <= 0) {
            return "00:00:00";
        }
        String result = "";
        long min = second / 60;
        if (min == 0) {
            result = "00:" + unitFormat(second);
        } else if (min < 60) {
            long restSeconds = second % 60;
            result = unitFormat(min) + ":" + unitFormat(restSeconds);
        } else {
            long hour = min / 60;
            min = min % 60;
            long restSeconds = second - hour * 3600 - min * 60;
            result = unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(restSeconds);
        }
        return result;
    }

    /**
     * Integer division drops the remainder, so 1999 milliseconds gives 1.
     */
    public static long totalSeconds(long duration) {
        return duration / 1000;
    }

    /**
     * 毫秒转化为 *时*分*秒 ，最小单位到秒
     */
    public static String formatTime(int time) {
        // Milliseconds are truncated to whole seconds first, and the hour field is left out when
        // it is zero: 65000 gives 01:05, and 3725000 gives 5 seconds, 2 minutes and 1 hour, so
        // 01:02:05.
        time = time / 1000;
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = (time / 60) / 60;
        String minutesStr = "";
        String secondsStr = "";
        String hoursStr = "";

        // Values above 9 print as they are and 1 to 9 get a leading zero; minutes and seconds
        // print 00 for zero. Because time is an int of milliseconds, inputs stay below about 24.8
        // days.
        if (hours > 9) {
            hoursStr += hours + ":";
        } else if (hours > 0) {
            hoursStr += "0" + hours + ":";
        }

        if (minutes > 9) {
            minutesStr += minutes + ":";
        } else if (minutes > 0) {
            minutesStr += "0" + minutes + ":";
        } else {
            minutesStr += "00:";
        }

        if (seconds > 9) {
            secondsStr += seconds;
        } else if (seconds > 0) {
            secondsStr += "0" + seconds;
        } else {
            secondsStr += "00";
        }
        return hoursStr + minutesStr + secondsStr;
    }

    /**
     * Each call builds its own SimpleDateFormat, so no formatter object is shared between callers.
     * Only a NumberFormatException is caught, and it makes the result an empty string.
     */
    public static String getFormatDate(long date, String pattern) {
        String currentTime;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            currentTime = format.format(new Date(date));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            currentTime = "";
        }
        return currentTime;
    }

    /**
     * Both branches yield plain decimal text, so values are never padded; this is what leaves
     * secToTimeSimple's fields unpadded.
     */
    public static String simpleUnitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes 07; negatives and values of 10 or more come back as
     * plain decimal text, so 120 stays 120.
     */
    public static String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 将时间转为特定格式的字符串
     *
     * @param date
     * @return
     */
    public static String dateToStr(Date date) {
        // Uses the default time zone, so the same Date can give a different day string on devices
        // set to other zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = simpleDateFormat.format(date);
        return dateStr;
    }

    /**
     * 计算时分秒，
     */
    public static String secToHHmmss(int time) {
        if (time <= 0) {
            return "00:00:00";
        } else {
            StringBuffer buffer = new StringBuffer();
            // Hours are neither wrapped at 24 nor capped, so 90000 seconds gives 25:00:00; 3725
            // gives hh 1, mm 2, ss 5, thus 01:02:05.
            int hh = time / 3600;
            buffer.append(hh < 10 ? "0" + hh + ":" : hh + ":");
            int mm = (time % 3600) / 60;
            buffer.append(mm < 10 ? "0" + mm + ":" : mm + ":");
            int ss = (time % 3600) % 60;
            buffer.append(ss < 10 ? "0" + ss : ss);
            return buffer.toString();
        }
    }

    /**
     * 日期转时间戳
     *
     * @param strData yyyy-MM-dd 时间戳
     * @return
     */
    public static long dateToTimestamp(String strData) {
        // Null and empty input return 0, the same value as a parse failure, so callers cannot tell
        // these cases from the epoch itself.
        if (TextUtils.isEmpty(strData)) {
            return 0;
        }
        // The parsed value is midnight at the start of that day in the default time zone, so the
        // millisecond result depends on the device's zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long timeStamp = sdf.parse(strData).getTime();
            return timeStamp;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Same contract as dateToTimestamp but for a year-month string: the result is midnight on the
     * first day of that month in the default time zone, and empty or unparseable input gives 0.
     */
    public static long dateToTimestampYM(String strData) {
        if (TextUtils.isEmpty(strData)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            long timeStamp = sdf.parse(strData).getTime();
            return timeStamp;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The year is shown only when the timestamp falls in a different calendar year from now,
     * whether past or future; two spaces separate date from time.
     */
    public static String OldYearsWithFormatTime(long time) {
        Date destDate = new Date();
        destDate.setTime(time);
        if (isSameYear(destDate)) {
            return getFormatDate(time, "MM月dd日"+"  HH:mm");
        } else {
            return getFormatDate(time, "yyyy年MM月dd日"+"  HH:mm");
        }
    }


    public static String NewsFormatTime(long time) {
        Date destDate = new Date();
        destDate.setTime(time);
        int minuteAgo = minutesAgo(time);
        // A timestamp less than two whole minutes old counts as just now, and so does any future
        // timestamp, since minutesAgo is then zero or negative.
        if (minuteAgo <= 1) {
            return "刚刚";
        }
        // After the first two minutes, times on the same day go to RelativeDateFormat, while every
        // other day, this year or not, prints the full date with year and time.
        if (isSameYear(destDate)) {
            if (isSameDay(destDate)) {
                if (minuteAgo < 60) {
                    return RelativeDateFormat.format(destDate);
                } else {
                    return RelativeDateFormat.format(destDate);
                }
            } else {
                return getFormatDate(time, "yyyy年MM月dd日"+"  HH:mm");
            }
        } else {
            return getFormatDate(time, "yyyy年MM月dd日"+"  HH:mm");
        }
    }

    /**
     * Same decisions as NewsFormatTime, but other days print the date without a time.
     */
    public static String NewsListFormatTime(long time) {
        Date destDate = new Date();
        destDate.setTime(time);
        int minuteAgo = minutesAgo(time);
        if (minuteAgo <= 1) {
            return "刚刚";
        }
        if (isSameYear(destDate)) {
            if (isSameDay(destDate)) {
                if (minuteAgo < 60) {
                    return RelativeDateFormat.format(destDate);
                } else {
                    return RelativeDateFormat.format(destDate);
                }
            } else {
                return getFormatDate(time, "yyyy年MM月dd日");
            }
        } else {
            return getFormatDate(time, "yyyy年MM月dd日");
        }
    }


    /**
     * Same decisions as NewsFormatTime, with other days printed as a dotted yyyy.MM.dd date.
     */
    public static String ReportListFormatTime(long time) {
        Date destDate = new Date();
        destDate.setTime(time);
        int minuteAgo = minutesAgo(time);
        if (minuteAgo <= 1) {
            return "刚刚";
        }
        if (isSameYear(destDate)) {
            if (isSameDay(destDate)) {
                if (minuteAgo < 60) {
                    return RelativeDateFormat.format(destDate);
                } else {
                    return RelativeDateFormat.format(destDate);
                }
            } else {
                return getFormatDate(time, "yyyy.MM.dd");
            }
        } else {
            return getFormatDate(time, "yyyy.MM.dd");
        }
    }

    /**
     * Here the just-now check applies only to times on today's date, so a future time on another
     * day still reaches the date branches; other days this year drop the year.
     */
    public static String NewsFormatTime_(long time) {
        Date destDate = new Date();
        destDate.setTime(time);

        if (isSameYear(destDate)) {
            if (isSameDay(destDate)) {
                int minuteAgo = minutesAgo(time);
                if (minuteAgo < 60) {
                    if (minuteAgo <= 1) {
                        return "刚刚";
                    } else {
                        return RelativeDateFormat.format(destDate);
                    }
                } else {
                    return RelativeDateFormat.format(destDate);
                }
            } else {
                SimpleDateFormat formatData = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                return formatData.format(destDate);
            }
        } else {
            SimpleDateFormat formatData = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            return formatData.format(destDate);
        }

    }

    /**
     * Always prints the full date with the Chinese locale and no relative wording.
     */
    public static String reportDetailFormatTime(long time) {
        SimpleDateFormat formatData = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return formatData.format(new Date(time));
    }

    /**
     * Picks the coarsest label that still fits: minutes ago or a clock time for today, yesterday
     * with a time, a weekday name with a time in the same week, month-day-time earlier this year,
     * and a full date-time for other years.
     */
    public static String QQFormatTime(long time) {
        Date destDate = new Date();
        destDate.setTime(time);
        if (isSameYear(destDate)) {
            SimpleDateFormat formatDataTime = new SimpleDateFormat("HH:mm", Locale.CHINA);
            if (isSameDay(destDate)) {
                int minuteAgo = minutesAgo(time);
                // Applies to today only: under two minutes, or in the future, is just now; 2 to 59
                // minutes shows the count, so 5 minutes ago gives 5分钟前; an hour or more shows the
                // clock time.
                if (minuteAgo < 60) {
                    if (minuteAgo <= 1) {
                        return "刚刚";
                    } else {
                        return minuteAgo + "分钟前";
                    }
                } else {
                    return formatDataTime.format(destDate);
                }
            } else if (isYesterday(destDate)) {
                return "昨天 " + formatDataTime.format(destDate);
            } else if (isSameWeek(destDate)) {
                String week = null;
                // Date.getDay returns 0 for Sunday through 6 for Saturday, and each of these
                // values is matched below, so week holds a name when it is returned.
                if (destDate.getDay() == 1) {
                    week = "周一";
                }
                if (destDate.getDay() == 2) {
                    week = "周二";
                }
                if (destDate.getDay() == 3) {
                    week = "周三";
                }
                if (destDate.getDay() == 4) {
                    week = "周四";
                }
                if (destDate.getDay() == 5) {
                    week = "周五";
                }
                if (destDate.getDay() == 6) {
                    week = "周六";
                }
                if (destDate.getDay() == 0) {
                    week = "周日";
                }
                return week + " " + formatDataTime.format(destDate);
            } else {
                SimpleDateFormat formatData1 = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                return formatData1.format(destDate);
            }
        } else {
            SimpleDateFormat formatData2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return formatData2.format(destDate);
        }
    }

    /**
     * Truncates toward zero, so 119 seconds ago gives 1 and a future time gives zero or a negative
     * count; the long difference is cast to int before the string round trip, which gives back the
     * same int.
     */
    public static int minutesAgo(long time) {
        Long nowTime = System.currentTimeMillis();
        String minute = (int) ((nowTime - time) / (60 * 1000)) + "";
        return Integer.parseInt(minute);
    }

    /**
     * Weeks are compared by Calendar.WEEK_OF_YEAR, using the default locale's first day of the
     * week. That comparison comes only after the same-year check, because week numbers repeat
     * every year.
     */
    public static boolean isSameWeek(Date date) {
        boolean isSameYear = isSameYear(date);
        if (isSameYear) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dateDay = calendar.get(Calendar.WEEK_OF_YEAR);
            Date nowDate = new Date();
            calendar = Calendar.getInstance();
            calendar.setTime(nowDate);
            int nowDay = calendar.get(Calendar.WEEK_OF_YEAR);
            if (dateDay == nowDay) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the date forward one day and checks whether that lands on today; 23:00 yesterday
     * becomes 23:00 today and matches, while any time two days back does not.
     */
    public static boolean isYesterday(Date date) {
        return isSameDay(getNextDay(date, 1));
    }

    public static boolean isSameDay(Date date) {
        return isEquals(date, "yyyy-MM-dd");
    }

    public static boolean isSameMonth(Date date) {
        return isEquals(date, "yyyy-MM");
    }

    public static boolean isSameYear(Date date) {
        return isEquals(date, "yyyy");
    }

    /**
     * Formats now and the given date with the same pattern in the default time zone and compares
     * the strings, so yyyy means the same calendar year and yyyy-MM-dd the same calendar day, not
     * a 24-hour span.
     */
    private static boolean isEquals(Date date, String format) {
        Date nowTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String nowDate = sdf.format(nowTime);
        String timeDate = sdf.format(date);
        if (nowDate.equals(timeDate)) {
            return true;
        }
        return false;
    }

    public static Date getNextDay(Date date, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, day);
        return c.getTime();
    }

    public static int getCurrentAge(Date birthDay) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);

        // A birth year equal to or after the current year returns 0 before any month or day math.
        if (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR) <= 0) {
            return 0;
        }

        // Starts from the difference in years and subtracts one while this year's birthday is
        // still ahead; 24 years apart, same month, born on the 20th with today the 19th gives 24 -
        // 1 = 23.
        int yearMinus = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthMinus = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int dayMinus = now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);

        int age = yearMinus;  //想象自己已经过了生日
        if (monthMinus < 0) {  //还没到生日所在的月份
            age -= 1;
        } else if (monthMinus == 0) { //还没到生日所在的日
            // A full year counts from the birthday's day of month. Born on the 15th of this
            // month, the age is one less up to the 14th and one more from the 15th.
            if (dayMinus < 0) {
                age -= 1;
            }
        }
        return age >= 0 ? age : 0;
    }

    /**
     * Same age rule as the Date overload, applied to epoch milliseconds read in the default time
     * zone, so a birth earlier in the current year also returns 0.
     */
    public static int getCurrentAge(long currentTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date birthDay = new Date(currentTime);
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);

        if (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR) <= 0) {
            return 0;
        }

        int yearMinus = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthMinus = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int dayMinus = now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);

        int age = yearMinus;  //想象自己已经过了生日
        if (monthMinus < 0) {  //还没到生日所在的月份
            age -= 1;
        } else if (monthMinus == 0) { //还没到生日所在的日
            if (dayMinus < 0) {
                age -= 1;
            }
        }
        return age >= 0 ? age : 0;
    }

}

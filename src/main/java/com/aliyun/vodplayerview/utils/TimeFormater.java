/*
 * Formats millisecond durations as zero-padded clock strings, dropping partial seconds; Locale.US
 * keeps the digits independent of the device locale.
 */
package com.aliyun.vodplayerview.utils;

import java.util.Locale;

/**
 * 把毫秒格式化为播放时间：不足一小时为 mm:ss，否则为 hh:mm:ss。
 */
public class TimeFormater {

    public static String formatMs(long ms) {
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped. For example, 3,725,000 ms is 3725 s, giving 01:02:05, and 59,999
        // ms gives 00:59.
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** 总是带小时：hh:mm:ss（会议、合集的时长）。 */
    public static String formatMs2(int ms) {
        int totalSeconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds / 60) % 60, totalSeconds % 60);
    }
}

/*
 * Durations in seconds, used as max-age values: 30 seconds, one hour and six hours.
 */
package com.ixvetix.jieyao_study.tools.download.cache;

public class CacheTime {
    /**
     * 缓存短时间，秒
     */
    public static final int CACHE_TIME_SHORT = 30;
    /**
     * 缓存中时间，秒
     */
    public static final int CACHE_TIME_MID = 60 * 60;
    /**
     * 缓存长时间，秒
     */
    public static final int CACHE_TIME_LONG = 60 * 60 * 6;
}

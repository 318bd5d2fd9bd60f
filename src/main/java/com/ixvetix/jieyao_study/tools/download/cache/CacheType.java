package com.ixvetix.jieyao_study.tools.download.cache;

/**
 * 设置cache等级
 */
public class CacheType {
    /**
     * 默认缓存模式，不进行任何操作
     */
    public static final int CACHE_TYPE_DEFAULT = 0;
    /**
     * 短时间缓存
     */
    public static final int CACHE_TYPE_SHORT = 1;
    /**
     * 中时间缓存
     */
    public static final int CACHE_TYPE_MID = 2;
    /**
     * 长时间缓存
     */
    public static final int CACHE_TYPE_LONG = 3;

    /**
     * 未设置缓存类型
     */
    public static final int CACHE_TYPE_NO_SETTING = -1;

}

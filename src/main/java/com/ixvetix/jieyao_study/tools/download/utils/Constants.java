package com.ixvetix.jieyao_study.tools.download.utils;

/**
 * 定义一些常量
 */
public class Constants {
    //线程数约束
    public static final int MAX_THREAD_COUNT = 16;

}

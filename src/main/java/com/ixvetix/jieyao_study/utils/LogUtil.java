/*
 * Static logging helpers, each taking a single message string, with two private tag strings held
 * at class level.
 */
package com.ixvetix.jieyao_study.utils;

public class LogUtil {
    private static String TAG = "jieyao_log";
    private static String TAG_NET = "jieyao_net";

    public static void e(String e) {
    }

    public static void i(String info) {
    }

    public static void showHttpApiLog(String apiPath) {
    }

    public static void showHttpHeaderLog(String e) {
    }

    public static void showHttpLog(String e) {
    }
}

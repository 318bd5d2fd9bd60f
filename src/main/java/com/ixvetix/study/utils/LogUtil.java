/*
 * Logging entry points with empty bodies: every call, for general or network messages, discards
 * its argument and produces no output.
 */
package com.ixvetix.study.utils;

public class LogUtil {

    private static String TAG = "jieyao_log";
    private static String TAG_NET ="jieyao_net";

    public static void i(String data) {
    }
    public static void e(String data) {
    }
    public static void d(String data) {
    }


    //写入网络日志
    public static void showHttpLog(String data) {
    }
    public static void showHttpApiLog(String data) {
    }
    public static void showHttpHeaderLog(String data) {
    }
}

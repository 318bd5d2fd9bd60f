/*
 * String constants for order states, compared as strings rather than as numbers; ALL is a separate
 * constant next to the four states.
 */
package com.ixvetix.jieyao.utils;

public class OrderUtil {

    public static class OrderStatus {

        public final static String NOT_SATRT = "0";   //未开始(未开场)
        public final static String DOING = "1"; //进行中(通话中)
        public final static String DONE= "2";  //已结束（已挂断）
        public final static String CANCEL ="3"; //已取消
        public static final String ALL = "";
    }
}

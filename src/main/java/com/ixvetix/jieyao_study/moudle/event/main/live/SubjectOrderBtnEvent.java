/*
 * finishedSortType starts as "1", the same value as UP_ORDER; DWON_ORDER holds "-1".
 */
package com.ixvetix.jieyao_study.moudle.event.main.live;

/**
 * 完成直播列表排序
 */
public class SubjectOrderBtnEvent {
    public String finishedSortType = "1";
    public static String UP_ORDER = "1";
    public static String DWON_ORDER = "-1";

}

/*
 * Holds shared string constants: three lower-case type values, and five names whose value equals
 * the field's own name.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

public class VideoConst {
    public static String TYPE_LIVETV = "livetv";
    public static String TYPE_MEETING = "meeting";
    public static String VIDEO_ID = "VIDEO_ID";
    public static String VIDEO_ITEM_ID = "VIDEO_ITEM_ID";
    public static String VIDEO_TYPE = "VIDEO_TYPE";
    public static String COLLEGES_SHOW_TYPE = "COLLEGES_SHOW_TYPE";
    public static String COLLEGES_SHOW_TITLE = "COLLEGES_SHOW_TITLE";
    /**
     * Unlike the others, this value does not match its field name.
     */
    public static String TYPE_COLLEGES = "roadshow";
}

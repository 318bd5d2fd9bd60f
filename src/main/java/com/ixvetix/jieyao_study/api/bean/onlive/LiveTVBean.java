/*
 * Holds one live broadcast record as public mutable fields with no logic. Every field keeps its
 * Java default until assigned, except the trailing publicStatus, which starts at 1.
 */
package com.ixvetix.jieyao_study.api.bean.onlive;

public class LiveTVBean {
    public String _id;

    public String intro;

    public long created;

    public String lecturer_name;

    public String type;

    public String room_id;

    public String status;

    /**
     * start_time and end_time sit beside the separate started flag and status string, and nothing
     * here keeps the four consistent.
     */
    public long start_time;

    public long end_time;

    public boolean display;

    public String room_url;

    public String publish_status;

    public String title;

    public String sub_title;

    public String object_id;

    public boolean is_publish_done;

    public int online_num;

    public boolean hp_display;

    public boolean started;

    public int reservation_num;

    public String poster_img;

    public boolean is_free;

    public int price;

    //---定制化属性---
    public int publicStatus = 1;
}

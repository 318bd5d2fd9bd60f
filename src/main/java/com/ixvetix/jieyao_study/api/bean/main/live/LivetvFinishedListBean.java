/*
 * Wraps a list of LivetvFinishedBean with a limit and two separate offset values, all plain
 * fields; nothing ties the list size to limit.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import java.util.List;

public class LivetvFinishedListBean  {

    private int limit;
    private int offset_meeting;
    private int offset_college;
    /**
     * Null until set, and stored by reference.
     */
    private List<LivetvFinishedBean> list;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset_meeting() {
        return offset_meeting;
    }

    public void setOffset_meeting(int offset_meeting) {
        this.offset_meeting = offset_meeting;
    }

    public int getOffset_college() {
        return offset_college;
    }

    public void setOffset_college(int offset_college) {
        this.offset_college = offset_college;
    }

    public List<LivetvFinishedBean> getList() {
        return list;
    }

    public void setList(List<LivetvFinishedBean> list) {
        this.list = list;
    }

}

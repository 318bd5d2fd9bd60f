/*
 * Wraps a list of MutualMeetingPositionBean items; the getter returns the same reference the
 * setter stored, or null before then.
 */
package com.ixvetix.jieyao_study.api.bean.mutualmeetings;

import java.util.List;

public class MutualMeetingPositionListBean {

    private List<MutualMeetingPositionBean> list;

    public List<MutualMeetingPositionBean> getList() {
        return list;
    }

    public void setList(List<MutualMeetingPositionBean> list) {
        this.list = list;
    }

}

/*
 * Wraps a list of CompanyBean items behind a getter and setter; getList returns null until setList
 * is called.
 */
package com.ixvetix.jieyao_study.api.bean.mutualmeetings;

import com.ixvetix.jieyao_study.api.bean.recruit.model.CompanyBean;

import java.util.List;

public class MutualMeetingCompanyListBean {
    private List<CompanyBean> list;

    public List<CompanyBean> getList() {
        return list;
    }

    public void setList(List<CompanyBean> list) {
        this.list = list;
    }
}

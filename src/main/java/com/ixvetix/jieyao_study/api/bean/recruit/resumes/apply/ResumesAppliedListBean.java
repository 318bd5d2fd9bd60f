/*
 * Carries a list of ResumesAppliedBean; the getter hands back the stored list itself, not a copy.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.resumes.apply;

import java.util.List;

public class ResumesAppliedListBean {
    private List<ResumesAppliedBean> list;

    public List<ResumesAppliedBean> getList() {
        return list;
    }

    public void setList(List<ResumesAppliedBean> list) {
        this.list = list;
    }
}

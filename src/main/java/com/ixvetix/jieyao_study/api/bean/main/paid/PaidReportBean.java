package com.ixvetix.jieyao_study.api.bean.main.paid;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class PaidReportBean implements Serializable {
    public String list;
    public List<SubjectBean> subjects;

    public String getList() {
        return list;
    }

    public List<SubjectBean> getSubjects() {
        return subjects;
    }

    public static class SubjectBean implements Serializable {
    }
}

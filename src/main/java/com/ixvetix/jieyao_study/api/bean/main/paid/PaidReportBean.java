package com.ixvetix.jieyao_study.api.bean.main.paid;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class PaidReportBean implements Serializable {
    public List<com.ixvetix.jieyao_study.api.bean.reports.ReportBean> list;
    public List<com.ixvetix.jieyao_study.api.bean.reports.SubjectBean> subjects;

    public List<com.ixvetix.jieyao_study.api.bean.reports.ReportBean> getList() {
        return list;
    }

    public List<com.ixvetix.jieyao_study.api.bean.reports.SubjectBean> getSubjects() {
        return subjects;
    }

    public static class SubjectBean implements Serializable {
    }
}

/*
 * Callbacks for the report-list screen's three requests: the paged report list, the subject list
 * and the pinned top reports. Each request has a success method that takes the parsed bean and a
 * failure method that takes a message.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.report_list;

import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IReportListView extends IBaseMvpView {

    void report_list_success(ReportListBean reportListBean);
    void report_list_fail(String msg);
    void subject_list_success(SubjectListBean subjectListBean);
    void subject_list_fail(String msg);
    void subject_top_list_success(ReportListBean reportTopListBean);
    void subject_top_list_fail(String msg);
}

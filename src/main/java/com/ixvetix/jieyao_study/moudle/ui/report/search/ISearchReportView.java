/*
 * Declares the two callbacks through which the presenter reports a finished report search,
 * successful or failed.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.search;

import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ISearchReportView extends IBaseMvpView{
    void search_reports_success(ReportListBean bean);
    void search_reports_fail(String message);
}

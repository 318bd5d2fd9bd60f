/*
 * Callback contract a subject-list screen implements so its presenter can deliver subject list and
 * subject detail results, each as a success bean or an error string.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.subject_list;

import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ISubjectListView extends IBaseMvpView {

    void subject_list_success(SubjectListBean listBean);

    void subject_list_fail(String error);

    void subject_detail_success(SubjectDetailBean bean);

    void subject_detail_fail(String error);

}

/*
 * Issues the report screen's network requests through ReportsSubscribe and hands each result to
 * the attached IReportListView. Each request checks that a view is attached, subscribes a
 * BaseObserver registered with the inherited disposables, and on success or failure forwards the
 * response data or error message to the matching view callback through safeExecute. A response
 * that arrives after detachView finds no view and is ignored. reports_subjects_recommend and
 * reports_subjects_list report through the same subject callbacks, so the view cannot tell which
 * of the two answered.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.report_list;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class ReportListPresenter extends BasePresenter<IReportListView> {
    public ReportListPresenter(Context context) {
        // The context is kept in the inherited field; the presenter's own methods here do not read
        // it.
        this.context = context;
    }

    @Override
    public void attachView(IReportListView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    public void reports_list(int offset, int limit, String subjectId) {
        // The view must be attached first, as the activity does right after constructing the
        // presenter.
        checkViewAttached();
        ReportsSubscribe.newInstance()
                .reports_list(offset, limit, subjectId)
                .subscribe(new BaseObserver<HttpResult<ReportListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<ReportListBean> response) {
                        // The view may have been detached while the request was in flight; in that
                        // case the result is discarded instead of reaching a finished screen.
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iReportListView -> {
                            // Only response.data is forwarded; the rest of the HttpResult is not
                            // passed on.
                            iReportListView.report_list_success(response.data);
                        });
                    }

                    @Override
                    protected void onFailure(String errMsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iReportListView -> {
                            // The error message is forwarded unchanged; the activity uses this
                            // callback to roll back offset after a failed load-more.
                            iReportListView.report_list_fail(errMsg);
                        });
                    }
                });
    }

    /**
     * 研究报告 推荐位内容
     */
    public void subject_top_list() {
        checkViewAttached();
        // This request takes no paging arguments, so each call returns the whole top list.
        ReportsSubscribe.newInstance().reports_subjects_top_list()
                .subscribe(new BaseObserver<HttpResult<ReportListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<ReportListBean> response) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iReportListView -> {
                            // The activity's handler for this callback starts the paged list
                            // request, so this forward also drives the first page.
                            iReportListView.subject_top_list_success(response.data);
                        });
                    }

                    @Override
                    protected void onFailure(String errMsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iReportListView -> {
                            // The failure path is forwarded too, because the activity also starts
                            // the paged list request from this callback.
                            iReportListView.subject_top_list_fail(errMsg);
                        });
                    }
                });
    }

    /*获取推荐专题*/
    public void reports_subjects_recommend(String userId) {
        checkViewAttached();
        // The user id is passed through as given.
        ReportsSubscribe.newInstance().reports_subjects_recommend(userId)
                .subscribe(new BaseObserver<HttpResult<SubjectListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<SubjectListBean> response) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iReportListView -> {
                            iReportListView.subject_list_success(response.data);
                        });
                    }

                    @Override
                    protected void onFailure(String errMsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iReportListView -> {
                            iReportListView.subject_list_fail(errMsg);
                        });
                    }
                });
    }

    /*获取推荐专题列表*/
    public void reports_subjects_list(String userId, int offset, int limit) {
        checkViewAttached();
        // The user id and paging values are passed through unchanged.
        ReportsSubscribe.newInstance().reports_subjects_list(userId, offset, limit)
                .subscribe(new BaseObserver<HttpResult<SubjectListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<SubjectListBean> response) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iReportListView -> {
                            // The result reaches the same subject_list_success as the recommend
                            // request, so whichever of the two answers last sets the subject
                            // block.
                            iReportListView.subject_list_success(response.data);
                        });
                    }

                    @Override
                    protected void onFailure(String errMsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iReportListView -> {
                            iReportListView.subject_list_fail(errMsg);
                        });
                    }
                });
    }
}

/*
 * Fetches one page of report subjects and hands the outcome to an attached ISubjectListView.
 * subject_list calls checkViewAttached first, subscribes to the reports request with an observer
 * registered in the shared disposables, and on completion forwards either the response data or the
 * error text through the view's safeExecute, doing nothing when getMvpView returns null.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.subject_list;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class SubjectListPresenter extends BasePresenter<ISubjectListView> {

    public SubjectListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(ISubjectListView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * offset and limit are passed through unchanged; the success callback receives only t.data,
     * not the HttpResult wrapper.
     */
    public void subject_list(String user_id, int offset, int limit) {
        checkViewAttached();
        ReportsSubscribe.newInstance().reports_subjects_list(user_id, offset, limit)
                .subscribe(new BaseObserver<HttpResult<SubjectListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<SubjectListBean> t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.subject_list_success(t.data));
                    }

                    @Override
                    protected void onFailure(String error_msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.subject_list_fail(error_msg));
                    }
                });
    }

}

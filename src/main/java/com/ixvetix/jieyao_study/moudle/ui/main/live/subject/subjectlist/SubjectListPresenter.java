/*
 * Fetches one page of live subjects and delivers it to the attached ISubjectListView. The request
 * subscribes a BaseObserver built with the shared disposables. On either outcome the callback
 * re-reads getMvpView and drops the result if the view was detached, otherwise it forwards the
 * result through safeExecute.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.subject.subjectlist;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveMainSubjectListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveMainSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class SubjectListPresenter extends BasePresenter<com.ixvetix.jieyao_study.moudle.ui.main.live.subject.subjectlist.ISubjectListView> {
    public SubjectListPresenter(Context context) {
        this.context = context;
    }

    public void app_live_subjects_list(int pagestart, int pagesize) {
        checkViewAttached();
        // Page start and size are sent as strings built by concatenation; for example 0 and 20
        // become "0" and "20".
        LiveMainSubscribe.newInstance().app_live_subjects_list(pagestart + "", pagesize + "").subscribe(new BaseObserver<HttpResult<LiveMainSubjectListBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<LiveMainSubjectListBean> t) {
                // Read before the view check and passed on without a null check, so the view gets
                // data exactly as the response carried it.
                LiveMainSubjectListBean livePlayListResultBean = t.data;
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    view.app_live_subjects_list_success(livePlayListResultBean);
                });
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    view.app_live_subjects_list_fail(msg);
                });
            }
        });
    }
}

/*
 * Runs the study center's two requests for a user id and passes each outcome to the attached
 * IStudyCenterView. Both methods follow one path: check the view, subscribe through a fresh
 * StudyCenterSubscribe with a BaseObserver given the shared disposables, then send the cast data
 * or the error string to the view through safeExecute. Both send failures to the same error
 * method.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.StudyCenterBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StudyCenterSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class StudyCenterPresenter extends BasePresenter<IStudyCenterView> {


    /**
     * The context is kept in the inherited field. The view is attached separately.
     */
    public StudyCenterPresenter(Context context) {
        this.context = context;
    }


    public void study_summary(String userId) {
        // Runs before any request is issued, so the view check comes before the network call.
        checkViewAttached();
        StudyCenterSubscribe.newInstance()
                .study_summary(userId)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // The callback arrives after the request completes. If no view is attached
                        // by then, the result is dropped.
                        if (getMvpView() == null) {
                            return;
                        }
                        // Expects data to be a StudyCenterBean. Any other type fails at this cast.
                        getMvpView().safeExecute(iv -> iv.study_summary((StudyCenterBean) result.data));

                    }

                    @Override
                    protected void onFailure(String e) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iStudyCenterView -> iStudyCenterView.error(e));
                    }
                });
    }

    public void favorite_countByUserId(String userId) {
        checkViewAttached();
        StudyCenterSubscribe.newInstance()
                .favorite_countByUserId(userId)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // Expects data to be a non-null Double, because it is unboxed into the
                        // view's double parameter.
                        getMvpView().safeExecute(iv -> iv.study_favor_cnt((Double) result.data));

                    }

                    @Override
                    protected void onFailure(String e) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(iStudyCenterView -> iStudyCenterView.error(e));
                    }
                });
    }


}

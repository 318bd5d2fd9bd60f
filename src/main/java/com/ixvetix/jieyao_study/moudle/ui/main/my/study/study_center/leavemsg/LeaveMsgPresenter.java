/*
 * Sends three comment requests through StudyCenterSubscribe: the user's own comments, the comments
 * on one object, and removal of one comment. It reports the results to an attached ILeaveMsgView.
 * Each method checks the view is attached and subscribes with a BaseObserver sharing the
 * presenter's disposables. Success goes to the matching view method and failure to error; results
 * are dropped when getMvpView returns null.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.leavemsg;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.LeaveMsgListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyLeaveMsgBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StudyCenterSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

import java.util.List;

public class LeaveMsgPresenter extends BasePresenter<ILeaveMsgView> {
    public LeaveMsgPresenter(Context context) {
        this.context = context;
    }

    public void comments_my(String user_id) {
        checkViewAttached();
        StudyCenterSubscribe.newInstance().comments_my(user_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult value) {
                        if (getMvpView() == null) return;
                        // The cast to a list of MyLeaveMsgBean is unchecked, so element types are
                        // not verified at this point.
                        getMvpView().safeExecute(i -> i.comments_my((List<MyLeaveMsgBean>) value.data));
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(i -> i.error(error));
                    }
                });
    }

    public void comments_list(String user_id, String object_id) {
        checkViewAttached();
        StudyCenterSubscribe.newInstance().comments_list(user_id, object_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult value) {
                        if (getMvpView() == null) return;
                        // Comments on object_id are delivered the same way; the view treats a null
                        // list as empty.
                        getMvpView().safeExecute(i -> i.comments_list((List<LeaveMsgListBean>) value.data));
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(i -> i.error(error));
                    }
                });
    }

    public void comment_remove(String user_id, String comment_id) {
        checkViewAttached();
        StudyCenterSubscribe.newInstance().comment_remove(user_id, comment_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult value) {
                        if (getMvpView() == null) return;
                        // Removal passes no data back; what to refresh afterwards is left to the
                        // view.
                        getMvpView().safeExecute(i -> i.comment_remove());//删除留言
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(i -> i.error(error));
                    }
                });
    }

}

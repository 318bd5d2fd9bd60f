/*
 * Requests one page of recommended live items for a live id and hands either the data or the
 * failure message to the attached IRecommendLiveView. The call goes through LiveSubscribe, and its
 * observer is built with the presenter's disposables. Because the response comes back later, each
 * callback first checks that a view is still attached and then goes through safeExecute rather
 * than calling the view directly.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class LiveRecommendPresenter extends BasePresenter<IRecommendLiveView> {
    private boolean isFirst = true;

    public LiveRecommendPresenter(Context context){
        this.context = context;
    }

    @Override
    public void attachView(IRecommendLiveView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void subject_livetv_recommend(String page, String pageSize, String liveTvId){
        // Runs before the network call is built, so the view must be attached with attachView
        // first.
        checkViewAttached();
        LiveSubscribe
                .newInstance()
                .subject_livetv_recommend(page, pageSize, liveTvId)
                .subscribe(new BaseObserver<HttpResult<LivetvRecommendBean>>(disposables){

                    @Override
                    protected void onSuccess(HttpResult<LivetvRecommendBean> t) {
                        // The view can detach while the request is pending; in that case the
                        // result is dropped and nothing is delivered.
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(mvpView -> {
                            // Only the data payload of the HttpResult reaches the view; any other
                            // fields of the wrapper are not passed on.
                            mvpView.subject_livetv_recommend(t.data);
                        });
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) return;
                        // The failure text from BaseObserver is forwarded as is, so the view
                        // decides how to show it.
                        getMvpView().safeExecute(mvpView -> mvpView.subject_livetv_recommend_fail(msg));
                    }
                });
    }
}

/*
 * Sends the live count request and the three paged list requests, and passes each result or
 * failure message back to the attached ILiveMoreListView. Every method follows the same steps:
 * checkViewAttached, build the call through a new LiveMainSubscribe, and subscribe a BaseObserver
 * that shares the presenter's disposables. On completion the data or message reaches the view
 * through safeExecute, but only if getMvpView is not null. Page numbers go out as strings, and
 * response data is passed on as received, with no null check of its own.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.live_list;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveFastenterBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveMainSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

/**
 * Keeps the given context in the inherited context field; the activity attaches itself right after
 * constructing it, before its first request.
 */
public class LiveMoreListPresenter extends BasePresenter<ILiveMoreListView> {
    public LiveMoreListPresenter(Context context) {
        this.context = context;
    }

    public void  app_live_fastenter() {
        checkViewAttached();

        LiveMainSubscribe.newInstance()
                .app_live_fastenter()
                .subscribe(new BaseObserver<HttpResult<LiveFastenterBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<LiveFastenterBean> baseBean) {
                        // data is read before the view check and handed on even if it is null.
                        final LiveFastenterBean mProfileBean = baseBean.data;
                        // The view may have been detached while the request was in flight; then
                        // the result is dropped.
                        if (LiveMoreListPresenter.this.getMvpView() == null) return;
                        LiveMoreListPresenter.this.getMvpView().safeExecute(view -> view.app_live_fastenter_success(mProfileBean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The message is forwarded unchanged; the activity's fail callbacks only
                        // stop the refresh indicators.
                        if (LiveMoreListPresenter.this.getMvpView() == null) return;
                        LiveMoreListPresenter.this.getMvpView().safeExecute(view -> view.app_live_fastenter_fail(msg));
                    }
                });
    }
    public void app_live_list_playback(int pageIndex, int pageSize) {
        checkViewAttached();

        LiveMainSubscribe.newInstance()
                .app_live_list_playback(pageIndex+"", pageSize+"")
                .subscribe(new BaseObserver<HttpResult<LiveVideoListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<LiveVideoListBean> baseBean) {
                        final LiveVideoListBean mProfileBean = baseBean.data;
                        if (LiveMoreListPresenter.this.getMvpView() == null) return;
                        LiveMoreListPresenter.this.getMvpView().safeExecute(view -> view.app_live_list_playback_success(mProfileBean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (LiveMoreListPresenter.this.getMvpView() == null) return;
                        LiveMoreListPresenter.this.getMvpView().safeExecute(view -> view.app_live_list_playback_fail(msg));
                    }
                });
    }
    /**
     * Same flow as the playback request; success reaches app_live_list_playing_success, which also
     * advances the activity's pageIndex.
     */
    public void app_live_list_playing(int pageIndex, int pageSize) {
        checkViewAttached();

        LiveMainSubscribe.newInstance()
                .app_live_list_playing(pageIndex+"", pageSize+"")
                .subscribe(new BaseObserver<HttpResult<LiveVideoListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<LiveVideoListBean> baseBean) {
                        final LiveVideoListBean mProfileBean = baseBean.data;
                        if (LiveMoreListPresenter.this.getMvpView() == null) return;
                        LiveMoreListPresenter.this.getMvpView().safeExecute(view -> view.app_live_list_playing_success(mProfileBean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (LiveMoreListPresenter.this.getMvpView() == null) return;
                        LiveMoreListPresenter.this.getMvpView().safeExecute(view -> view.app_live_list_playing_fail(msg));
                    }
                });
    }

    /**
     * Same flow again for the preparing list; the activity picks this call when the playing count
     * is 0 and the preparing count is not.
     */
    public void app_live_list_preparing(int pageIndex, int pageSize) {
        checkViewAttached();

        LiveMainSubscribe.newInstance()
                .app_live_list_preparing(pageIndex+"", pageSize+"")
                .subscribe(new BaseObserver<HttpResult<LiveVideoListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<LiveVideoListBean> baseBean) {
                        final LiveVideoListBean mProfileBean = baseBean.data;
                        if (LiveMoreListPresenter.this.getMvpView() == null) return;
                        LiveMoreListPresenter.this.getMvpView().safeExecute(view -> view.app_live_list_preparing_success(mProfileBean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (LiveMoreListPresenter.this.getMvpView() == null) return;
                        LiveMoreListPresenter.this.getMvpView().safeExecute(view -> view.app_live_list_preparing_fail(msg));
                    }
                });
    }


}

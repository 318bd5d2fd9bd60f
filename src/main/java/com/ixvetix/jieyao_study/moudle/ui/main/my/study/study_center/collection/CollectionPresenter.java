/*
 * Fetches the signed-in user's favourites through StudyCenterSubscribe and hands each result to an
 * attached ICollectionView. Each of the three request methods checks that the view is attached and
 * subscribes with a BaseObserver that shares the presenter's disposables. On success it casts the
 * response data to the bean its endpoint returns and passes that on. Every failure goes to the
 * view's error method. The constructor is the only place the context is set.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.collection;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.CollectionListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyCollectionBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StudyCenterSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class CollectionPresenter extends BasePresenter<ICollectionView> {
    public CollectionPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取我收藏的所有课程
     * @param user_id
     */
    public void favorites_my(String user_id) {
        checkViewAttached();
        // Favourites overview: the response data is read as a MyCollectionBean and delivered to
        // the view's favorites_my.
        StudyCenterSubscribe.newInstance().favorites_my(user_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult value) {
                        // A null view means nothing is attached to receive the result, so it is
                        // dropped rather than delivered.
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(i -> i.favorites_my((MyCollectionBean) value.data));
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(i -> i.error(error));
                    }
                });
    }

    /**
     * 分页 某个课程的具体播放列表
     * @param user_id
     * @param course_id
     * @param page
     */
    public void favorites_list(String user_id, String course_id, String page) {
        checkViewAttached();
        // One page of a single course's favourite items; the page number is passed through as a
        // string, unchanged.
        StudyCenterSubscribe.newInstance().favorites_list(user_id, course_id, page)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult value) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(i -> i.favorites_list((CollectionListBean) value.data));
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(i -> i.error(error));
                    }
                });
    }

    //收藏列表刷新
    @Deprecated
    public void favorites_list_refresh(String user_id, String course_id, String page, String document_id) {
        checkViewAttached();
        // Sends the same request as favorites_list. document_id is not sent to the server; the
        // callback captures it and hands it back with the result through favorites_list_refresh.
        StudyCenterSubscribe.newInstance().favorites_list(user_id, course_id, page)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult value) {
                        if (getMvpView() == null) return;
                        // The cast and the view call are the same as in favorites_list; only the
                        // extra document_id argument differs.
                        getMvpView().safeExecute(i -> i.favorites_list_refresh((CollectionListBean) value.data, document_id));
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(i -> i.error(error));
                    }
                });
    }

}

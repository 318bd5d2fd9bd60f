/*
 * Loads hot search keywords and runs paged live keyword searches for a view that implements
 * ISearchLiveView. Each public method first calls checkViewAttached, asks a new LiveMainSubscribe
 * instance for the request, and subscribes a BaseObserver built with the presenter's disposables.
 * Each result or error message goes to the matching view callback through safeExecute, and only
 * while getMvpView is non-null.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.search;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSearchBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveMainSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class SearchLivePresenter extends BasePresenter<ISearchLiveView> {

    /**
     * Stores the given context in the context field inherited from BasePresenter.
     */
    public SearchLivePresenter(Context context) {
        this.context = context;
    }

    /**
     * 热门搜索关键词
     */
    public void words_hot() {
        checkViewAttached();
        LiveMainSubscribe.newInstance().words_hot_list()
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // A null view means none is attached when the response arrives, and the
                        // result is dropped.
                        if (getMvpView() == null) return;
                        // The observer uses the raw HttpResult type, so data is cast to
                        // SearchHotBean here; a payload of any other type would throw
                        // ClassCastException.
                        getMvpView().safeExecute(view -> view.words_hot_success((SearchHotBean) result.data));
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.words_hot_fail(errorMsg));
                    }
                });

    }

    public void livetv_words_search(String searchWords, int page, int pageSize, int sort, boolean filters, int number, int liveType,boolean isFgIntro){
        checkViewAttached();
        // All eight arguments are passed to the request unchanged and in the same order.
        LiveMainSubscribe.newInstance().livetv_words_search(searchWords,page,pageSize,sort,filters,number,liveType,isFgIntro)
                .subscribe(new BaseObserver<HttpResult<LiveSearchBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<LiveSearchBean> result) {
                        if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.livetv_words_search_success(result.data));
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.livetv_words_search_fail(errorMsg));
            }
        });
    }

}

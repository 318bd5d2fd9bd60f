/*
 * Sends search and hot-word requests through the newInstance() helpers of FindSubscribe,
 * LiveMainSubscribe and ReportsSubscribe, and passes each result to the attached ISearchView.
 * Every public request method first calls checkViewAttached, then subscribes a BaseObserver built
 * with the presenter's disposables. In each callback it returns early when getMvpView() is null,
 * and otherwise reaches the view through safeExecute. The all, course, story, college and meeting
 * searches all deliver a List<SearchAllBean> to search_all_success and send failures to fail.
 * Report search has its own success and fail callbacks, and hot-word results are cast to
 * SearchHotBean.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.search;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchAllBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.FindSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveMainSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

import java.util.List;

public class SearchPresenter  extends BasePresenter<ISearchView> {
    /**
     * Only stores the context. A view must be attached with attachView before any request method
     * runs, because each one starts with checkViewAttached.
     */
    public SearchPresenter(Context mContext) {
        this.context = mContext;
    }


    /**
     * isLive picks the source: true uses LiveMainSubscribe, the same request as live_words_hot,
     * and false uses FindSubscribe. Both deliver to words_hot_success or words_hot_fail.
     */
    public void words_hot(boolean isLive){
        checkViewAttached();
        if(isLive){
            LiveMainSubscribe.newInstance().words_hot_list().subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult data) {
                    // The view may be detached while the request is still running, so the result
                    // is dropped here instead of reaching a view that is gone.
                    if (getMvpView() == null) {
                        return;
                    }
                    // HttpResult is raw here, so data.data is cast. A payload of any other type
                    // would throw ClassCastException at this point.
                    getMvpView().safeExecute(iSearchView -> iSearchView.words_hot_success((SearchHotBean) data.data));
                }

                @Override
                protected void onFailure(String msg) {
                    if (getMvpView() == null) {
                        return;
                    }
                    getMvpView().safeExecute(iSearchView -> iSearchView.words_hot_fail(msg));
                }
            });
        }else {
            // Same handling as the live branch; only the request source differs.
            FindSubscribe.newInstance().words_hot_list().subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult data) {
                    if (getMvpView() == null) {
                        return;
                    }
                    getMvpView().safeExecute(iSearchView -> iSearchView.words_hot_success((SearchHotBean) data.data));
                }

                @Override
                protected void onFailure(String msg) {
                    if (getMvpView() == null) {
                        return;
                    }
                    getMvpView().safeExecute(iSearchView -> iSearchView.words_hot_fail(msg));
                }
            });
        }
    }


    /**
     * Sends the same request and uses the same callbacks as words_hot(true).
     */
    public void live_words_hot(){
        checkViewAttached();

        LiveMainSubscribe.newInstance().words_hot_list().subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult data) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.words_hot_success((SearchHotBean) data.data));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.words_hot_fail(msg));
            }
        });
    }

    /**
     * Paging values are passed as strings straight to search_All. The list, which may be null or
     * empty, goes to search_all_success, and ReportFragment's version handles both cases.
     */
    public void search_all(String words, String page_index, String page_size, String shop_id) {
        checkViewAttached();

        FindSubscribe.newInstance().search_All(words, page_index, page_size, shop_id).subscribe(new BaseObserver<HttpResult<List<SearchAllBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<SearchAllBean>> data) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.search_all_success(data.data));

            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                // Any failure goes to the shared fail callback, which in ReportFragment stops the
                // refresh and load-more animations and shows the message.
                getMvpView().safeExecute(iSearchView -> iSearchView.fail(msg));

            }
        });
    }

    /**
     * Course results are typed as List<SearchAllBean> and go to search_all_success, not
     * search_course_success.
     */
    public void search_course(String words, String page_index, String page_size, String shop, String uuid) {
        checkViewAttached();

        FindSubscribe.newInstance().search_course(words, page_index, page_size, shop, uuid).subscribe(new BaseObserver<HttpResult<List<SearchAllBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<SearchAllBean>> data) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.search_all_success(data.data));

            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.fail(msg));

            }
        });
    }

    /**
     * Story results also go to search_all_success, not search_story_success.
     */
    public void search_story(String words, String page_index, String page_size, String shop, String uuid) {
        checkViewAttached();

        FindSubscribe.newInstance().search_story(words, page_index, page_size, shop, uuid).subscribe(new BaseObserver<HttpResult<List<SearchAllBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<SearchAllBean>> data) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.search_all_success(data.data));

            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.fail(msg));

            }
        });
    }

    /**
     * College results go to search_all_success as well; search_college_success is not called from
     * this method.
     */
    public void search_college(String words, String page_index, String page_size, String shop_id, String uuid) {
        checkViewAttached();

        FindSubscribe.newInstance().search_college(words, page_index, page_size, shop_id, uuid).subscribe(new BaseObserver<HttpResult<List<SearchAllBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<SearchAllBean>> data) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.search_all_success(data.data));

            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.fail(msg));

            }
        });
    }
    /**
     * Meeting results go to search_all_success, not search_meeting_success, and failures go to
     * fail.
     */
    public void search_meeting(String words, String page_index, String page_size, String shop_id, String uuid) {
        checkViewAttached();

        FindSubscribe.newInstance().search_meeting(words, page_index, page_size, shop_id, uuid).subscribe(new BaseObserver<HttpResult<List<SearchAllBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<SearchAllBean>> data) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.search_all_success(data.data));

            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iSearchView -> iSearchView.fail(msg));

            }
        });
    }

    /**
     * This is the only search that takes int paging values and uses ReportsSubscribe. Its success
     * and failure go to the report-specific callbacks, which ReportFragment leaves empty.
     */
    public void search_reports(String words, int page_index, int page_size){
        checkViewAttached();

        ReportsSubscribe.newInstance().search_reports(words, page_index, page_size).subscribe(new BaseObserver<HttpResult<ReportListBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<ReportListBean> data) {
                if (getMvpView() == null) {
                    return;
                }
                // data.data is passed on unchanged, so a null payload reaches the view as null.
                getMvpView().safeExecute(iSearchView -> iSearchView.search_reports_success(data.data));

            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                // Report failures go to search_reports_fail, not to the shared fail callback.
                getMvpView().safeExecute(iSearchView -> iSearchView.search_reports_fail(msg));

            }
        });
    }
}

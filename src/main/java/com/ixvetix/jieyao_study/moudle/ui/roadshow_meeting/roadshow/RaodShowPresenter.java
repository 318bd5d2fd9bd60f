/*
 * Presenter that runs four course-college queries through CcbcSubscribe and passes each result to
 * the attached RoadShowView. Each query method works the same way: it first checks that a view is
 * attached, then subscribes a BaseObserver that is registered with the presenter's shared
 * disposables. On success or failure the observer checks the view again and hands the payload to
 * it through safeExecute. Failure of the live road-show query goes to its own callback,
 * colleges_roadshow_live_error. Failures of the homepage, finished and detail queries go to the
 * common error callback.
 */
package com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.ccbc.CcbcV6Bean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CcbcSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RaodShowPresenter extends BasePresenter<RoadShowView> {

    /**
     * Only stores the context. attachView must still be called before any query method, because
     * each one starts with checkViewAttached.
     */
    public RaodShowPresenter(Context context) {
        this.context = context;
    }

    //商学院 -- 首页
    public void colleges_homepage_v6(ArrayList<String> bizTags) {
        // Runs before the request is built, so a presenter with no attached view never starts a
        // call.
        checkViewAttached();
        CcbcSubscribe.newInstance().colleges_homepage_v6(bizTags)
                .subscribe(new BaseObserver<HttpResult<List<CcbcV6Bean>>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<List<CcbcV6Bean>> t) {
                        // The view can be detached while the request is in flight (the activities
                        // call detachView in onDestroy), so late responses are dropped here.
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.colleges_homepage(t.data));
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.error(errorMsg));
                    }
                });
    }

    //商学院 -- 正在直播的路演
    public void colleges_roadshow_live_v6(ArrayList<String> bizTags, String offset, String limit) {
        checkViewAttached();
        CcbcSubscribe.newInstance().colleges_roadshow_live_v6(bizTags, offset, limit)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // The unchecked List cast hands data to a view method that expects live
                        // road-show beans; the element type is not checked here.
                        getMvpView().safeExecute(view -> view.colleges_roadshow_live((List) t.data));
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // Unlike the other queries, this failure goes to a dedicated callback, so
                        // the view can continue with its next request instead of only showing an
                        // error.
                        getMvpView().safeExecute(view -> view.colleges_roadshow_live_error(errorMsg));
                    }
                });
    }

    //商学院 -- 回看的路演、往期回顾
    public void colleges_roadshow_finished_v6(ArrayList<String> bizTags, String offset, String limit) {
        checkViewAttached();
        CcbcSubscribe.newInstance().colleges_roadshow_finished_v6(bizTags, offset, limit)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // The same unchecked List cast is used, this time for the view's finished
                        // road-show callback.
                        getMvpView().safeExecute(view -> view.colleges_roadshow_finished((List) t.data));
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.error(errorMsg));
                    }
                });
    }

    //商学院 -- 路演详情
    public void colleges_roadshow_detail(String id, String doctorUserId) {
        checkViewAttached();
        CcbcSubscribe.newInstance().colleges_roadshow_detail(id, doctorUserId)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // The payload is cast straight to RoadShowDetailBean; any other payload
                        // type would fail on this cast.
                        getMvpView().safeExecute(view -> view.colleges_roadshow_detail((RoadShowDetailBean) t.data));
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.error(errorMsg));
                    }
                });
    }
}

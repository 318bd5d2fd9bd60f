/*
 * Presenter behind the meeting video list: it loads pages of meeting entries, loads one meeting's
 * detail and reports a view-count statistic. Each method first calls checkViewAttached, then
 * subscribes to a network request with a BaseObserver tied to the shared disposables container.
 * The two loading methods forward results to the attached MeetingVideoView and route any failure
 * to its single error callback; the statistic call ignores both outcomes.
 */
package com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.meeting;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.MeetingListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.IwcsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StatisticsSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MeetingPresenter extends BasePresenter<MeetingVideoView> {

    public MeetingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(MeetingVideoView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();

    }


    /**
     * Paging values arrive as strings and are forwarded untouched with the tag filter; the
     * returned entry list reaches meeting_list as is, so emptiness is judged by the view.
     */
    public void meeting_list_v6(String offset, String limit, ArrayList<String> bizTags) {
        checkViewAttached();

        IwcsSubscribe.newInstance().meeting_list_v6(offset, limit, bizTags)
                .subscribe(new BaseObserver<HttpResult<List<MeetingListBean>>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<List<MeetingListBean>> t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.meeting_list(t.data));

                    }

                    @Override
                    protected void onFailure(String error_msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.error(error_msg));
                    }
                });
    }

    public void meeting_detail(String activity_id, String video_id) {
        checkViewAttached();

        IwcsSubscribe.newInstance().meeting_detail(activity_id, video_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.meeting_detail((IwcsDetailBean) t.data));

                    }

                    @Override
                    protected void onFailure(String error_msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.error(error_msg));
                    }
                });
    }

    /**
     * Fire-and-forget counter: both callbacks are empty, so the caller never learns whether the
     * count was recorded.
     */
    public void statisticsCount(String view_type,String type,String act_id){
        checkViewAttached();
        StatisticsSubscribe.newInstance().view_count(view_type,type,act_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {

                    }

                    @Override
                    protected void onFailure(String error_msg) {
                    }
                });
    }

}

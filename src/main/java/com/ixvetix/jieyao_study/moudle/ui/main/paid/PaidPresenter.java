/*
 * Sends network requests for purchased content and hands each result to the attached IPaidView.
 * Every request subscribes a BaseObserver built with the presenter's disposables collection. On
 * success the observer casts HttpResult.data to the expected bean and passes its list to the
 * view's matching success method. On failure it passes the error text to the matching fail method.
 * Both callbacks return early when no view is attached, and otherwise go through the view's
 * safeExecute.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.paid;

import android.content.Context;
import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CoursesBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructuresBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidMeetingBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.FindSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class PaidPresenter extends BasePresenter<IPaidView>  {

    /**
     * The context goes into the field inherited from BasePresenter, and no view is attached here,
     * so results that arrive before a view is attached are dropped by the null-view guards.
     */
    public PaidPresenter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 已购买的课程目录
     */
    public void app_purchased_structure() {

        // Unlike users_purchased_data, this request takes no user argument and does not call
        // checkViewAttached first.
        FindSubscribe.newInstance().app_purchased_structure().subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult httpResult) {

                // The cast runs before the null-view check, so it happens even when the view has
                // already been detached.
                StructuresBean structuresBean = (StructuresBean)httpResult.data;
                if (null == getMvpView()) return;
                getMvpView().safeExecute(iPaidView -> iPaidView.app_purchased_structure_success(structuresBean.structure));
            }

            @Override
            protected void onFailure(String error) {
                if (null == getMvpView()) return;
                getMvpView().safeExecute(iPaidView -> iPaidView.app_purchased_structure_fail(error));
            }
        });
    }

    /**
     * 用户已购课程/故事课/会议/路演/直播
     *
     * @param userBean
     * @param page
     * @param page_size
     */
    public void users_purchased_data(UserBean userBean, String page, String page_size) {
        // checkViewAttached runs before the user argument is validated.
        checkViewAttached();

        // A null user or an empty _id returns with no request sent and no fail callback, so the
        // view hears nothing back.
        if (null == userBean || TextUtils.isEmpty(userBean._id)) return;

        // The page_size string picks which of five requests is sent, and page is passed through
        // unchanged. The constant-first equals lets a null page_size fall through every branch.
        // Any value other than "course", "storytelling", "meeting", "roadshow" or "livetv" sends
        // nothing and calls back nothing. For example, "course" calls
        // users_purchased_data_course(userBean, page), and the reply's coursesBean.list then
        // reaches users_purchased_data_courses_success.
        if ("course".equals(page_size)){
            UserSubscribe.newInstance().users_purchased_data_course(userBean, page).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult httpResult) {

                    // As in every branch, the data is cast before the view is checked, and the
                    // cast type must match what the chosen request returns.
                    CoursesBean coursesBean = (CoursesBean)httpResult.data;

                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_courses_success(coursesBean.list));
                }

                @Override
                protected void onFailure(String error) {
                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_courses_fail(error));
                }
            });
        }else if ("storytelling".equals(page_size)){
            UserSubscribe.newInstance().users_purchased_data_storytelling(userBean, page).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult httpResult) {

                    StoryTellingsBean storyTellingsBean = (StoryTellingsBean)httpResult.data;

                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_storytelling_success(storyTellingsBean.list));
                }

                @Override
                protected void onFailure(String error) {
                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_storytelling_fail(error));
                }
            });
        }else if ("meeting".equals(page_size)){
            // The meeting, roadshow and livetv branches share one shape: each parses
            // PaidMeetingBean and forwards getList(), and they differ only in the request they
            // send and the callback they call.
            UserSubscribe.newInstance().users_purchased_data_meeting(userBean, page).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult httpResult) {

                    PaidMeetingBean paidMeetingBean = (PaidMeetingBean)httpResult.data;

                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_meeting_success(paidMeetingBean.getList()));
                }

                @Override
                protected void onFailure(String error) {
                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_meeting_fail(error));
                }
            });
        }else if ("roadshow".equals(page_size)){
            UserSubscribe.newInstance().users_purchased_data_roadshow(userBean, page).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult httpResult) {

                    PaidMeetingBean paidMeetingBean = (PaidMeetingBean)httpResult.data;

                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_roadshow_success(paidMeetingBean.getList()));
                }

                @Override
                protected void onFailure(String error) {
                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_roadshow_fail(error));
                }
            });
        }else if ("livetv".equals(page_size)){
            UserSubscribe.newInstance().users_purchased_data_livetv(userBean, page).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult httpResult) {

                    PaidMeetingBean paidMeetingBean = (PaidMeetingBean)httpResult.data;

                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_livetv_success(paidMeetingBean.getList()));
                }

                @Override
                protected void onFailure(String error) {
                    if (null == getMvpView()) return;
                    getMvpView().safeExecute(iPaidView -> iPaidView.users_purchased_data_livetv_fail(error));
                }
            });
        }
    }
}

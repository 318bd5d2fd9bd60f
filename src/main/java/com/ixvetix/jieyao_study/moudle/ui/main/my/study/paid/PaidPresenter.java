/*
 * Fetches one page of the user's purchased items and hands the reply to the matching IPaidView
 * callback. users_purchased_datalist picks a UserSubscribe endpoint by type: all, report, course,
 * storytelling, or the meeting endpoint for any other type. It then subscribes a BaseObserver that
 * casts result.data to that endpoint's bean. Each handler does nothing when getMvpView() is null
 * and otherwise calls the view through safeExecute. For reports, purchased subjects are turned
 * into ReportBean rows and placed at the head of the list before it is delivered.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.paid;

import android.content.Context;
import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CoursesBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidAllListBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidMeetingBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PaidPresenter extends BasePresenter<IPaidView> {
    public PaidPresenter(Context context) {
        // Stored in the context field declared by BasePresenter.
        this.context = context;
    }


    /**
     * offset and limit are passed to the endpoint unchanged. The fragment sends its item count as
     * offset and 100 as limit.
     */
    public void users_purchased_datalist(UserBean user,String type, int offset, int limit){
        checkViewAttached();

        // A null user or empty _id returns before any request, so no callback at all reaches the
        // view for this call.
        if( user == null || TextUtils.isEmpty(user._id)) return;

        //查询全部
        if("all".equals(type)){
            // Only the "all" and meeting endpoints receive type itself. The others are selected by
            // it.
            UserSubscribe.newInstance().users_purchased_datalist(user,type, offset, limit).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult result) {
                    if(getMvpView() == null) return;
                    // Assumes data holds a PaidAllListBean; any other type throws
                    // ClassCastException inside onSuccess.
                    final PaidAllListBean data = ((PaidAllListBean) result.data);
                    getMvpView().safeExecute(view -> view.users_purchased_datalist_success(data.list));
                }

                @Override
                protected void onFailure(final String msg) {
                    if(getMvpView() == null) return;
                    getMvpView().safeExecute(view -> view.users_purchased_datalist_fail(msg));
                }
            });

        }else  if("report".equals(type)){
            //查询已购报告
            UserSubscribe.newInstance().users_purchased_datalist_report(user, offset, limit).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult result) {
                    if(getMvpView() == null) return;
                    final PaidReportBean data = ((PaidReportBean) result.data);
                    // A raw List, so the ReportBean rows built below can be inserted. The list
                    // from data is changed in place rather than copied.
                    final List reports = data.getList();
                    final List<SubjectBean> subjects = data.getSubjects();
                    final List<ReportBean> reportAlls = new ArrayList<>();
                    // Each subject is inserted at index 0, which reverses their order. For
                    // example, subjects [A, B] with reports [r1, r2] give [B, A, r1, r2].
                    for (int i = 0 ; i< subjects.size();i++){
                        final SubjectBean subjectBean = subjects.get(i);
                        final List<SubjectBean.ListBean> atts = subjectBean.getList();
                        final ReportBean reportBean = new ReportBean();
                        reportBean.set_id(subjectBean.get_id());
                        reportBean.setTitle(subjectBean.getTitle());
                        reportBean.setCreated(subjectBean.getCreated());
                        reportBean.setCover_img(subjectBean.getCover_img());
                        reports.add(0,reportBean);
                        // Set after the insert, which still works because the list holds the same
                        // object.
                        reportBean.setPaid_type("subject");
                        // The update count is the size of the subject's own list, so a subject
                        // listing 3 entries shows 3.
                        reportBean.setUpdateNum(atts.size());
                    }

                    getMvpView().safeExecute(view -> view.users_purchased_datalist_report_success(reports));
                }

                @Override
                protected void onFailure(final String msg) {
                    if(getMvpView() == null) return;
                    getMvpView().safeExecute(view -> view.users_purchased_datalist_course_fail(msg));
                }
            });
        }else  if("course".equals(type)){
            //查询已购课程
            UserSubscribe.newInstance().users_purchased_datalist_course(user, offset, limit).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult result) {
                    if(getMvpView() == null) return;
                    final CoursesBean data = ((CoursesBean) result.data);
                    getMvpView().safeExecute(view -> view.users_purchased_datalist_course_success(data.list));
                }

                @Override
                protected void onFailure(final String msg) {
                    if(getMvpView() == null) return;
                    getMvpView().safeExecute(view -> view.users_purchased_datalist_course_fail(msg));
                }
            });
        }else if("storytelling".equals(type)){
            //查询已购主讲实录
            UserSubscribe.newInstance().users_purchased_datalist_storytelling(user, offset, limit).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult result) {
                    if(getMvpView() == null) return;
                    final StoryTellingsBean data = ((StoryTellingsBean) result.data);
                    getMvpView().safeExecute(view -> view.users_purchased_datalist_storytelling_success(data.list));
                }

                @Override
                protected void onFailure(final String msg) {
                    if(getMvpView() == null) return;
                    getMvpView().safeExecute(view -> view.users_purchased_datalist_storytelling_fail(msg));
                }
            });
        }else{
            //查询已购会议
            UserSubscribe.newInstance().users_purchased_datalist_meeting(user,type, offset, limit).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult result) {
                    if(getMvpView() == null) return;
                    final PaidMeetingBean data = ((PaidMeetingBean) result.data);
                    // The meeting bean exposes its items through getList(), whereas the other
                    // beans are read through their list field.
                    getMvpView().safeExecute(view -> view.users_purchased_datalist_meeting_success(data.getList()));
                }

                @Override
                protected void onFailure(final String msg) {
                    if(getMvpView() == null) return;
                    getMvpView().safeExecute(view -> view.users_purchased_datalist_meeting_fail(msg));
                }
            });
        }

    }

}

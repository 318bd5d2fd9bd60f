/*
 * Opens course, video-course and settlement screens and builds the intent extras each one reads.
 * Settlement URLs are built from AppConfig.getEnvi() plus a fixed pay-page path with id and type
 * query parameters. goCourse first asks the server whether the user owns the course, then picks
 * the paid or unpaid intro screen from the reply; the other methods start their activity at once.
 * Most methods set FLAG_ACTIVITY_NEW_TASK, so they also work from a context that is not an
 * Activity.
 */
package com.ixvetix.jieyao_study.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bellalia.common.AppConfig;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.recharge.BuyButtonClickEvent;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro.CourseIntroActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_course.VideoCourseActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;

/**
 * 路由工具类
 */

public class RouterUtils {
    /**
     * Extra key under which the video-course overloads pass the origin supplied by the caller.
     */
    public static String FROM_TYPE = "from";

    /**
     * 已登录则跳转到结算页面，否则跳转到登录页面
     */
    public static void loginByPay(String id, String type, Activity context) {
        // The event only carries the id, type and activity; the values below are read back from
        // it.
        BuyButtonClickEvent event = new BuyButtonClickEvent();
        event.setBuy_type(type);
        event.setBuy_id(id);
        event.setActivity(context);
        // A non-null local user counts as logged in. For course_video purchases the URL's type is
        // "course", while the pay_type extra keeps the original. Example: id "42", type
        // "course_video" gives "…/pay.html?id=42&type=course" and pay_type "course_video".
        if (UserSubscribe.newInstance().getLocalUser() != null) {
            Intent intent = new Intent();
            intent.putExtra("id", event.getBuy_id());
            intent.putExtra("pay_type", event.getBuy_type());
            if ("course_video".equals(type))
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + event.getBuy_id() + "&type=course");
            else
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + event.getBuy_id() + "&type=" + event.getBuy_type());
            intent.setClass(context, SettlementActivity.class);
            context.startActivity(intent);
        } else {
            // With no local user, the login screen opens with request code 12345 and no settlement
            // page is shown.
            LoginServices.getService().startLoginActivity(event.getActivity(), 12345);
        }
    }

    /**
     * 结算
     */
    public static void goSettle(String order_id, String pay_type, BaseActivity context) {
        Intent intent = new Intent();
        intent.putExtra("id", order_id);
        intent.putExtra("pay_type", pay_type);
        intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + order_id + "&type=" + pay_type);
        intent.setClass(context, SettlementActivity.class);
        // setFlags replaces any existing flags, leaving NEW_TASK as the only flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到详情页面
     */
    public static void goCourse(Context context, String course_id) {
        // The reply arrives asynchronously, so the intro screen opens only after it comes back,
        // and the empty onFailure means a failed query opens nothing.
        ReportsSubscribe.newInstance().purchased_state(UserSubscribe.newInstance().getUserId(), course_id, "course").
                subscribe(new BaseObserver<HttpResult<PurchaseStateBean>>(null) {
                    @Override
                    protected void onSuccess(HttpResult<PurchaseStateBean> bean) {
                        boolean has_auth = bean.data.isHas_auth();
                        Intent intent = new Intent();
                        intent.putExtra("course_id", course_id);
                        // has_auth true selects CourseIntroPaidActivity and false selects
                        // CourseIntroActivity; both screens receive the same "course_id" extra.
                        if (has_auth) {
                            intent.setClass(context, CourseIntroPaidActivity.class);
                        } else {
                            intent.setClass(context, CourseIntroActivity.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    protected void onFailure(String error) {
                    }
                });
    }

    /**
     * 跳转到视频详情页面
     */
    public static void goVideoCourse(Context context, String course_id) {
        // The course id is sent under both the "course_id" key and the VideoConst.VIDEO_ID key.
        Intent intent = new Intent();
        intent.putExtra("course_id", course_id);
        intent.putExtra(VideoConst.VIDEO_ID, course_id);
        intent.setClass(context, VideoCourseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到视频详情页面
     */
    public static void goVideoCourse(Context context, String course_id, String from) {
        // This overload sends the same extras as the two-argument one, plus the origin under
        // FROM_TYPE.
        Intent intent = new Intent();
        intent.putExtra("course_id", course_id);
        intent.putExtra(VideoConst.VIDEO_ID, course_id);
        intent.putExtra(FROM_TYPE, from);
        intent.setClass(context, VideoCourseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到视频详情页面
     */
    public static void goEnterPriseVideoCourse(Context context, String course_id, String from) {
        Intent intent = new Intent();
        intent.putExtra("course_id", course_id);
        intent.putExtra(VideoConst.VIDEO_ID, course_id);
        intent.putExtra(FROM_TYPE, from);
        intent.setClass(context, VideoCourseActivity.class);
        // canMark false is the only extra that differs from goVideoCourse with an origin.
        intent.putExtra("canMark",false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

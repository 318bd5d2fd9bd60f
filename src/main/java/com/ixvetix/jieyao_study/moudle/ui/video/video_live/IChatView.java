/*
 * Callbacks a chat-room presenter uses to hand results to its view. They cover message-list loads,
 * new-message counts, send outcomes, course and report details, and purchase state. Most
 * operations have a success method that carries the result bean and an error method that carries a
 * message string.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageListBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageNewCountBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageSendResBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

//聊天室消息列表
public interface IChatView extends IBaseMvpView {

    /**
     * Refresh and load-more deliver the same bean type. The view tells them apart only by which
     * method is called, and both share one error method.
     */
    void message_list_refresh_success(ChatMessageListBean result);

    void message_list_loadmore_success(ChatMessageListBean result);

    void message_list_error(String errorMsg);

    void message_new_counts_success(ChatMessageNewCountBean result);

    void message_new_counts_error(String errorMsg);

    /**
     * The int position travels with both the success and the error result of a send, so each
     * outcome can be matched to its entry.
     */
    void send_message_success(ChatMessageSendResBean result,int position);

    void send_message_error(String errorMsg,int position);

    //课程详情
    void course_intro_success(CourseBean result);

    void course_intro_fail(String msg);

    void report_detail_success(ReportDetailBean result);//报告详情

    void purchased_state(boolean state);
}

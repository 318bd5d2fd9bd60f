/*
 * Builds the request streams for live classes, meetings, videos, roadshows, sharing and activity
 * sign-up. Most methods follow one path: they fill a map of request fields, hand it to
 * appendBaseParam (or appendBaseParamObj), call the matching endpoint on the API from
 * HttpMethods.getInstance(), and run the result through the base class's compose() transformer.
 * Callers reach the single shared instance through newInstance(), and the object keeps no state
 * between calls. Some methods read the user id or telephone from UserInfo at call time instead of
 * taking them as arguments. app_live_detail goes through the no-login API rather than the normal
 * one.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import com.bellalia.yiyaorencommon.UserInfo;
import com.google.gson.JsonObject;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.iwcs.MeetingListBean;
import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.bean.video.ShareFreeLook;
import com.ixvetix.jieyao_study.api.bean.video.SignUpLastBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class LiveSubscribe extends BaseSubscribe {
    /**
     * 静态内部类单例
     */
    private static class SingletonHolder {
        /**
         * The holder's field is created only when SingletonHolder is first touched, which is the
         * first newInstance() call. Class initialization runs once, so every caller shares this
         * one object.
         */
        public static LiveSubscribe instance = new LiveSubscribe();
    }

    private LiveSubscribe() {
    }

    /**
     * Despite its name, this returns the same shared object on every call rather than creating a
     * new one.
     */
    public static LiveSubscribe newInstance() {
        return LiveSubscribe.SingletonHolder.instance;
    }

    /**
     * 预约直播
     *
     * @param liveid
     * @param userid
     */
    public Observable<HttpResult> live_book(String liveid, String userid) {
        // The live id goes to the API method as its own argument, while user_id travels in the
        // field map.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userid);

        // The explicit type witness makes the base class's generic compose() transformer match the
        // raw HttpResult stream that this endpoint returns.
        return HttpMethods.getInstance().getHttpApi()
                .live_book(liveid, appendBaseParam(params)).compose(this.<HttpResult>compose());
    }

    /**
     * 直播详情页接口
     *
     * @param live_id
     * @param userId
     */
    public Observable<HttpResult> live_detail(String live_id, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);

        return HttpMethods.getInstance().getHttpApi().live_detail(live_id,
                appendBaseParam(params)).compose(this.<HttpResult>compose());
    }

    /**
     * 邀请成为VIP免费看得请求信息
     *
     * @param goodsId
     * @param goodsType
     */
    public Observable<HttpResult<ShareFreeLook>> share_freeLook_info(String goodsId, String goodsType) {
        // Both goods fields are sent under camel-case keys; share_freeLook_getCode below sends the
        // same pair to a different endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("goodsType", goodsType);
        return HttpMethods.getInstance().getHttpApi().share_freeLook_info(appendBaseParam(params)).compose(compose());
    }

    /**
     * 生成一个goods的shareCode
     *
     * @param goodsId
     * @param goodsType
     */
    public Observable<HttpResult<String>> share_freeLook_getCode(String goodsId, String goodsType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("goodsType", goodsType);
        return HttpMethods.getInstance().getHttpApi().share_freeLook_getCode(appendBaseParam(params)).compose(compose());
    }


    /**
     * 课堂获取goods的shareCode
     *
     * @param shareCode
     */
    public Observable<HttpResult<String>> share_freeLook(String shareCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shareCode", shareCode);
        return HttpMethods.getInstance().getHttpApi().share_freeLook(appendBaseParam(params)).compose(compose());
    }

    /**
     * 获取相关推荐
     *
     * @param classId
     */
    public Observable<HttpResult<LivetvRecommendBean>> subject_livetv_recommend(String classId, String page, String pageSize) {
        // The map stays empty because classId, page and pageSize are passed as separate API
        // arguments, so the map carries only what appendBaseParam adds. Callers must format page
        // and pageSize as strings themselves.
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().subject_livetv_recommend(classId, page, pageSize,
                appendBaseParam(params)).compose(compose());
    }

    /**
     * 获取课堂地址
     *
     * @param live_id
     * @param user_id
     */
    public Observable<HttpResult> live_address_info(String live_id, String user_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        // showStyle is fixed to "4" for every address request, and live_info_v6 sends the same
        // value.
        params.put("showStyle", "4");
        return HttpMethods.getInstance().getHttpApi().live_address_info(live_id,
                appendBaseParam(params)).compose(this.<HttpResult>compose());
    }

    /**
     * 获取课堂状态
     */
    public Observable<HttpResult> live_state(String liveId) {
        // Here the starting map comes from the base class's getParams() instead of a fresh
        // HashMap, because no extra fields are needed.
        return HttpMethods.getInstance().getHttpApi().live_state(liveId, appendBaseParam(getParams())).compose(compose());
    }


    /**
     * 提交活动表单
     */
    public Observable<HttpResult> activity_link_status(String channelId, String link) {
        HashMap<String, String> params = new HashMap<>();
        // The channel id is sent under the key "type", belong is fixed to "livetv", and the user
        // id is read from UserInfo when the method is called, not taken from the caller.
        params.put("type", channelId);
        params.put("link", link);
        params.put("belong", "livetv");
        params.put("userId", UserInfo.getUserId());
        return HttpMethods.getInstance().getHttpApi().activity_link_status(appendBaseParam(params)).compose(this.<HttpResult>compose());
    }

    /**
     * 提交活动表单
     */
    public Observable<HttpResult<ActivityLinkStatusV2Bean>> activity_link_status_v2(String channelId, String link) {
        // Sends the same four fields as activity_link_status, but to the v2 endpoint, and returns
        // a typed ActivityLinkStatusV2Bean result.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", channelId);
        params.put("link", link);
        params.put("belong", "livetv");
        params.put("userId", UserInfo.getUserId());
        return HttpMethods.getInstance().getHttpApi().activity_link_status_v2(appendBaseParam(params)).compose(this.<HttpResult<ActivityLinkStatusV2Bean>>compose());
    }

    /**
     * 报名接口
     */
    public Observable<HttpResult<SignUpLastBean>> activity_signup_last() {
        HashMap<String, String> params = new HashMap<>();
        // The current user id is read from UserInfo and passed as a direct API argument; the map
        // adds no fields of its own.
        return HttpMethods.getInstance().getHttpApi().activity_signup_last(UserInfo.getUserId(), appendBaseParam(params)).compose(this.<HttpResult<SignUpLastBean>>compose());
    }


    /**
     * 报名接口
     */
    public Observable<HttpResult> activity_signup_v2(String activityId, JsonObject jsonObject) {
        // The map is Object-valued because signData is a JsonObject, so it goes through
        // appendBaseParamObj rather than appendBaseParam.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("userId", UserInfo.getUserId());
        params.put("signData", jsonObject);
        return HttpMethods.getInstance().getHttpApi().activity_signup_v2(appendBaseParamObj(params)).compose(this.<HttpResult>compose());
    }

    /**
     * 是否可以播放的接口
     */
    public Observable<HttpResult> livetv_online_time(String userId, String status, String liveTVId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("status", status);
        params.put("liveTVId", liveTVId);
        // deviceType is always "android", and status is forwarded unchanged as the caller's
        // string.
        params.put("deviceType", "android");

        return HttpMethods.getInstance().getHttpApi().livetv_online_time(appendBaseParam(params)).compose(this.<HttpResult>compose());
    }

    /**
     * 会议权限检查接口
     */
    public Observable<HttpResult<PermissionCheckBean>> meeting_permission_check(String meetingId) {
        // A logged-in user sends the telephone stored in UserInfo, and a guest sends an empty
        // string in its place. The video, roadshow and live-class checks below branch the same
        // way.
        if (!UserInfo.isGuest()) {
            return HttpMethods.getInstance().getHttpApi().meeting_permission_check(meetingId, UserInfo.getTelephone(), appendBaseParam(getParams())).compose(compose());
        } else {
            return HttpMethods.getInstance().getHttpApi().meeting_permission_check(meetingId, "", appendBaseParam(getParams())).compose(compose());
        }
    }

    /**
     * 视频权限检查接口
     */
    public Observable<HttpResult<PermissionCheckBean>> livevideo_permission_check(String liveVideoId) {
        if (!UserInfo.isGuest()) {
            return HttpMethods.getInstance().getHttpApi().livevideo_permission_check(liveVideoId, UserInfo.getTelephone(), appendBaseParam(getParams())).compose(compose());
        } else {
            return HttpMethods.getInstance().getHttpApi().livevideo_permission_check(liveVideoId, "", appendBaseParam(getParams())).compose(compose());
        }
    }

    /**
     * 路演权限检查接口
     */
    public Observable<HttpResult<PermissionCheckBean>> roadshow_permission_check(String roadshowId) {
        if (!UserInfo.isGuest()) {
            return HttpMethods.getInstance().getHttpApi().roadshow_permission_check(roadshowId, UserInfo.getTelephone(), appendBaseParam(getParams())).compose(compose());
        } else {
            return HttpMethods.getInstance().getHttpApi().roadshow_permission_check(roadshowId, "", appendBaseParam(getParams())).compose(compose());
        }
    }

    /**
     * 课堂权限检查接口
     */
    public Observable<HttpResult<PermissionCheckBean>> livetv_permission_check(String livetvId) {
        if (!UserInfo.isGuest()) {
            return HttpMethods.getInstance().getHttpApi().livetv_permission_check(livetvId, UserInfo.getTelephone(), appendBaseParam(getParams())).compose(compose());
        } else {
            return HttpMethods.getInstance().getHttpApi().livetv_permission_check(livetvId, "", appendBaseParam(getParams())).compose(compose());
        }
    }


    public Observable<HttpResult> live_dynamic(String liveid) {
        return null;
    }


    /**
     * 活动报名前的查询
     */
    public Observable<HttpResult<ActivityLinkStatusV2Bean>> activity_link_status_v6(String channelId, String link) {
        // Unlike the v2 call, the v6 query sends no "belong" field.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", channelId);
        params.put("link", link);
        params.put("userId", UserInfo.getUserId());
        return HttpMethods.getInstance().getHttpApi().activity_link_status_v6(appendBaseParam(params)).compose(this.<HttpResult<ActivityLinkStatusV2Bean>>compose());
    }

    /**
     * 游客活动报名前的查询
     */
    public Observable<HttpResult<ActivityLinkStatusV2Bean>> activity_link_status_v6_Guest(String channelId, String link) {
        // The guest variant omits userId entirely and calls a separate guest endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", channelId);
        params.put("link", link);
        return HttpMethods.getInstance().getHttpApi().activity_link_status_v6_guest(appendBaseParam(params)).compose(this.<HttpResult<ActivityLinkStatusV2Bean>>compose());
    }

    /**
     * 预约直播 --简介页面预约
     *
     * @param liveid
     * @param userid
     */
    public Observable<HttpResult<LiveBookBean>> live_book_v6(String liveid, String userid) {
        // Same request as live_book, but sent to the v6 endpoint with a typed LiveBookBean result.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userid);

        return HttpMethods.getInstance().getHttpApi()
                .live_book_v6(liveid, appendBaseParam(params)).compose(this.<HttpResult<LiveBookBean>>compose());
    }

    /**
     * 获取视频权限
     */
    public Observable<HttpResult<LiveAuthInfoBean>> live_auth_info(String liveId, String telephone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("telephone", telephone);
        // The telephone comes from the caller here, unlike the permission checks, which read it
        // from UserInfo.
        return HttpMethods.getInstance().getHttpApi().live_auth_info(liveId, telephone, appendBaseParam(params)).compose(this.<HttpResult<LiveAuthInfoBean>>compose());
    }

    /**
     * 详情页左右推荐
     */
    public Observable<HttpResult<LiveVideoDetailBean>> app_live_detail(String classId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", classId);
        // This request goes through getHttpNologinApi() instead of getHttpApi(), the only method
        // in this class that does so.
        return HttpMethods.getInstance().getHttpNologinApi().app_live_detail(classId, appendBaseParam(params)).compose(this.<HttpResult<LiveVideoDetailBean>>compose());
    }

    /**
     * 获取课堂动态信息
     */
    public Observable<HttpResult> live_dynamic_v6(String liveid) {
        // Starts from getParams() like live_state and needs no extra fields.
        return HttpMethods.getInstance().getHttpApi().live_dynamic_v6(liveid, appendBaseParam(getParams())).compose(compose());
    }

    /**
     * 课堂信息更新
     */
    public Observable<HttpResult> live_info_v6(String liveid, String userid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userid);
        // Sends the same user_id and fixed showStyle "4" as live_address_info, but to the v6
        // endpoint.
        params.put("showStyle", "4");
        return HttpMethods.getInstance().getHttpApi().live_info_v6(liveid, appendBaseParam(params)).compose(this.<HttpResult>compose());
    }

    public Observable<HttpResult> live_state_v6(String liveId) {
        // The v6 counterpart of live_state, built from the same parameters.
        return HttpMethods.getInstance().getHttpApi().live_state_v6(liveId, appendBaseParam(getParams())).compose(compose());
    }

    /**
     * 提交用户观看信息接口
     */
    public Observable<HttpResult> livetv_online_time_v6(String userId, String status, String liveTVId) {
        // Sends the same four fields as livetv_online_time, including the fixed "android" device
        // type, to the v6 endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("status", status);
        params.put("liveTVId", liveTVId);
        params.put("deviceType", "android");

        return HttpMethods.getInstance().getHttpApi().livetv_online_time_v6(appendBaseParam(params)).compose(this.<HttpResult>compose());
    }

    public Observable<HttpResult> activity_signup_wxsubscribe(String activityId, int type) {
        HashMap<String, String> params = new HashMap<>();
        // The activity id and the int type are passed as direct API arguments, so the map carries
        // only the base fields.
        return HttpMethods.getInstance().getHttpApi().activity_signup_wxsubscribe(activityId, type, appendBaseParam(params)).compose(this.<HttpResult>compose());
    }

    /**
     * 点击播放，上传播放记录
     */
    public Observable<HttpResult> livedata_manager_recordUser(String userId, String bizId, String bizType) {
        HashMap<String, String> params = new HashMap<>();
        // All three identifiers come from the caller and are forwarded unchanged.
        params.put("userId", userId);
        params.put("bizId", bizId);
        params.put("bizType", bizType);

        return HttpMethods.getInstance().getHttpApi().livedata_manager_recordUser(appendBaseParam(params)).compose(this.<HttpResult>compose());
    }

    /**
     * 邀请得vip免费看的提交卡片转发记录
     */
    public Observable<HttpResult<List<MeetingListBean>>> statistics_share_count(String id, String type) {
        // Uses an Object-valued map and appendBaseParamObj, and the result is typed as a list of
        // MeetingListBean.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        return HttpMethods.getInstance().getHttpApi().statistics_share_count(appendBaseParamObj(params)).compose(this.<HttpResult<List<MeetingListBean>>>compose());
    }

}

/*
 * Builds parameter maps for study-center requests, which cover the summary, comments, favorites
 * and audio study actions, and sends each through one shared HttpMethods instance. Each method
 * fills a fresh HashMap and passes it to a BaseSubscribe helper: appendBaseParam for String-valued
 * maps, or appendBaseParamObj for Object-valued maps sent to the favorites API. It then calls the
 * matching endpoint and applies the compose() transformer to the returned Observable. The class
 * keeps no request state of its own, so calls can be made in any order.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;

public class StudyCenterSubscribe extends BaseSubscribe {

    /**
     * Private so that the only instance is the one created by SingletonHolder.
     */
    private StudyCenterSubscribe() {
    }

    /**
     * Returns the same instance on every call. The JVM initializes SingletonHolder on its first
     * access here, so the instance is created lazily and exactly once, even with concurrent
     * callers.
     */
    public static StudyCenterSubscribe newInstance() {
        return StudyCenterSubscribe.SingletonHolder.instance;
    }

    /**
     * 获取学习中心首页信息
     *
     * @return
     */
    public Observable<HttpResult> study_summary(String userid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        // Every method ends the same way: the endpoint's Observable is wrapped with compose() from
        // BaseSubscribe, so callers get the base class's shared stream handling rather than the
        // raw API stream.
        return HttpMethods.getInstance().getHttpApi().study_summary(appendBaseParam(map))
                .compose(compose());
    }

    /**
     * 获取我的收藏数量
     *
     * @return
     */
    public Observable<HttpResult> favorite_countByUserId(String userid) {
        // Uses an Object-valued map and getFavoHttpApi, unlike the String-map getHttpApi calls
        // elsewhere in the class.
        HashMap<String, Object> map = new HashMap<>();
        return HttpMethods.getInstance().getFavoHttpApi().favorite_countByUserId(appendBaseParamObj(map))
                .compose(compose());
    }

    /**
     * 获取我的评论文章
     *
     * @return
     */
    public Observable<HttpResult> comments_my(String userid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        return HttpMethods.getInstance().getHttpApi().comments_my(appendBaseParam(map))
                .compose(compose());
    }

    /**
     * 评论列表
     *
     * @param userid
     * @param objectid
     * @return
     */
    public Observable<HttpResult> comments_list(String userid, String objectid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        map.put("object_id", objectid);//文章ID
        // Offset 0 with limit 999 asks for one page starting at the first comment, so at most 999
        // comments come back and callers cannot page further with this method.
        map.put("offset", "0");
        map.put("limit", "999");
        return HttpMethods.getInstance().getHttpApi().comments_list(appendBaseParam(map))
                .compose(compose());
    }

    /**
     * 删除评论
     *
     * @param userid
     * @param commentid
     * @return
     */
    public Observable<HttpResult> comment_remove(String userid, String commentid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        map.put("comment_id", commentid);
        return HttpMethods.getInstance().getHttpApi().comment_remove(appendBaseParam(map))
                .compose(compose());
    }

    /**
     * 获取我的收藏对象的类型和数量
     *
     * @param userid
     * @return
     */
    public Observable<HttpResult> favorites_my(String userid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        return HttpMethods.getInstance().getHttpApi().favorites_my(appendBaseParam(map))
                .compose(compose());
    }

    /**
     * 获取我的收藏对象列表
     *
     * @param userid
     * @param objectType
     * @param objectid
     * @return
     */
    public Observable<HttpResult> favorites_list(String userid, String objectType, String objectid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        map.put("object_type", objectType);
        map.put("object_id", objectid);
        // Same parameters as favorites_list_new; the two differ only in which endpoint method they
        // call.
        return HttpMethods.getInstance().getHttpApi().favorites_list(appendBaseParam(map))
                .compose(compose());
    }

    /**
     * 获取我的收藏课程列表
     *
     * @param userid
     * @return
     */
    public Observable<HttpResult> favorites_courses(String userid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        return HttpMethods.getInstance().getHttpApi().favorites_courses(appendBaseParam(map))
                .compose(compose());
    }

    /**
     * 获取我的收藏对象列表
     *
     * @param userid
     * @param objectType
     * @param objectid
     * @return
     */
    public Observable<HttpResult> favorites_list_new(String userid, String objectType, String objectid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        map.put("object_type", objectType);
        map.put("object_id", objectid);
        return HttpMethods.getInstance().getHttpApi().favorites_list_new(appendBaseParam(map))
                .compose(compose());
    }

    /**
     * 收藏列表查询
     *
     * @return
     */
    public Observable<HttpResult> favorites_queryMyFavoriteLis(int type, int pageIndex, int pageSize) {
        // The map holds Object values because the paging arguments are ints, which are autoboxed.
        // For example, type 1, pageIndex 2 and pageSize 20 are stored as Integer values, which is
        // why appendBaseParamObj is used instead of appendBaseParam.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        return HttpMethods.getInstance().getFavoHttpApi().favorites_queryMyFavoriteLis(appendBaseParamObj(map))
                .compose(compose());
    }

    /**
     * 取消收藏
     *
     * @param userid
     * @param objectids
     * @return
     */
    public Observable<HttpResult> favorites_del(String userid, String objectids) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        // object_ids is passed as one string, so any multi-id format must be built by the caller.
        map.put("object_ids", objectids);
        return HttpMethods.getInstance().getHttpApi().favorites_del(appendBaseParam(map))
                .compose(compose());
    }

    /**
     * 清空对象类型收藏
     *
     * @param userid
     * @param objectype
     * @return
     */
    public Observable<HttpResult> favorites_empty(String userid, String objectype, String parenttype, String parentid) {
        // All four values are put in the map as given, so a null argument is stored as a null
        // value.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        map.put("object_type", objectype);
        map.put("parent_type", parenttype);
        map.put("parent_id", parentid);
        return HttpMethods.getInstance().getHttpApi().favorites_empty(appendBaseParam(map))
                .compose(compose());
    }

    //最近学习

    /**
     * 开始播放音频（开始播放，开始随时拖动，开始暂停）
     *
     * @return
     */
    public Observable<HttpResult> studies_audio_action(String action, String userid, String articleid, String currenttime, String totaltime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);//Play、Seek、Pause
        map.put("user_id", userid);
        map.put("article_id", articleid);
        // Both times are passed as strings exactly as the caller formats them; no conversion or
        // range check happens here.
        map.put("current_time", currenttime);
        map.put("total_time", totaltime);
        return HttpMethods.getInstance().getHttpApi().studies_audio_action(appendBaseParam(map))
                .compose(compose());
    }


    private static class SingletonHolder {
        /**
         * Built when the holder class is first loaded, which only happens through newInstance.
         */
        public static StudyCenterSubscribe instance = new StudyCenterSubscribe();
    }
}

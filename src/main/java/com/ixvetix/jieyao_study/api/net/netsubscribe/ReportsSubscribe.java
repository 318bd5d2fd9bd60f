/*
 * Wraps the research-report, topic, comment, favorite and purchase-check endpoints as RxJava
 * Observables. Each method puts its arguments into a map, adds the common fields with
 * appendBaseParam (or appendBaseParamObj when a value is not a String), calls HttpMethods, and
 * applies compose(). Favorite add and cancel go through getFavoHttpApi(); all the others use
 * getHttpApi(). Route ids such as report, topic or content id are passed to the API method
 * separately from the map.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.common.CommentBean;
import com.ixvetix.jieyao_study.api.bean.common.CommentsBean;
import com.ixvetix.jieyao_study.api.bean.favorite.FavoriteBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.utils.StringFormatUtils;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 研报数据层
 */

public class ReportsSubscribe extends BaseSubscribe {

    /**
     * Private so that only SingletonHolder creates an instance.
     */
    private ReportsSubscribe() {
    }

    /**
     * The holder is loaded only on the first newInstance call, which creates the single shared
     * instance.
     */
    private static class SingletonHolder {
        public static ReportsSubscribe instance = new ReportsSubscribe();
    }

    /**
     * Every caller gets the same instance.
     */
    public static ReportsSubscribe newInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 请求研报频道-研报列表
     *
     * @param offset   分页查询偏移量
     * @param limit    分页查询限制数
     * @param columnid 研报栏目 ID（选填）
     * @return json
     */
    public Observable<HttpResult<ReportListBean>> reports_list(int offset, int limit, String columnid) {
        HashMap<String, String> params = new HashMap<>();
        // The int paging values become strings by concatenation, e.g. offset 20 and limit 10
        // become "20" and "10".
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        // Only a null columnid is skipped; an empty string is still sent, unlike the
        // TextUtils.isEmpty checks in other methods.
        if (columnid != null)
            params.put("columnId", columnid);
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().reports_list(map).compose(compose());
    }

    /**
     * 请求专题（置顶）
     * @return json
     */
    public Observable<HttpResult<ReportListBean>> reports_subjects_top_list() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed first page of ten topics, with "top" set to the string "true" from String.valueOf.
        params.put("offset", "0");
        params.put("limit", "10");
        params.put("top", String.valueOf(true));
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().reports_subjects_top_list(map).compose(compose());
    }

    /**
     * 用户推荐专题
     * @param user_id
     * @return
     */
    public Observable<HttpResult<SubjectListBean>> reports_subjects_recommend(String user_id) {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty user_id is left out, so the recommendation request goes without a user.
        if(!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().reports_subjects_recommend(map).compose(compose());
    }

    /**
     * 获取单篇研报文章详情
     *
     * @param userId   用户帐号
     * @param reportid 路由参数（研报 ID）
     * @return json
     */
    public Observable<HttpResult<ReportDetailBean>> reports_detail(String userId, String reportid) {
        HashMap<String, String> params = new HashMap<>();
        // user_id is always put, even when null; reportid travels as a separate route argument.
        params.put("user_id", userId);
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().reports_detail(reportid, map).compose(compose());
    }

    /**
     * 获取专题列表
     *
     * @param user_id 用户 ID
     * @param offset  分页查询偏移量
     * @param limit   分页查询限制数
     * @return
     */
    public Observable<HttpResult<SubjectListBean>> reports_subjects_list(String user_id, int offset, int limit) {
        HashMap<String, String> params = new HashMap<>();
        // Optional user: omitted when null or empty, while offset and limit are always sent.
        if(!TextUtils.isEmpty(user_id)){
            params.put("user_id", user_id);
        }
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().reports_subjects_list(map).compose(compose());
    }

    /**
     * 搜索研报
     *
     * @param keyWord 搜索关键词
     * @param offset
     * @param limit
     * @return json
     */
    public Observable<HttpResult<ReportListBean>> search_reports(String keyWord, int offset, int limit) {
        HashMap<String, String> params = new HashMap<>();
        // The keyword is put as given, with no empty check.
        params.put("keyword", keyWord);
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().search_reports(map).compose(compose());
    }

    /**
     * 专题详情
     *
     * @param id      路由参数（专题 ID）
     * @param user_id 用户 ID（选填）
     * @return json
     */
    public Observable<HttpResult<SubjectDetailBean>> subjects_detail(String id, String user_id) {
        HashMap<String, String> params = new HashMap<>();
        // The topic id goes as a route argument, and user_id is added only when non-empty.
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().subjects_detail(id, map).compose(compose());
    }


    /**
     * 评论
     * 发表评论
     *
     * @param authorization
     * @param user_id
     * @param content
     * @param object_type
     * @return json
     */
    public Observable<HttpResult<CommentBean>> comment_send(String authorization, String user_id, String content, String object_type) {
        // The authorization value goes to the API as its own argument, not inside the parameter
        // map.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("content", content);
        params.put("object_type", object_type);
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().comment_send(authorization, map).compose(compose());
    }


    /**
     * 获取评论列表
     *
     * @param authorization
     * @param user_id
     * @param offset
     * @param limit
     * @return json
     */
    public Observable<HttpResult<CommentsBean>> comment_list(String authorization, String user_id, int offset, int limit) {
        // Same argument split as comment_send: authorization separate, user and paging in the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().comment_list(authorization, map).compose(compose());
    }

    /**
     * 点赞评论
     *
     * @param authorization
     * @param object_id
     * @param user_id
     * @return json
     */
    public Observable<HttpResult> comment_vote(String authorization, String object_id, String user_id) {
        // object_id identifies the comment being voted on.
        HashMap<String, String> params = new HashMap<>();
        params.put("object_id", object_id);
        params.put("user_id", user_id);
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().comment_vote(authorization, map).compose(compose());
    }


    /**
     * 收藏
     * 添加收藏
     *
     * @param token
     * @param obj_id 收藏对象Id: eg:id
     * @param type   收藏对象类型：(大师课:"course", 会议:"meeting",便民工具:"measuringTool",有声书:"storytelling", 市场快报:"magazine", 周报:"weekly",专题:"subject", 研报:"report")
     * @param title  收藏对象标题
     * @param logo   收藏对象 logo
     * @return json
     */
    public Observable<HttpResult> users_favorite(String token, String obj_id, String type, String title, String logo) {
        // The map holds Objects because "obj" carries a FavoriteBean, so appendBaseParamObj is
        // used instead of appendBaseParam.
        HashMap<String, Object> params = new HashMap<>();
        params.put("objId", obj_id);
        // The readable type name (e.g. "report") is converted by StringFormatUtils.formatTypeToNum
        // before sending.
        params.put("type", StringFormatUtils.formatTypeToNum(type));
        FavoriteBean favoriteBean = new FavoriteBean();
        favoriteBean.setLogo(logo);
        favoriteBean.setTitle(title);
        params.put("obj", favoriteBean);
        return HttpMethods.getInstance().getFavoHttpApi().users_favorite(appendBaseParamObj(params)).compose(compose());
    }

    /**
     * 取消收藏
     *
     * @param token
     * @param objId 收藏对象 Id
     * @return
     */
    public Observable<HttpResult> users_favorite_cancel(String token, String objId) {
        // Cancelling needs only the object id; it uses the same favorites API as users_favorite,
        // but with a String map.
        HashMap<String, String> params = new HashMap<>();
        params.put("objId", objId);
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getFavoHttpApi().users_favorite_cancel(map).compose(compose());
    }

    /**
     * 购买
     * 监测是否购买
     *
     * @param user_id     用户id
     * @param object_id   购买内容的id
     * @param object_type 购买内容的类型
     * @return json
     */
    public Observable<HttpResult<PurchaseStateBean>> purchased_state(String user_id, String object_id, String object_type) {
        // All three fields are put unconditionally, including nulls.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("object_id", object_id);
        params.put("object_type", object_type);
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().purchased_state(map).compose(compose());
    }

}

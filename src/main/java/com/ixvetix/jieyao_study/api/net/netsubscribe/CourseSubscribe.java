/*
 * Builds course-related requests: course lists and details, article lists, comments, action
 * statistics, and saving and reading learning history for courses and live sessions. Each method
 * fills a map and runs it through appendBaseParam (string values) or appendBaseParamObj (nested
 * maps and numbers). It then calls the HTTP API and applies compose() for threading. The
 * learning-history writes nest a currentLearn map, and sometimes a lastLearn map, inside the
 * top-level request. One instance is shared through newInstance().
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.bean.HttpListResult;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;

public class CourseSubscribe extends BaseSubscribe{

    public static final String SORT_DESC = "desc";
    public static final String SORT_ASC = "asc";

    public static final String COMMENT_COURSE_TYPE = "course";
    public static final String COMMENT_STORYTELLING_TYPE = "storytelling";

    private CourseSubscribe() {
    }

    private static class SingletonHolder {
        public static CourseSubscribe instance = new CourseSubscribe();
    }

    public static CourseSubscribe newInstance() {
        return CourseSubscribe.SingletonHolder.instance;
    }

    public Observable<HttpResult> courses_detail(String courseId, UserBean userBean, int offset, int limit) {
        HashMap<String, String> params = new HashMap<>();
        // user_id comes from userBean when one is given, but appendBaseParam overwrites it with
        // UserInfo's id for any non-guest.
        if(userBean != null)params.put("user_id",userBean._id);
        // The int offset and limit are turned into strings; for example, 0 and 20 become "0" and
        // "20".
        params.put("offset",""+offset);
        params.put("limit",""+limit);
        HashMap<String, String> maps = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().courses_detail(courseId,maps).compose(BaseSubscribe.<HttpResult>compose());
    }

    public Observable<HttpResult> action_statics(String objectId, String objectType, String parentId, String parentType,int isNewUser, int isClickPay) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        // String concatenation turns a null parentId or parentType into the text "null" rather
        // than leaving the key out.
        params.put("parentId", "" + parentId);
        params.put("parentType", "" + parentType);
        // The int flags are sent as text; for example, isNewUser 1 becomes "1".
        params.put("isNewUser", "" + isNewUser);
        params.put("isClickPay", "" + isClickPay);
        HashMap<String, String> maps = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().action_statics(maps).compose(BaseSubscribe.<HttpResult>compose());
    }

    /**
     * 分类课程列表
     *
     */
    public Observable<HttpResult> courses_list(String course_type, int offset, int limit, UserBean userBean,String companyId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_type",course_type);
        // companyId is sent only when non-empty, so both null and "" leave the key out.
        if (!TextUtils.isEmpty(companyId)){
            params.put("companyId",companyId);
        }
        params.put("offset",""+offset);
        params.put("limit",""+limit);
        if(userBean != null)params.put("user_id",userBean._id);
        HashMap<String, String> maps = appendBaseParam(params);

        return HttpMethods.getInstance().getHttpApi().courses_list(maps).compose(BaseSubscribe.<HttpResult>compose());
    }

    /**
     * 课程详情
     *
     */
    public Observable<HttpResult> course_articles(String courseId,int offset,int limit,String mode,UserBean userBean,String sort) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset",""+offset);
        params.put("limit",""+limit);
        // mode is concatenated, so a null mode is sent as "null".
        params.put("mode",""+mode);
        if(userBean != null){
            params.put("user_id",userBean._id);
        }
        // sort is optional; null or empty leaves the key out.
        if (!TextUtils.isEmpty(sort)){
            params.put("sort",sort);
        }
        HashMap<String, String> maps = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().courses_articles(courseId,maps).compose(BaseSubscribe.<HttpResult>compose());
    }

    /**
     * 文章评论
     *
     */
    public Observable<HttpResult> articles_comment(UserBean userBean,String articleId,String objectId, String objectType,String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        // objectId, objectType and content are concatenated with "", so nulls are sent as "null".
        // articleId goes to the API as a separate argument.
        params.put("object_id",""+objectId);
        params.put("object_type",""+objectType);
        params.put("content",""+content);
        if(userBean != null){
            params.put("user_id",userBean._id);
        }
        HashMap<String, String> maps = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().articles_comment(articleId,maps).compose(BaseSubscribe.<HttpResult>compose());
    }

    /**
     * 更新学习信息
     *
     * @param articleBean
     *            当前学习的文章信息
     * @return
     */
    public Observable<HttpResult> modifyLastLearn(String courseId, ArticleBean articleBean, ArticleBean lastArticle) {
        // articleBean and its audio must be non-null, because _id and audio.mp3_duration are read
        // without checks. The same holds for lastArticle when it is given.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> lastLearn = new HashMap<>();
        HashMap<String, String> currentLearn = new HashMap<>();

        currentLearn.put("articleId", articleBean._id);
        currentLearn.put("courseId", courseId);
        // The current article is marked currentLearn "1" and the previous one "0". Both start with
        // learnTime "0" and take durationTime from the audio's mp3_duration.
        currentLearn.put("currentLearn", "1");
        currentLearn.put("durationTime", String.valueOf(articleBean.audio.mp3_duration));
        currentLearn.put("learnTime", "0");
        if (lastArticle != null) {
            lastLearn.put("articleId", lastArticle._id);
            lastLearn.put("courseId", courseId);
            lastLearn.put("currentLearn", "0");
            lastLearn.put("durationTime", String.valueOf(lastArticle.audio.mp3_duration));
            lastLearn.put("learnTime", "0");
            map.put("lastLearn", lastLearn);
        } else {
            // Without a previous article the lastLearn key is still present, with a null value.
            map.put("lastLearn", null);
        }
        map.put("currentLearn", currentLearn);
        // userId is set here, and for non-guests appendBaseParamObj also adds user_id.
        map.put("userId", UserInfo.getUserId());

        HashMap<String, Object> hashMap = appendBaseParamObj(map);
        HttpMethods.getInstance().getRetrofit().baseUrl();
        return HttpMethods.getInstance().getHttpApi().saveLearnInfo(hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }

    /**
     * Caller-supplied variant: values are sent as given, courseType is always "course",
     * articleIndex stays a number in the Object map, and lastLearn is always null.
     */
    public Observable<HttpResult> modifyLastLearn(String courseId, String articleId
            , String durationTime, String learnTime, String currentLearn,long articleIndex) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> currentLearnMap = new HashMap<>();

        currentLearnMap.put("articleId", articleId);
        currentLearnMap.put("courseId", courseId);
        currentLearnMap.put("currentLearn", currentLearn);
        currentLearnMap.put("durationTime", durationTime);
        currentLearnMap.put("learnTime", learnTime);
        currentLearnMap.put("courseType", "course");
        currentLearnMap.put("articleIndex",articleIndex);

        map.put("lastLearn", null);
        map.put("currentLearn", currentLearnMap);
        map.put("userId", UserInfo.getUserId());

        HashMap<String, Object> hashMap = appendBaseParamObj(map);
        return HttpMethods.getInstance().getHttpApi().saveLearnInfo(hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }

    public Observable<HttpResult> historicLearns(String type) {
        HashMap<String, String> map = new HashMap<>();
        // The key here is userID, so a non-guest request carries both userID and user_id with the
        // same id; type goes to the API as a separate argument.
        map.put("userID", UserInfo.getUserId());

        HashMap<String, String> hashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().historicLearns(type, hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }

    /**
     * Filters learning records by sourceType and parentSourceId; the overload below sends
     * parentSourceId alone.
     */
    public Observable<HttpListResult> historicLearnsRecord_listByParentSourceId(String sourceType,String parentSourceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sourceType",sourceType);
        map.put("parentSourceId", parentSourceId);

        HashMap<String, String> hashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().historicLearnsRecord_listByParentSourceId(hashMap).compose(BaseSubscribe.<HttpListResult>compose());
    }
    public Observable<HttpListResult> historicLearnsRecord_listByParentSourceId(String parentSourceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("parentSourceId", parentSourceId);

        HashMap<String, String> hashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().historicLearnsRecord_listByParentSourceId(hashMap).compose(BaseSubscribe.<HttpListResult>compose());
    }

    /**
     * 更新直播学习记录
     */
    public Observable<HttpResult> modifyLastLiveHistory(String sourceId,String parentSourceId,String sourceType,int durationTime,int learnTime) {
        // Although the inner map is named lastLearn, it is sent under currentLearn. It holds
        // currentLearn 1 and the two times as ints rather than strings.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> lastLearn = new HashMap<>();

        lastLearn.put("currentLearn", 1);
        lastLearn.put("durationTime", durationTime);
        lastLearn.put("learnTime", learnTime);
        lastLearn.put("parentSourceId", parentSourceId);
        lastLearn.put("sourceId", sourceId);
        lastLearn.put("sourceType", sourceType);

        map.put("currentLearn", lastLearn);
        map.put("userId", UserInfo.getUserId());

        HashMap<String, Object> hashMap = appendBaseParamObj(map);

        return HttpMethods.getInstance().getHttpApi().historicLiveRecord_saveLearnInfo(hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }
}

/*
 * Wraps the audiobook endpoints (daily topic, topic list, classifications, list by classification,
 * detail, hot tags) as RxJava Observables. Each method builds a String map, adds user_id only when
 * a UserBean is given, adds the common fields through appendBaseParam, and applies compose(). List
 * and classification calls return HttpListResult, and the others return HttpResult. Callers get
 * the shared instance from newInstance().
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import com.ixvetix.jieyao_study.api.bean.HttpListResult;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 有声书数据层
 */

public class StoryTellingSubscribe extends BaseSubscribe {
    /**
     * Private so that the holder creates the only instance.
     */
    private StoryTellingSubscribe() {
    }

    private static class SingletonHolder {
        public static StoryTellingSubscribe instance = new StoryTellingSubscribe();
    }

    /**
     * Lazily created on the first call and reused after that.
     */
    public static StoryTellingSubscribe newInstance() {
        return SingletonHolder.instance;
    }



    /**
     * 获取节选--每日推荐
     * @param user_id 用户（选填）
     * @return
     */
    public Observable<HttpListResult> storytelling_topic(UserBean user_id){
        // Despite its name, the parameter is a UserBean; its _id is sent, and a null bean leaves
        // user_id out.
        HashMap<String,String> params = new HashMap<>();
        if(user_id!=null){
            params.put("user_id",user_id._id);
        }
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().storytelling_topic(map).compose(compose());
    }

    /**
     * 获取节选--全部
     * @param userBean 用户id 可选
     * @param topicId topicId
     * @param offset 分页
     * @param limit  分页
     * @return
     */
    public Observable<HttpResult> storytelling_topic_list(UserBean userBean, String topicId, String offset, String limit){
        HashMap<String,String> params = new HashMap<>();
        if(userBean!=null){
            params.put("user_id",userBean._id);
        }
        // Paging values are strings passed through unchanged, and topicId is sent under "topic".
        params.put("topic",topicId);
        params.put("offset",offset);
        params.put("limit",limit);
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().storytelling_topic_list(map).compose(compose());
    }

    /**
     * 获取全部
     * @return
     */
    public Observable<HttpListResult<com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean>> storytelling_classification(){
        // The map starts from getParams(), because there are no call-specific fields.
        return HttpMethods.getInstance().getHttpApi().storytelling_classification(appendBaseParam(getParams())).compose(compose());
    }


    /**
     * 根据分类查询有声书
     * @param userBean 用户id  可选
     * @param classification_name 分类 必填
     * @param offset 分页
     * @param limit  分页
     * @return
     */
    public Observable<HttpResult<com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean>> storytelling_classification_list(UserBean userBean, String classification_name,String offset,String limit){
        HashMap<String,String> params = new HashMap<>();
        if(userBean!=null){
            params.put("user_id",userBean._id);
        }
        // The classification_name argument is sent under the key "classification_id".
        params.put("classification_id",classification_name);
        params.put("offset",offset);
        params.put("limit",limit);
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().storytelling_classification_list(map).compose(compose());
    }

    /**
     * 根据条目ID查询有声书详情
     * @param userBean 用户id 可选
     * @param objectId 条目Id 必填
     * @return
     */
    public Observable<HttpResult> storytelling_detail(UserBean userBean,String objectId){
        HashMap<String,String> params = new HashMap<>();
        // objectId goes as a route argument; the map carries only the optional user id and the
        // base fields.
        if(userBean!=null){
            params.put("user_id",userBean._id);
        }
        HashMap<String, String> map = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().storytelling_detail(objectId, map).compose(compose());
    }

    /**
     * 热门标签
     * @return
     */
    public Observable<HttpListResult> storytelling_classification_hot(){
        // Same call shape as storytelling_classification, with no call-specific fields.
        return HttpMethods.getInstance().getHttpApi().storytelling_classification_hot(appendBaseParam(getParams())).compose(compose());
    }
}

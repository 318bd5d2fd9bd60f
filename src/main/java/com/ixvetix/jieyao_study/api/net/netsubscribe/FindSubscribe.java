/*
 * Builds request parameters for home-page sections, banners, study modules, hot words and search,
 * and sends each request through the API object from HttpMethods. Every method follows the same
 * path: fill a fresh HashMap, pass it through appendBaseParam inherited from BaseSubscribe, call
 * the matching API method, then apply the shared compose() transformer. The caller gets back an
 * RxJava Observable and subscribes to it. No field holds request state, so calls are independent
 * of one another. The one shared object is the lazily created singleton returned by newInstance.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchAllBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class FindSubscribe extends BaseSubscribe {


    /**
     * Holder idiom: the JVM initializes SingletonHolder only when newInstance first reads
     * instance. Class initialization runs once, so every caller shares one FindSubscribe without
     * explicit locking.
     */
    private static class SingletonHolder {
        public static FindSubscribe instance = new FindSubscribe();
    }

    private FindSubscribe() {
    }


    /**
     * Despite the name, it returns the same shared instance on every call instead of creating one.
     */
    public static FindSubscribe newInstance() {
        return SingletonHolder.instance;
    }


    /**
     * No request-specific keys are added, so the map carries only what appendBaseParam puts in.
     * The raw HttpResult leaves the payload type unchecked at compile time.
     */
    public Observable<HttpResult> app_banners() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_banners(appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult> study_modules() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().study_modules(appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult> homepage_structure() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().homepage_structure(appendBaseParam(params))
                .compose(compose());
    }

    /**
     * struct_id is sent as decimal text, e.g. 12 becomes "12". When user is null no user_id key is
     * added; otherwise user._id is put as it is.
     */
    public Observable<HttpResult> homepage_course(String course_type, int struct_id, UserBean user) {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_type", course_type);
        params.put("struct_id", struct_id + "");
        if (user != null)
            params.put("user_id", user._id);
        return HttpMethods.getInstance().getHttpApi().homepage_course(appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult> homepage_storytelling(int struct_id, UserBean user) {
        HashMap<String, String> params = new HashMap<>();
        params.put("struct_id", struct_id + "");
        if (user != null)
            params.put("user_id", user._id);
        return HttpMethods.getInstance().getHttpApi().homepage_storytelling(appendBaseParam(params))
                .compose(compose());
    }

    /**
     * Uses the same optional user_id rule as homepage_course, and user_id is its only own key. It
     * calls the API's storytelling_guess method, whose name differs from this one.
     */
    public Observable<HttpResult> homepage_storytelling_guess(UserBean user) {
        HashMap<String, String> params = new HashMap<>();
        if (user != null)
            params.put("user_id", user._id);
        return HttpMethods.getInstance().getHttpApi().storytelling_guess(appendBaseParam(params))
                .compose(compose());
    }


    public Observable<HttpResult> homepage_livetv(UserBean user) {
        HashMap<String, String> params = new HashMap<>();
        if (user != null)
            params.put("user_id", user._id);
        return HttpMethods.getInstance().getHttpApi().homepage_livetv(appendBaseParam(params))
                .compose(compose());
    }

    /**
     * Starts from getParams() in BaseSubscribe instead of a new HashMap, so whatever that map
     * holds is what gets sent.
     */
    public Observable<HttpResult> app_purchased_structure() {
        return HttpMethods.getInstance().getHttpApi().purchased_structure(appendBaseParam(getParams()))
                .compose(compose());

    }

    /**
     * Both hot-word methods call the same words_hot_list endpoint and differ only in belong:
     * "study" here and "live" in words_hot_list below. The token is read from UserInfo at call
     * time, so a login or logout between calls changes what is sent.
     */
    public Observable<HttpResult<SearchHotBean>> words_hot() {
        HashMap<String, String> params = new HashMap<>();
        params.put("belong", "study");
        params.put("access-token", UserInfo.getToken());
        return HttpMethods.getInstance().getHttpApi().words_hot_list(appendBaseParam(params))
                .compose(compose());

    }

    public Observable<HttpResult<SearchHotBean>> words_hot_list() {
        HashMap<String, String> params = new HashMap<>();
        params.put("belong", "live");
        params.put("access-token", UserInfo.getToken());
        return HttpMethods.getInstance().getHttpApi().words_hot_list(appendBaseParam(params))
                .compose(compose());

    }

    /**
     * searchType is optional here because TextUtils.isEmpty is true for both null and "", and in
     * either case the search_type key is left out. Offset and limit arrive as strings, so the
     * caller formats them, e.g. "0" and "20" for a first page.
     */
    public Observable<HttpResult<List<SearchAllBean>>> search_All(String keyword, String offset, String limit, String searchType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        if (!TextUtils.isEmpty(searchType))
            params.put("search_type", searchType);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().search_all(appendBaseParam(params))
                .compose(compose());

    }

    /**
     * Puts search_type every time, even when searchType is null or empty. The four typed search
     * methods below have identical bodies and all call search_all, so the kind of result depends
     * only on the searchType value the caller passes.
     */
    public Observable<HttpResult<List<SearchAllBean>>> search_meeting(String keyword, String searchType, String userId, String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", searchType);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().search_all(appendBaseParam(params))
                .compose(compose());

    }

    public Observable<HttpResult<List<SearchAllBean>>> search_college(String keyword, String searchType, String userId, String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", searchType);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().search_all(appendBaseParam(params))
                .compose(compose());

    }

    public Observable<HttpResult<List<SearchAllBean>>> search_story(String keyword, String searchType, String userId, String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", searchType);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().search_all(appendBaseParam(params))
                .compose(compose());

    }

    public Observable<HttpResult<List<SearchAllBean>>> search_course(String keyword, String searchType, String userId, String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", searchType);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().search_all(appendBaseParam(params))
                .compose(compose());

    }

    /**
     * Both type-list methods send only the base parameters and differ only in the endpoint:
     * homepage_type_list here and live_homepage_type_list below.
     */
    public Observable<HttpResult> homepage_type_list() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().homepage_type_list(appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult> live_homepage_type_list() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().live_homepage_type_list(appendBaseParam(params))
                .compose(compose());
    }

}

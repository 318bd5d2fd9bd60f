/*
 * Builds request parameters for the live-TV side: banners, modules, subject recommendations and
 * details, finished, playing, preparing and playback lists, hot words, searches and sign-up
 * templates. It also repeats several home-page requests found in FindSubscribe. Each method fills
 * a fresh map (or takes getParams()) and passes it through appendBaseParam or appendBaseParamObj
 * from BaseSubscribe. It then calls the matching HttpMethods API method, applies compose(), and
 * returns an Observable for the caller to subscribe to. User identity comes either from a UserBean
 * argument or from the static UserInfo, read at call time. The singleton holds no per-request
 * fields.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveFastenterBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveMainSubjectListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSearchBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LivetvFinishedListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.SubjectHighlyBean;
import com.ixvetix.jieyao_study.api.bean.signup.SignUpTemplateBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class LiveMainSubscribe extends BaseSubscribe {


    /**
     * The instance is built by class initialization, once, on the first newInstance call.
     */
    private static class SingletonHolder {
        public static LiveMainSubscribe instance = new LiveMainSubscribe();
    }

    private LiveMainSubscribe() {
    }


    public static LiveMainSubscribe newInstance() {
        return SingletonHolder.instance;
    }

    /**
     * An Object map lets values of different types travel together. The three named offsets and
     * limit are converted to text (offsetMeeting 5 becomes "5"), while offset_playing_livetv stays
     * an Integer and both query flags stay Booleans. appendBaseParamObj is the variant that
     * accepts such a map. user_id is added only when UserInfo.getUserId() is neither null nor
     * empty.
     */
    public Observable<HttpResult<LiveSearchBean>> livetv_words_search(String keyword, int offsetLivetv,
                                                                      int offsetMeeting, int offsetCollege, boolean queryLivetv,
                                                                      int limit, int offsetPlayingLivetv, boolean queryPlayingLivetv) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("offset_livetv", offsetLivetv + "");
        params.put("offset_meeting", offsetMeeting + "");
        params.put("offset_college", offsetCollege + "");
        params.put("query_livetv", queryLivetv);
        params.put("limit", limit + "");
        params.put("offset_playing_livetv", offsetPlayingLivetv);
        params.put("query_playing_livetv", queryPlayingLivetv);
        if (!TextUtils.isEmpty(UserInfo.getUserId()))
            params.put("user_id", UserInfo.getUserId());
        return HttpMethods.getInstance().getHttpApi().livetv_words_search(appendBaseParamObj(params))
                .compose(compose());


    }

    /**
     * The map starts empty, so only what appendBaseParam adds is sent.
     */
    public Observable<HttpResult> app_livetv_banners() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_livetv_banners(appendBaseParam(params))
                .compose(compose());
    }


    public Observable<HttpResult> livetv_modules() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().livetv_modules(appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult<List<LiveSubjectBean>>> livetv_subjects_recommend() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().livetv_subjects_recommend(appendBaseParam(params))
                .compose(compose());
    }


    /**
     * Has the same shape as livetv_subjects_recommend but calls the playback endpoint. Both return
     * a list of LiveSubjectBean.
     */
    public Observable<HttpResult<List<LiveSubjectBean>>> plakback_subjects_recommend() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().plakback_subjects_recommend(appendBaseParam(params))
                .compose(compose());
    }

    /**
     * subjectId is sent twice: as the API method's own argument and as subject_id in the map.
     * finishedSortType is put as given, null included. UserInfo.getUserId() is read twice, once
     * for the check and once for the value.
     */
    public Observable<HttpResult<LiveSubjectDetailBean>> livetv_subject_detail(String subjectId, String finishedSortType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("subject_id", subjectId);
        params.put("finishedSortType", finishedSortType);
        if (!TextUtils.isEmpty(UserInfo.getUserId())) {
            params.put("user_id", UserInfo.getUserId());
        }
        return HttpMethods.getInstance().getHttpApi().livetv_subject_detail(subjectId, appendBaseParam(params))
                .compose(compose());
    }


    /**
     * Example: livetv_list_finished(10, -1) sends only offset_meeting "10", and (-1, -1) sends
     * neither key. Only -1 is treated specially, so any other negative number is sent as text.
     */
    public Observable<HttpResult<LivetvFinishedListBean>> livetv_list_finished(int offset_meeting, int offset_college) {
        HashMap<String, String> params = new HashMap<>();
        // -1 means the offset is left out of the request
        if (offset_meeting != -1) {
            params.put("offset_meeting", offset_meeting + "");
        }
        if (offset_college != -1) {
            params.put("offset_college", offset_college + "");
        }
        return HttpMethods.getInstance().getHttpApi().livetv_list_finished(appendBaseParam(params))
                .compose(compose());

    }


    /**
     * homepage_structure through homepage_storytelling_guess repeat the FindSubscribe methods of
     * the same names line for line. A change to those requests has to be made in both classes.
     */
    public Observable<HttpResult> homepage_structure() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().homepage_structure(appendBaseParam(params))
                .compose(compose());
    }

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

    public Observable<HttpResult> homepage_storytelling_guess(UserBean user) {
        HashMap<String, String> params = new HashMap<>();
        if (user != null)
            params.put("user_id", user._id);
        return HttpMethods.getInstance().getHttpApi().storytelling_guess(appendBaseParam(params))
                .compose(compose());
    }

    /**
     * user_id is left out when user is null, the same rule the home-page methods use.
     */
    public Observable<HttpResult> app_livetvpage_list(UserBean user) {
        HashMap<String, String> params = new HashMap<>();
        if (user != null)
            params.put("user_id", user._id);
        return HttpMethods.getInstance().getHttpApi().app_livetvpage_list(appendBaseParam(params))
                .compose(compose());
    }


    /**
     * Starts from getParams() instead of a new HashMap, as words_hot below also does.
     */
    public Observable<HttpResult> app_purchased_structure() {
        return HttpMethods.getInstance().getHttpApi().purchased_structure(appendBaseParam(getParams()))
                .compose(compose());

    }

    public Observable<HttpResult> words_hot() {
        return HttpMethods.getInstance().getHttpApi().words_hot(appendBaseParam(getParams()))
                .compose(compose());

    }

    /**
     * Calls the same endpoint as FindSubscribe's hot-word methods but sets belong to "livetv". The
     * access token is read from UserInfo on each call.
     */
    public Observable<HttpResult<SearchHotBean>> words_hot_list() {
        HashMap<String, String> params = new HashMap<>();
        params.put("belong", "livetv");
        params.put("access-token", UserInfo.getToken());
        return HttpMethods.getInstance().getHttpApi().words_hot_list(appendBaseParam(params))
                .compose(compose());
    }


    /**
     * Unlike the FindSubscribe versions, these four search methods put user_id and each call a
     * separate endpoint (search_meeting, search_college, search_story, search_course) instead of
     * search_all. Every key is put even when its value is null.
     */
    public Observable<HttpResult> search_meeting(String keyword, String searchType, String userId, String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", searchType);
        params.put("user_id", userId);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().search_meeting(appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult> search_college(String keyword, String searchType, String userId, String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", searchType);
        params.put("user_id", userId);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().search_college(appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult> search_story(String keyword, String searchType, String userId, String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", searchType);
        params.put("user_id", userId);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().search_story(appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult> search_course(String keyword, String searchType, String userId, String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", searchType);
        params.put("user_id", userId);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().search_course(appendBaseParam(params))
                .compose(compose());
    }


    /**
     * template_id is passed as a separate argument, and the map holds only base parameters.
     */
    public Observable<HttpResult<SignUpTemplateBean>> signup_template_detail(String template_id) {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().signup_template_detail(template_id, appendBaseParam(params))
                .compose(compose());

    }

    public Observable<HttpResult<List<LiveSubjectRecommendBean>>> app_homepage_recommend_subjects() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_homepage_recommend_subjects(appendBaseParam(params))
                .compose(compose());
    }

    /**
     * offset and limit go to the API as separate arguments, not as map entries.
     * app_live_subjects_list and the three app_live_list_* methods below follow the same pattern.
     * Both values are strings the caller formats, e.g. "0" and "10".
     */
    public Observable<HttpResult<LiveVideoRecommendBean>> app_homepage_recommend_videos(String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_homepage_recommend_videos(offset, limit, appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult<LiveMainSubjectListBean>> app_live_subjects_list(String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_live_subjects_list(offset, limit, appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult<List<LiveVideoBean>>> app_homepage_recommend_lives() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_homepage_recommend_lives(appendBaseParam(params))
                .compose(compose());
    }

    /**
     * Takes no arguments and sends only base parameters, like app_homepage_recommend_lives above
     * and app_live_fastenter below.
     */
    public Observable<HttpResult<List<SubjectHighlyBean>>> app_subject_highlyRecommendList() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_subject_highlyRecommendList(appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult<LiveFastenterBean>> app_live_fastenter() {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_live_fastenter(appendBaseParam(params))
                .compose(compose());
    }

    /**
     * The playback, playing and preparing list methods share one signature and differ only in the
     * API method they call.
     */
    public Observable<HttpResult<LiveVideoListBean>> app_live_list_playback(String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_live_list_playback(offset, limit, appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult<LiveVideoListBean>> app_live_list_playing(String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_live_list_playing(offset,limit, appendBaseParam(params))
                .compose(compose());
    }

    public Observable<HttpResult<LiveVideoListBean>> app_live_list_preparing(String offset, String limit) {
        HashMap<String, String> params = new HashMap<>();
        return HttpMethods.getInstance().getHttpApi().app_live_list_preparing(offset, limit,appendBaseParam(params))
                .compose(compose());
    }

}

/*
 * Builds requests for the colleges homepage and for the roadshow lists and detail. Each request is
 * a parameter map that goes through appendBaseParam or appendBaseParamObj before reaching the HTTP
 * API. compose() then moves the resulting Observable to the IO and main threads. One shared
 * instance is reached through newInstance().
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.ccbc.CcbcV6Bean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CcbcSubscribe extends BaseSubscribe{

    private CcbcSubscribe() {
    }

    /**
     * The holder class is initialised on the first call to newInstance(), so the single instance
     * is created lazily and once, under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        public static CcbcSubscribe instance = new CcbcSubscribe();
    }

    public static CcbcSubscribe newInstance() {
        return CcbcSubscribe.SingletonHolder.instance;
    }

    /**
     * 路演主界面
     *
     */
    public Observable<HttpResult> colleges_homepage() {
        // No request-specific parameters: the map ends up holding only user_id, and stays empty
        // for a guest.
        HashMap<String, String> param = getParams();
        HashMap<String, String> maps = appendBaseParam(param);
        return HttpMethods.getInstance().getHttpApi().colleges_homepage(maps).compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 路演主界面 v6
     *
     */
    public Observable<HttpResult<List<CcbcV6Bean>>> colleges_homepage_v6(ArrayList<String> bizTags) {

        // An Object map is used so bizTags is sent as a list, not a string. offset and limit are
        // fixed at "0" and "100" rather than supplied by the caller.
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset","0");
        params.put("limit","100");
        params.put("bizTags",bizTags);

        HashMap<String, Object> maps = appendBaseParamObj(params);

        return HttpMethods.getInstance().getHttpApi().colleges_homepage_v6(maps)
                .compose(compose());
    }
    /**
     * 学术会议直播列表
     *
     */
    public Observable<HttpResult> colleges_roadshow_live(String id, String offset, String limit) {
        HashMap<String, String> param = new HashMap<>();
        // The id argument is sent under the key type, not id.
        param.put("type",id);
        param.put("offset",offset);
        param.put("limit",limit);
        HashMap<String, String> maps = appendBaseParam(param);
        return HttpMethods.getInstance().getHttpApi().colleges_roadshow_live(maps).compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 往期回看列表
     *
     */
    public Observable<HttpResult> colleges_roadshow_finished(String id, String offset, String limit) {
        HashMap<String, String> param = new HashMap<>();
        param.put("type",id);
        param.put("offset",offset);
        param.put("limit",limit);
        HashMap<String, String> maps = appendBaseParam(param);
        return HttpMethods.getInstance().getHttpApi().colleges_roadshow_finished(maps).compose(BaseSubscribe.<HttpResult>compose());
    }

    /**
     * 学术会议直播列表(v6)
     *
     */
    public Observable<HttpResult> colleges_roadshow_live_v6(ArrayList<String> bizTags, String offset, String limit) {
        // bizTags goes in as the list itself, while offset and limit stay strings, as in the
        // non-v6 lists.
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizTags",bizTags);
        params.put("offset",offset);
        params.put("limit",limit);
        HashMap<String, Object> maps = appendBaseParamObj(params);
        return HttpMethods.getInstance().getHttpApi().colleges_roadshow_live_v6(maps).compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 往期回看列表 (v6)
     *
     */
    public Observable<HttpResult> colleges_roadshow_finished_v6(ArrayList<String> bizTags, String offset, String limit) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizTags",bizTags);
        params.put("offset",offset);
        params.put("limit",limit);
        HashMap<String, Object> maps = appendBaseParamObj(params);
        return HttpMethods.getInstance().getHttpApi().colleges_roadshow_finished_v6(maps).compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 路演详情
     *
     */
    public Observable<HttpResult> colleges_roadshow_detail(String id,String user_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("show_id",id);
        // For a signed-in user, appendBaseParam overwrites this user_id with UserInfo's id; the
        // passed value reaches the API only for a guest.
        params.put("user_id",user_id);
        HashMap<String, String> maps = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().colleges_roadshow_detail(maps).compose(BaseSubscribe.<HttpResult>compose());
    }
}

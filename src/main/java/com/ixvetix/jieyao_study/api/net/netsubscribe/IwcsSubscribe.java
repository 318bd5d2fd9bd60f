/*
 * Builds parameters for meeting list and meeting detail requests and runs them through
 * appendBaseParam or appendBaseParamObj from BaseSubscribe. Each request then goes to the
 * HttpMethods API, and its result is wrapped with compose(). The class is a lazily created
 * singleton reached through newInstance and keeps no per-request state.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.iwcs.MeetingListBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IwcsSubscribe extends BaseSubscribe {

    private static class SingletonHolder {
        public static IwcsSubscribe instance = new IwcsSubscribe();
    }

    private IwcsSubscribe() {
    }

    public static IwcsSubscribe newInstance() {
        return SingletonHolder.instance;
    }

    public Observable<HttpResult> meeting_list(String offset, String limit) {

        HashMap<String, String> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().meeting_list(appendBaseParam(params))
                .compose(compose());
    }

    /**
     * An Object-valued map is needed because bizTags is a list, so the object variant
     * appendBaseParamObj is used. Offset and limit are still passed as strings.
     */
    public Observable<HttpResult<List<MeetingListBean>>> meeting_list_v6(String offset, String limit, ArrayList<String> bizTags) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("bizTags", bizTags);
        return HttpMethods.getInstance().getHttpApi().meetings_list_v6(appendBaseParamObj(params))
                .compose(compose());
    }


    /**
     * meeting_id is passed to the API as its own argument, not as a map entry. user_id is put even
     * when it is null.
     */
    public Observable<HttpResult> meeting_detail(String meeting_id, String user_id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        return HttpMethods.getInstance().getHttpApi().meeting_detail(meeting_id, appendBaseParam(params))
                .compose(compose());
    }


}

/*
 * Builds request streams for the mutual-meeting endpoints: the paged meeting list, meeting detail,
 * the paged company and position lists, and the apply form. Each method puts its fields into a
 * map, hands it to appendBaseParam, calls the matching endpoint on the API from
 * HttpMethods.getInstance(), and applies the base class's compose() with an explicit result type.
 * Paging values arrive as ints and are sent as decimal strings. The meeting id is passed to the
 * API as its own argument rather than in the map. Callers share the single instance returned by
 * newInstance().
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingApplyBean;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingCompanyListBean;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingDetailBean;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingListBean;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingPositionListBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;

public class MutualMeetingSubscribe extends BaseSubscribe {

    /**
     * 静态内部类单例
     */
    private static class SingletonHolder {
        /**
         * Created on the first newInstance() call through class initialization, and shared by
         * every caller afterwards.
         */
        public static MutualMeetingSubscribe instance = new MutualMeetingSubscribe();
    }

    private MutualMeetingSubscribe() {
    }

    public static MutualMeetingSubscribe newInstance() {
        return MutualMeetingSubscribe.SingletonHolder.instance;
    }


    /**
     * 会议列表数据接口
     *
     * @param offset
     * @param limit
     */
    public Observable<HttpResult<MutualMeetingListBean>> mutualmeetings_list(int offset, int limit) {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" turns each int into a decimal string; for example, offset 20 and
        // limit 10 are sent as "20" and "10".
        params.put("offset", offset + "");
        params.put("limit", limit + "");

        return HttpMethods.getInstance().getHttpApi()
                .mutualmeetings_list(appendBaseParam(params)).compose(this.<HttpResult<MutualMeetingListBean>>compose());
    }

    /**
     * 会议详情数据接口
     *
     * @param meeting_id
     */
    public Observable<HttpResult<MutualMeetingDetailBean>> mutualmeetings_detail(String meeting_id) {
        // No request fields are needed, so null is passed to appendBaseParam instead of a map.
        return HttpMethods.getInstance().getHttpApi()
                .mutualmeetings_detail(meeting_id, appendBaseParam(null)).compose(this.<HttpResult<MutualMeetingDetailBean>>compose());
    }

    /**
     * 会议公司列表使用数据
     *
     * @param meeting_id
     */
    public Observable<HttpResult<MutualMeetingCompanyListBean>> mutualmeetings_company_list(String meeting_id, int offset, int limit) {
        HashMap<String, String> params = new HashMap<>();
        // Paging is converted the same way as in mutualmeetings_list, while the meeting id goes to
        // the API as its own argument.
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        return HttpMethods.getInstance().getHttpApi()
                .mutualmeetings_company_list(meeting_id, appendBaseParam(params)).compose(this.<HttpResult<MutualMeetingCompanyListBean>>compose());
    }

    /**
     * 会议职位列表数据接口
     *
     * @param meeting_id
     * @param companyId
     * @param offset
     * @param limit
     */
    public Observable<HttpResult<MutualMeetingPositionListBean>> mutualmeetings_position_list(String meeting_id, String companyId, int offset, int limit) {
        HashMap<String, String> params = new HashMap<>();
        // The company id is sent under the snake-case key company_id and the paging values follow
        // as strings, while meeting_id stays a separate API argument.
        params.put("company_id", companyId);
        params.put("offset", offset + "");
        params.put("limit", limit + "");

        return HttpMethods.getInstance().getHttpApi()
                .mutualmeetings_position_list(meeting_id, appendBaseParam(params)).compose(this.<HttpResult<MutualMeetingPositionListBean>>compose());
    }

    /**
     * 会议报名提交接口
     *
     * @param meeting_id
     * @param companyName
     * @param contactPhone
     * @param contactEmail
     * @param contactName
     */
    public Observable<HttpResult<MutualMeetingApplyBean>> mutualmeetings_apply(String meeting_id, String companyName, String contactPhone, String contactEmail, String contactName) {
        HashMap<String, String> params = new HashMap<>();
        // The four contact fields are mapped to snake-case keys, and the meeting id is passed
        // separately to identify which meeting the application is for.
        params.put("company_name", companyName);
        params.put("contact_phone", contactPhone);
        params.put("contact_email", contactEmail);
        params.put("contact_name", contactName);

        return HttpMethods.getInstance().getHttpApi().mutualmeetings_apply(meeting_id,
                appendBaseParam(params)).compose(this.<HttpResult<MutualMeetingApplyBean>>compose());
    }

}

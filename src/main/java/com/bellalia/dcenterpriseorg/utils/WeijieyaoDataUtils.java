/*
 * Fetches an organisation's department list asynchronously and hands the result to a callback;
 * also exposes one shared CompanyContactDao for the local address book. The single instance is
 * created lazily under a lock. getTeamAll builds a GET request carrying the user's token and sends
 * it through DcNet with the caller's context. It calls back on both success and failure.
 */
package com.bellalia.dcenterpriseorg.utils;

import android.content.Context;

import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dcenterpriseorg.db.CompanyContactDao;
import com.bellalia.dcenterpriseorg.entity.OrgEntity;
import com.bellalia.dcenterpriseorg.entity.TeamData;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;

import java.util.ArrayList;

/** An organisation's structure: its departments, and the local address book. */
public class WeijieyaoDataUtils {
    /**
     * Created once when the class loads and shared by every caller through this public field.
     */
    public static CompanyContactDao companyContactDao = new CompanyContactDao();
    private static WeijieyaoDataUtils instance;

    public static synchronized WeijieyaoDataUtils getInstance() {
        if (instance == null) {
            instance = new WeijieyaoDataUtils();
        }
        return instance;
    }

    /**
     * The departments of teamData.orgId (base-org/dept/query/orgId/{id}) as a list of
     * OrgEntity.Data; null when the request fails.
     */
    public void getTeamAll(Context context, TeamData teamData, final OrgDataUtils.IgetTeamData3 back) {
        RequestParams.Builder builder = RequestParams.builder();
        String token = UserInfoUtils.getToken();
        builder.putParam("access-token", token);
        // The same token goes under both key spellings, as in GetContact.
        builder.putParam("access_token", token);
        // teamData must not be null, and its orgId goes into the path as it stands.
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET").setParams(builder)
                .setUrl("base-org/dept/query/orgId/" + teamData.orgId);
        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<ArrayList<OrgEntity.Data>>() {
            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<ArrayList<OrgEntity.Data>> responseBean) {
                // Failure reaches back as null, so back is called on both paths and must not be
                // null.
                back.getData(null);
            }

            @Override
            public void onSuccessful(String s, ArrayList<OrgEntity.Data> data) {
                back.getData(data);
            }
        });
    }
}

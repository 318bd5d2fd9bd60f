/*
 * Downloads one company's member list and saves it in the local contact store before handing it
 * on. A single shared instance is made lazily. getPeople builds a GET request carrying the user's
 * token and runs it asynchronously through DcNet. On success it writes the list under the company
 * id, then passes the raw reply and the list to the optional IgetData callback.
 */
package com.bellalia.dcenterpriseorg.utils;

import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dcenterpriseorg.app.DCEnterpriseOrgLike;
import com.bellalia.dcenterpriseorg.db.CompanyContactDao;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.interfaces.IgetData;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;

import java.util.ArrayList;

/** Downloads a company's address book into the local CompanyContactDao. */
public class GetContact {
    private static GetContact instance;

    /**
     * Synchronized so that two threads calling at once still end up sharing one instance.
     */
    public static synchronized GetContact getInstance() {
        if (instance == null) {
            instance = new GetContact();
        }
        return instance;
    }

    /**
     * Fetches the members of companyId (base-org/user/query/orgId/{id}), stores them, then tells
     * igetData (when given) with the list; a failure stores nothing and reports ("", null).
     */
    public void getPeople(final IgetData igetData, final String companyId) {
        RequestParams.Builder builder = RequestParams.builder();
        String token = UserInfoUtils.getToken();
        // The token goes under both a hyphen key and an underscore key, so the server may read
        // either one.
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET").setParams(builder)
                .setUrl("base-org/user/query/orgId/" + companyId);
        DcNet.with(DCEnterpriseOrgLike.getInstance().getApplication()).doAsynRequest(requestBuilder,
                new NormalResponseCallback<ArrayList<CompanyContactListEntity>>() {
                    @Override
                    public void onFailure(int i, String s, String s1, ResponseBean<ArrayList<CompanyContactListEntity>> responseBean) {
                        if (igetData != null) {
                            igetData.getData("", null);
                        }
                    }

                    @Override
                    public void onSuccessful(String s, ArrayList<CompanyContactListEntity> list) {
                        // The list is saved before the callback runs, so a caller reading
                        // CompanyContactDao inside getData already sees it.
                        new CompanyContactDao().saveCompanyContacts(companyId, list);
                        if (igetData != null) {
                            igetData.getData(s, list);
                        }
                    }
                });
    }
}

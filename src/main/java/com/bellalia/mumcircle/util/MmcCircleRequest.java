/*
 * Builds one GET for the friend list and sends it through DcNet. The token goes under two
 * parameter names, and since this is a GET, DcNet puts both in the query string. The answer's data
 * is parsed as a list of YyrPlBasePersonData.
 */
package com.bellalia.mumcircle.util;

import android.content.Context;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcenterpriseorg.entity.YyrPlBasePersonData;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;

import java.util.List;

/**
 * The circle pickers' own requests: the signed-in user's friends (health/user/common/friends),
 * handed to IgetRequestData as the list; a failure is toasted and hands null.
 */
public class MmcCircleRequest {

    public interface IgetRequestData {
        void getData(Object data);
    }

    public static void getMyFriends(final Context context, final IgetRequestData callback) {
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        // DcNet.resolve removes the leading slash, so this path is joined to the environment's
        // base url with a single slash.
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("GET")
                .setParams(params)
                .setUrl("/health/user/common/friends");
        DcNet.with(context).doAsynRequest(builder, new NormalResponseCallback<List<YyrPlBasePersonData>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<List<YyrPlBasePersonData>> response) {
                ToastUtil.showToast(context, errorMsg);
                // Null rather than an empty list lets a caller tell a failed call from a user with
                // no friends. CircleMainFragment's instanceof List check skips it, so its friend
                // count stays as it was.
                callback.getData(null);
            }

            @Override
            public void onSuccessful(String body, List<YyrPlBasePersonData> friends) {
                callback.getData(friends);
            }
        });
    }
}

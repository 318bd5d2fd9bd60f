/*
 * Looks up a user by telephone number with an asynchronous POST to /health/user/getUserByTel. The
 * request sends the stored access token, the phone number and the current user type. The caller's
 * InterfaceGetData receives the parsed UserInfoResponse on success, or null on any failure, so
 * callers must handle null.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorenProfessionLibrary.app.YiyaorenlibraryLike;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;

public class NetUserInfoUtils {
    public static void getUserInfoByTelePhone(String telephon, final TeamNetUtils.InterfaceGetData interfaceGetData) {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The same token is sent under both a hyphen and an underscore key, so the server can read
        // either spelling.
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("telephone",telephon);
        builder.putParam("userType", UserInfoUtils.getUserType());
        RequestBean.Builder rBuild = RequestBean.builder().setMethod("POST").setParams(builder).setUrl("/health/user/getUserByTel");
        DcNet.with(YiyaorenlibraryLike.app).doAsynRequest(rBuild, new NormalResponseCallback<UserInfoResponse>() {
            @Override
            public void onFailure(int errorCode, String erromsg, String msg, ResponseBean<UserInfoResponse> bean) {
                // Error code and messages are dropped, so the callback cannot tell a failure from
                // a null response.
                interfaceGetData.getData(null);
            }

            @Override
            public void onSuccessful(String h, UserInfoResponse response) {
                interfaceGetData.getData(response);
            }
        });
    }
}

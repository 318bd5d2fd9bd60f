/*
 * Sends the SMS invitation request and reports the outcome through TeamNetUtils.InterfaceGetData.
 * It uses the application context, so no activity is needed.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;

/**
 * The SMS invitation to the app: the server texts the number (an empty number asks only for
 * the invitation). Answers true when sent, null when it failed.
 */
public class SmsNetUtils {

    public static void sendInviteMsg(String telephone, final TeamNetUtils.InterfaceGetData back) {
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The token goes under both "access-token" and "access_token", the same pattern
        // TeamNetUtils.params follows.
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        params.putParam("telephone", telephone);
        RequestBean.Builder builder = RequestBean.builder().setMethod("POST").setParams(params)
                .setUrl("/health/user/sms/invite");
        DcNet.with(DApplicationLike.app).doAsynRequest(builder, new NormalResponseCallback<Object>() {
            @Override
            public void onSuccessful(String msg, Object data) {
                // A success answers Boolean true whatever the reply data is, so callers only tell
                // true from null. A null back drops the result.
                if (back != null) back.getData(true);
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<Object> responseBean) {
                if (back != null) back.getData(null);
            }
        });
    }
}

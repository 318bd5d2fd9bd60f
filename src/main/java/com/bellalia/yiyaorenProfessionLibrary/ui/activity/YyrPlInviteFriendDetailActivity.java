package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;

/**
 * A person's friend request or invitation on the invite-detail screen: the header shows the
 * person (name from the record), whose profile is then loaded by id and handed to
 * setPeopleInfo. userType ("16" peer, "3" doctor) is set by subclasses before onCreate.
 */
public class YyrPlInviteFriendDetailActivity extends YyrPlInviteOneDetailActivity {

    String userType = "16";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dataDetail != null) {
            if (!TextUtils.isEmpty(dataDetail.name)) {
                name_txt.setText(dataDetail.name);
            }
            if (!TextUtils.isEmpty(dataDetail.userId)) {
                getPeopleInfo(dataDetail.userId);
            }
        }
    }

    public void getPeopleInfo(String userId) {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("userId", userId);
        RequestBean.Builder request = RequestBean.builder().setMethod("POST").setParams(builder)
                .setUrl("/health/user/getUserById");
        DcNet.with(this).doAsynRequest(request, new NormalResponseCallback<UserInfoResponse>() {
            @Override
            public void onSuccessful(String msg, UserInfoResponse data) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.name)) {
                        name_txt.setText(data.name);
                    }
                    setPeopleInfo(data);
                }
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<UserInfoResponse> response) {
            }
        });
    }

    /** Shows what the loaded profile adds; the doctor screens show hospital and certification. */
    public void setPeopleInfo(UserInfoResponse data) {
    }
}

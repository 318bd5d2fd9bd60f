/*
 * Lets the user write a friend-request verification message and send it. onCreate reads the
 * optional "datadetail", "userId" and UserTag extras and prefills request_edit with a greeting. It
 * limits the message to 60 characters through EditTextLengthHelper. A click on top_left_txt calls
 * addFriend, which POSTs to /health/user/friend/apply. A reply with resultCode 1 closes the
 * screen.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellalia.common.media.utils.MActivityManager;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.dccommonlib.Utils.EditTextLengthHelper;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlAddSameTradeFriend;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

/**
 * 打招呼验证
 */
public class YyrPlSayHelloActivity extends PlBaseActivity {

    ClearEditText request_edit;
    String myName;
    YyrPlBasePersonData dataDetail;
    TextView yyr_pl_invitedes;
    /**
     * Extra key shared with YyrPlSameTradeDetailInfoActivity.startSayHellow, which puts its
     * userData under it.
     */
    public static final String UserTag = "userTag";
    /**
     * Non-null after onCreate; when no extra is passed, it is built from the "userId" extra.
     */
    UserInfoResponse userInfoResponse;
    String userId;
    TeamHomePageResponse teamHome;
    Button add_send_btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_seyhello_to_other);
        add_send_btn2 = (Button) findViewById(R.id.add_send_btn2);

        dataDetail = (YyrPlBasePersonData) getIntent().getSerializableExtra("datadetail");
        userId = getIntent().getStringExtra("userId");
        if (dataDetail == null) {
            dataDetail = new YyrPlBasePersonData();
            dataDetail.userId = userId;
        }
        setRightText(R.string.send);
        // Default greeting, formatted with the current user's own name.
        myName = getResources().getString(R.string.yyr_pl_add_friend_request, UserInfo.getUserName());
        yyr_pl_invitedes = (TextView) findViewById(R.id.yyr_pl_invitedes);

        // When a UserInfoResponse of type 1 with a verifyMsg is passed in, that verifyMsg replaces the default
        // greeting built from the user's own name.
        if (getIntent().getSerializableExtra(UserTag) != null) {
            userInfoResponse = (UserInfoResponse) getIntent().getSerializableExtra(UserTag);
            if (userInfoResponse.type == 1 && userInfoResponse.verifyMsg != null)
                myName = userInfoResponse.verifyMsg;


        }
        // Fallback so that onClick still has a userId to send; that id is null if the "userId"
        // extra is absent too.
        if (userInfoResponse == null) {
            userInfoResponse = new UserInfoResponse();
            userInfoResponse.userId = userId;
        }

        request_edit = (ClearEditText) findViewById(R.id.request_edit);
        setTitle(R.string.yyr_pl_apply_friend_addfriend_str);
        request_edit.setText(myName);
        // Puts the cursor at the end of the prefilled text; myName is non-null here because
        // getString never returns null and verifyMsg is used only when it is non-null.
        request_edit.setSelection(myName.length());

        request_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and passes 60 as the length limit to EditTextLengthHelper.
                EditTextLengthHelper.getInstance().editTextNum(request_edit, 60);
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // userInfoResponse is always set by onCreate, so in practice only the view id decides
        // whether addFriend runs.
        if (v.getId() == R.id.top_left_txt && userInfoResponse != null) {
            addFriend(userInfoResponse.userId);
        }
    }


    public void addFriend(String userId) {
        // The progress dialog is dismissed in both the failure and the success callback.
        showDilog();
        RequestParams.Builder params = RequestParams.builder();
        String access_token = DcUserDB.getToken();
        // The same token is sent under both the hyphen and underscore keys.
        params.putParam("access-token", access_token);
        params.putParam("access_token", access_token);


        params.putParam("friendId", userId);
        // friendType is the current user's own type from UserInfoUtils, not the friend's.
        params.putParam("friendType", UserInfoUtils.getUserType());
        if (request_edit.getText() != null)
            params.putParam("verifyMsg", request_edit.getText().toString());
        RequestBean.Builder requestBean = RequestBean.builder().setMethod("POST").setParams(params)
                .setUrl("/health/user/friend/apply");
        DcNet.with(this).doAsynRequest(requestBean, new NormalResponseCallback<Object>() {

            @Override
            public void onFailure(int httpStatus, String errorMsg, String errorType, ResponseBean<Object> result) {
                // On failure the server's error message is shown and the screen stays open for
                // another try.
                ToastUtil.showToast(mThis, errorMsg);
                dismissDialog();
            }

            @Override
            public void onSuccessful(String json, Object userModel) {
                System.err.println("ssssssssss=" + json);
                dismissDialog();
                // The raw JSON is parsed again into YyrPlAddSameTradeFriend; if that gives null,
                // no toast is shown and the screen stays open.
                YyrPlAddSameTradeFriend userResponse = GsonUtil.getGson().fromJson(json, YyrPlAddSameTradeFriend.class);

                if (userResponse != null) {
                    // resultCode 1 shows the success toast and pops this activity; any other code
                    // shows the failure toast and keeps the screen for a retry.
                    if (userResponse.resultCode == 1) {
                        ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_authentication_request_send_success));
                        MActivityManager.getInstance().popActivity(mThis);
                    } else {
                        ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_add_friend_fail_str));
                    }

                }
            }
        });
    }

}

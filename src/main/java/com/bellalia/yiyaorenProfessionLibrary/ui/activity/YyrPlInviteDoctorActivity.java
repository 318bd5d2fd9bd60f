/*
 * Shows a doctor's profile as a friend-request form built on the base invite-detail screen. It
 * hides the refuse button and the timestamp, relabels the agree button as send, and prefills an
 * editable greeting. Sending posts that greeting to the friend-apply endpoint. On result code 1 it
 * posts a Doctor event flagged as having a pending application and closes the screen.
 * setPeopleInfo later fills in the hospital and the certification badge.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.media.utils.MActivityManager;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlAddSameTradeFriend;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class YyrPlInviteDoctorActivity extends YyrPlInviteFriendDetailActivity {
    TextView tvplace;
    ImageView yyr_pl_userimage_certify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // userType is assigned before super.onCreate so it already holds "3" while the base
        // class's onCreate runs.
        userType = "3";

        super.onCreate(savedInstanceState);
        // Cleared after super.onCreate, so these empty values override whatever the base setup
        // left in them.
        workDes = "";
        workUnit = "";
        et_edit.setVisibility(View.VISIBLE);
        findViewById(R.id.yyr_pl_rl_input).setVisibility(View.VISIBLE);
        tvplace = findViewById(R.id.tvplace);
        content_txt.setVisibility(View.GONE);
        yyr_pl_userimage_certify = findViewById(R.id.yyr_pl_userimage_certify);
        // The badge shows only when status is exactly the string "1".
        if (TextUtils.equals(dataDetail.status, "1")) {
            yyr_pl_userimage_certify.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.refuse_btn).setVisibility(View.GONE);
        agree_btn.setText(getString(R.string.yyr_pl_send));

        // The current user's name fills the template's format argument, so this text becomes the
        // default verifyMsg unless the user edits it.
        et_edit.setText(getResources().getString(R.string.yyr_pl_apply_friend_msg_str, UserInfo.getUserName()));
        findViewById(R.id.time_txt).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.agree_btn) {
            addFriend(dataDetail.userId);
        } else if (id == R.id.yyr_pl_userinfo) {
            Intent intent = new Intent(context, YyrPlDoctorDetailInfoActivity.class);
            intent.putExtra("userId", dataDetail.userId);
            context.startActivity(intent);
        } else {
            super.onClick(v);
        }

    }


    public void addFriend(final String userId) {
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        params.putParam("friendId", userId);
        // friendType is fixed at "3", matching the userType set in onCreate.
        params.putParam("friendType", "3");
        // verifyMsg is left out only when getText returns null; an empty field still sends an
        // empty string.
        if (et_edit.getText() != null) {
            params.putParam("verifyMsg", et_edit.getText().toString());
        }
        showDilog();

        RequestBean.Builder request = RequestBean.builder().setMethod("POST").setParams(params)
                .setUrl("/health/user/friend/apply");

        DcNet.with(this).doAsynRequest(request, new NormalResponseCallback<Object>() {
            @Override
            public void onFailure(int errorCode, String errorInfo, String typeOnFailure, ResponseBean<Object> response) {
                dismissDialog();

                // The server's errorInfo is appended after a colon to the generic failure text.
                ToastUtil.showToast(YyrPlInviteDoctorActivity.this, getResources().getString(R.string.yyr_pl_add_friend_fail_str) + ":" + errorInfo);
            }

            @Override
            public void onSuccessful(String jsonResult, Object v) {
                dismissDialog();

                YyrPlAddSameTradeFriend result = GsonUtil.getGson().fromJson(jsonResult, YyrPlAddSameTradeFriend.class);
                // If the parsed result is null, nothing is shown. Only resultCode 1 counts as
                // success; any other code shows the plain failure text.
                if (result != null) {
                    if (result.resultCode == 1) {
                        ToastUtil.showToast(YyrPlInviteDoctorActivity.this, getResources().getString(R.string.yyr_pl_send_apply_success));
                        // The event carries only userId and existFriendApply = true, so
                        // subscribers can mark that doctor as pending before this screen is
                        // popped.
                        Doctor doctor = new Doctor();
                        doctor.userId = userId;
                        doctor.existFriendApply = true;
                        EventBus.getDefault().post(doctor);
                        MActivityManager.getInstance().popActivity(YyrPlInviteDoctorActivity.this);
                    } else
                        ToastUtil.showToast(YyrPlInviteDoctorActivity.this, getResources().getString(R.string.yyr_pl_add_friend_fail_str));
                }
            }

        });
    }

    @Override
    public void setPeopleInfo(UserInfoResponse data) {
        // tvplace is null if this runs before onCreate assigned it, and then the hospital is
        // skipped.
        if (tvplace != null) {
            tvplace.setText(data.doctor.hospital);
            tvplace.setVisibility(View.VISIBLE);
        }
        if (1 == data.status) {
            yyr_pl_userimage_certify.setVisibility(View.VISIBLE);
        }

    }
}

/*
 * Shows a pending team invitation that is waiting for verification, reusing the parent detail
 * screen with inviteType set to "2". After the parent builds the screen, onCreate fills in the
 * apply time and verification message and uses the team logo as the first head image. When
 * showHead is called, getFriendDetail fetches the person's profile and overwrites the name, head
 * image and subtitle. Agree and refuse each send receiveInvate, post a RefreshDataEvent on
 * EventBus and close the screen.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamInviteOneStatus;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TimeUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.WorkStringDetailDes;

import org.greenrobot.eventbus.EventBus;

//等待验证
public class YyrPlTeamWaitVerifySayHelloActivity extends YyrPlInviteApplyToTeamOneDetailActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the parent's
        // onCreate runs.
        inviteType = "2";
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.yyr_pl_waitvefity_str));
        // The views and fields used below (click_layout, head_img, teamHome, dataDetail) come from
        // the parent and must be ready once super.onCreate returns.
        click_layout.setVisibility(View.VISIBLE);
        // The team logo is only the first head image; a successful getFriendDetail replaces it
        // with the person's own picture.
        ImageUtils.showHeadPic(head_img, teamHome.logoImage,mThis);
        time_txt.setText(TimeUtils.getSimpleDate(dataDetail.applyTime));
        content_txt.setText(dataDetail.verifyMsg);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.agree_btn) {
            showDilog();
            // Agree sends code "1" and refuse sends "2". Both callbacks close the dialog, post
            // event type 10007 and finish.
            TeamNetUtils.receiveInvate("1", dataDetail, new TeamNetUtils.InterfaceGetData() {
                public void getData(Object obj) {
                    dismissDialog();
                    RefreshDataEvent event = new RefreshDataEvent();
                    event.type = 10007;
                    EventBus.getDefault().post(event);
                    finish();
                }
            });
        } else if (i == R.id.refuse_btn) {
            showDilog();
            TeamNetUtils.receiveInvate("2", dataDetail, new TeamNetUtils.InterfaceGetData() {
                public void getData(Object obj) {
                    dismissDialog();
                    RefreshDataEvent event = new RefreshDataEvent();
                    event.type = 10007;
                    EventBus.getDefault().post(event);
                    finish();
                }
            });
        }else if(i==R.id.yyr_pl_userinfo){
            Intent it=new Intent(this,YyrPlSameTradeDetailInfoActivity.class);
            it.putExtra("data",dataDetail);
            it.putExtra("pageInfo",teamHome);
            startActivity(it);
        }else if(i==R.id.back_step_btn){
            finish();
        }else{
            super.onClick(v);
        }

    }

    public void getFriendDetail(String friendId) {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The token is sent under both key spellings.
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("userId", friendId);

        showDilog();
        RequestBean.Builder rbuilder = RequestBean.builder()
                .setMethod("POST").setParams(builder).setUrl("/health/user/getUserById");
        DcNet.with(this).doAsynRequest(rbuilder, new NormalResponseCallback<UserInfoResponse>() {
            @Override
            public void onFailure(int errorCode, String message, String exMessage, ResponseBean<UserInfoResponse> response) {
                // On failure only the dialog is closed, so the views keep what onCreate set,
                // including the team logo.
                dismissDialog();
            }

            @Override
            public void onSuccessful(String json, UserInfoResponse data) {
                // A null payload leaves the views unchanged, but the dialog is still dismissed
                // below.
                if (data != null) {
                    name_txt.setText(data.name);
                    ImageUtils.showHeadPic(head_img, data.headPicFileName,mThis);
                    workDes=WorkStringDetailDes.setWorkUnit(data);
                    tvSubTitle.setText(workDes);
                }

                dismissDialog();
            }
        });
    }

    @Override
    public void showHead(TeamInviteOneStatus obj) {
        // The status argument is ignored; the header is always rebuilt from the person's userId.
        getFriendDetail(dataDetail.userId);
    }
}

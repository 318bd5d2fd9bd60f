/*
 * Sends another user, dataDetail from the parent activity, an invitation to join a team. onCreate
 * loads the team page from "pageInfo" and fills the editor with a formatted invitation that names
 * the current user and the team. A click on top_left_txt passes dataDetail to inviteFriendToTeam,
 * which posts the invitee's name and id, the team id and the edited text as JSON to
 * /company/teamInvite/inviteJoin. On success it posts refresh events, pops this activity and shows
 * a toast.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.view.View;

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
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.request.InviteeMemberToTeam;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请加入团队
 *
 */
public class YyrPlSayHelloInviteToTeamActivity extends YyrPlSayHelloActivity {

	/* (non-Javadoc)
	 * @see com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSayHelloActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.yyr_pl_applyforaddtoteam);
		teamHome=(TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");
		myName=getResources().getString(R.string.yyr_pl_send_to_team_ask, UserInfo.getUserName(),teamHome.teamName);
		request_edit.setText(myName);
		request_edit.setSelection(myName.length());
		// This title replaces the one set above, so the screen shows the invite title.
		setTitle(R.string.yyr_pl_invitetoteam);
		yyr_pl_invitedes.setText(getResources().getString(R.string.yyr_pl_add_to_team_vifify_str));
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		if (v.getId() == R.id.top_left_txt) {
			// dataDetail is the invitee record held by YyrPlSayHelloActivity, and it is passed in
			// here as memberData.
			if(teamHome  != null)
				inviteFriendToTeam(dataDetail);
		}
	}
	public void inviteFriendToTeam(final YyrPlBasePersonData memberData) {
		showDilog();
		RequestParams.Builder builder = RequestParams.builder();
		builder.putParam("access-token", DcUserDB.getToken());
		builder.putParam("access_token", DcUserDB.getToken());
		InviteeMemberToTeam teamMember = new InviteeMemberToTeam();
		// With no invitee or no team page, the method returns before any request is built.
		if (memberData == null || teamHome == null) {
			dismissDialog();
			return;
		}
		teamMember.inviteeName = memberData.name;
		teamMember.teamId = teamHome.id;
		teamMember.inviteeUserId = memberData.userId;
		// Unlike the join request there is no fallback text: whatever the editor holds, even an
		// empty string, is sent as inviteInfo.
		teamMember.inviteInfo = request_edit.getText().toString();
		String json = GsonUtil.getGson().toJson(teamMember);
		RequestBean.Builder putParamJson = RequestBean.builder().setMethod("JSON").setParams(builder).setUrl("/company/teamInvite/inviteJoin")
				.putParamJson(json);
		DcNet.with(YyrPlSayHelloInviteToTeamActivity.this).doAsynRequest(putParamJson,new NormalResponseCallback<Object>() {
			@Override
			public void onFailure(int code, String errorMsg,String errorDetail, ResponseBean<Object> bean) {
				dismissDialog();
				// On failure the server's errorMsg is shown to the user as it is.
				ToastUtil.showToast(context, errorMsg);
			}
			@Override
			public void onSuccessful(String well, Object data) {
				dismissDialog();
				// Two events are posted in order, first a default RefreshDataEvent and then one
				// with tab 90002, so subscribers receive both.
				EventBus.getDefault().post(new RefreshDataEvent());
				System.err.println("ssssssssss=" + well);
				RefreshDataEvent event=new RefreshDataEvent(); 
				event.tab =90002;
				EventBus.getDefault().post(event);
				// The activity is popped before the success toast is shown through context.
				MActivityManager.getInstance().popActivity(mThis);
				ToastUtil.showToast(context, context.getResources().getString(R.string.yyr_pl_invitsucess));
			}
		});

	}
}

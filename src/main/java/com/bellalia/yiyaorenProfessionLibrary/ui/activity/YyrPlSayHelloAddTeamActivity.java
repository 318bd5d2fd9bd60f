/*
 * Lets the user ask to join a team. onCreate reads the team page from the "pageInfo" extra and
 * fills the editor with a formatted request that names the current user and the team. A click on
 * the top_left_txt view then calls applyAddToTeam, which posts the edited text and the team id as
 * JSON to the join endpoint. On success it posts a RefreshDataEvent and pops this activity. The
 * fields teamHome, myName, request_edit and yyr_pl_invitedes come from YyrPlSayHelloActivity.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.request.ApplyAddToTeam;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请加入团队
 *
 */
public class YyrPlSayHelloAddTeamActivity extends YyrPlSayHelloActivity {

	/* (non-Javadoc)
	 * @see com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSayHelloActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.yyr_pl_applyforaddtoteam);
		teamHome = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");
		// myName keeps the default request text so that applyAddToTeam can fall back to it when
		// the editor text is null.
		myName=getResources().getString(R.string.yyr_pl_add_to_team_request, UserInfo.getUserName(),teamHome.teamName);
		request_edit.setText(myName);
		request_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// After every change the caret moves to the end of the text, so typing carries on
				// after the prefilled sentence.
				if(arg0!=null){
					request_edit.setSelection(arg0.toString().length());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		yyr_pl_invitedes.setText(getResources().getString(R.string.yyr_pl_add_to_team_vifify_str));
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		if (v.getId() == R.id.top_left_txt) {
			// The request is sent only when a team page was received, and teamHome.id becomes the
			// target team.
			if(teamHome  != null)
				applyAddToTeam(teamHome.id);
		}
	}

	public void applyAddToTeam(String  teamId) {
		RequestParams.Builder builder = RequestParams.builder();
		// The same session token is sent under both parameter spellings.
		builder.putParam("access-token", DcUserDB.getToken());
		builder.putParam("access_token", DcUserDB.getToken());
		// The progress dialog stays up until one of the callbacks below dismisses it.
		showDilog();
		ApplyAddToTeam  apply = new ApplyAddToTeam();
		// The edited text becomes applyInfo, or the prefilled myName if the editor returns null.
		if(request_edit.getText()!=null){
			apply.applyInfo = request_edit.getText().toString();
		}else{
			apply.applyInfo = myName;
		}
		apply.teamId = teamId;
		String json = GsonUtil.getGson().toJson(apply);
		// The token travels in the params, while the serialized ApplyAddToTeam body goes as JSON
		// to /company/teamApply/applyJoin.
		RequestBean.Builder putParamJson = RequestBean.builder().setMethod("JSON").setParams(builder).setUrl("/company/teamApply/applyJoin")
				.putParamJson(json);
		DcNet.with(YyrPlSayHelloAddTeamActivity.this).doAsynRequest(putParamJson, new NormalResponseCallback<TeamHomePageResponse>() {
			@Override
			public void onFailure(int code, String errorMsg, String errorDetail,
					ResponseBean<TeamHomePageResponse> bean) {
				// Every failure shows the same generic failure toast, and the server's errorMsg is
				// not shown.
				ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_applytoteam_fail));
				dismissDialog();
			}

			@Override
			public void onSuccessful(String well, TeamHomePageResponse data) {
				dismissDialog();
				System.err.println("ssssssssss=" + well);
				// The RefreshDataEvent with tab 90002 reaches EventBus subscribers before the
				// success toast appears and MActivityManager removes this activity.
				RefreshDataEvent event=new RefreshDataEvent(); 
				event.tab =90002;
				EventBus.getDefault().post(event);
				ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_authentication_request_send_success));
				MActivityManager.getInstance().popActivity(mThis);
			}
		});
	}
}

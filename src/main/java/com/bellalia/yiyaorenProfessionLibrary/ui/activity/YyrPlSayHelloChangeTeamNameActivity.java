/*
 * Renames a team. onCreate loads the team page from the "pageInfo" extra and fills the editor with
 * the current name. A click on the top_left_txt view checks the length and then passes an
 * UpdateTeamInfo with the new name and the team id to TeamNetUtils.updateTeamInfo, together with
 * this activity.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.request.UpdateTeamInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;

/**
 * 修改团队名称
 *
 */
public class YyrPlSayHelloChangeTeamNameActivity extends YyrPlSayHelloActivity {

	/* (non-Javadoc)
	 * @see com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSayHelloActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.yyr_pl_editteamname);
		teamHome = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");
		myName=teamHome.teamName;
		request_edit.setText(myName);
		// The caret starts after the prefilled name.
		request_edit.setSelection(myName.length());
		// setMaxEms limits the view's width in ems, not the number of characters; the length rule
		// is checked in onClick.
		request_edit.setMaxEms(30);
		setRightText(R.string.save);
		findViewById(R.id.yyr_pl_invitedes).setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		if (v.getId() == R.id.top_left_txt) {
			// Only names of 2 to 30 characters pass: a 1-character name shows the toast and
			// returns, while a 30-character name is sent.
			if(request_edit.getText().toString().length()<2||request_edit.getText().toString().length()>30){
				ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_team_length_validate));
				return;
			}
			if(teamHome  != null){
				UpdateTeamInfo info = new UpdateTeamInfo();
				if(request_edit.getText()!=null){
					info.teamName = request_edit.getText().toString();
				}else{
					info.teamName ="";
				}
				// The team id comes from the page that was passed in, so the rename always targets
				// the team that was shown.
				info.teamId = teamHome.id;
				TeamNetUtils.updateTeamInfo(info, YyrPlSayHelloChangeTeamNameActivity.this);
			}
		}
	}
}

/*
 * Lets the user send a friend request to one contact passed in by the caller, with an editable
 * message. onCreate reads the contact from the intent and fills the text box with a request
 * sentence built from the current user's name. A click on the title save view then calls
 * addFriend, which POSTs the token, the contact's id and type and the message to
 * /health/user/friend/apply. A progress dialog is shown before the request and dismissed in both
 * callbacks. Only a response with resultCode 1 closes the screen.
 */
package com.bellalia.dcenterpriseorg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellalia.common.media.utils.MActivityManager;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dccommonlib.app.BaseActivity;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.YyrPlAddSameTradeFriend;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;

public class YyrPlSayHelloActivity extends BaseActivity { /// 跟他人打招呼
	ClearEditText request_edit;
	CompanyContactListEntity userInfoResponse;
	/**
	 * Intent extra key under which the caller passes a serialized CompanyContactListEntity.
	 */
	public static final String UserTag = "userTag";
	TextView yyr_pl_invitedes;
	/**
	 * Holds the whole prefilled request sentence, formatted from a string resource, not the bare
	 * user name.
	 */
	String myName; // 我的名字
	Button add_send_btn2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonseyhello_to_other);
		add_send_btn2 = (Button) findViewById(R.id.add_send_btn2);
		setRightText(getResources().getString(R.string.send));

		// The user's name is the format argument of the yyr_pl_add_friend_request resource.
		myName = getResources().getString(R.string.yyr_pl_add_friend_request, UserInfoUtils.getUserName());

		yyr_pl_invitedes = (TextView) findViewById(R.id.yyr_pl_invitedes);

		// If the extra is absent, userInfoResponse stays null and onClick never sends a request.
		if (getIntent().getSerializableExtra(UserTag) != null)
			userInfoResponse = (CompanyContactListEntity) getIntent().getSerializableExtra(UserTag);
		request_edit = (ClearEditText) findViewById(R.id.request_edit);

		setTitle(getResources().getString(R.string.add_friend));
		request_edit.setText(myName);
		// Puts the cursor after the prefilled text, so typing appends to the sentence.
		request_edit.setSelection(myName.length());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.tv_title_save){ //发送
			if(userInfoResponse != null){
				addFriend(userInfoResponse.userId);
			}
		}
	}

	
	/**
	 * Reads userInfoResponse.userType as well as the userId argument, so it needs userInfoResponse
	 * to be non-null, which onClick checks first.
	 */
	public void addFriend(String userId) {
		showDilog();
		RequestParams.Builder build = RequestParams.builder();
		String token = DcUserDB.getToken();
		// The same token is sent under both the hyphen and the underscore parameter names.
		build.putParam("access-token", token);
		build.putParam("access_token", token);
		build.putParam("friendId", userId);
		build.putParam("friendType", userInfoResponse.userType);
		// verifyMsg is left out only when getText() is null; an emptied box sends an empty string.
		if (request_edit.getText() != null) {
            build.putParam("verifyMsg", request_edit.getText().toString());
		}
		RequestBean.Builder build1 = RequestBean.builder().setMethod("POST").setParams(build);
		build1.setUrl("/health/user/friend/apply");
		DcNet.with(this).doAsynRequest(build1, new NormalResponseCallback<Object>() {
			@Override
			public void onFailure(int errorCode, String errorMessage, String method, ResponseBean<Object> response) {
				ToastUtil.showToast(mThis, errorMessage);
				dismissDialog();
			}

			@Override
			public void onSuccessful(String json, Object obj) {
				System.err.println("ssssssssss=" + json);
				dismissDialog();
				// The raw json is parsed again into YyrPlAddSameTradeFriend and obj is ignored; a
				// null parse result shows no toast at all.
				YyrPlAddSameTradeFriend yyrpladdfriend = GsonUtil.getGson().fromJson(json, YyrPlAddSameTradeFriend.class);
				if (yyrpladdfriend != null) {
					// resultCode 1 shows the success toast and pops this activity; any other code
					// keeps the screen open so the user can retry.
					if (yyrpladdfriend.resultCode == 1) {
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

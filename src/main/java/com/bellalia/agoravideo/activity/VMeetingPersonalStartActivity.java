/*
 * Shows the logged-in user's personal room number and starts that meeting on request. onCreate
 * calls fetchMyInfo, which loads the number by user id and stores it in myRoomNum. The start
 * button then calls queryMeeting, which looks the number up and joins the first matching meeting
 * by its id through VMeetingUtils.joinRoom. Both requests show mDialog while they run and hide it
 * in onDone.
 */
package com.bellalia.agoravideo.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.PersonalMeetingInfo;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.utils.ImUtils;

import java.util.List;

public class VMeetingPersonalStartActivity extends ImBaseActivity implements View.OnClickListener{
	
	private ViewHolder mHolder;
	/**
	 * This stays null until fetchMyInfo succeeds, and the start button does nothing until then.
	 */
	private String myRoomNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmeeting_personal_start);
		mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
		setTheme(R.style.ActionSheetStyleiOS7);
		fetchMyInfo();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_start) {
			if (myRoomNum != null) {
				// If a chat is already in progress, the user gets a toast instead of a lookup, so
				// a second meeting cannot be started.
				if (AgoraVChatManager.getInstance().isInChat) {
					ToastUtil.showToast(mThis, "已在会议中，不能进入新的会议");
				} else {
					queryMeeting(myRoomNum);
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void queryMeeting(String number) {
		// The dialog stays up until onDone below dismisses it.
		mDialog.show();
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			
			@Override
			public void onSuccess(String response) {
				// A reply holding several meetings joins only the first one. A null or empty reply
				// shows the "does not exist" toast.
				List<VMeetingInfoVO> infos = JSON.parseArray(response, VMeetingInfoVO.class);
				if (infos == null || infos.size() == 0) {
					ToastUtil.showToast(mThis, R.string.vmeeting_join_err_no_exist);
				} else {
					VMeetingInfoVO info = infos.get(0);
					// The meeting is joined by its id, not by the room number that was looked up.
					joinRoom(info.id);
				}
			}
			
			@Override
			public void onError(String errMsg) {
				ToastUtil.showToast(mThis, errMsg);
			}
			
			@Override
			public void onDone() {
				mDialog.dismiss();
			}
		};
		// The room number is added directly to the end of the query URL.
		DCommonRequestV2 req = new DCommonRequestV2(Method.GET, VChatUrls.meetingV2QueryRoomNumber() + number, listener);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(req);
	}
	
	private void joinRoom(String meetingId) {
		VMeetingUtils.joinRoom(meetingId, mThis);
	}
	
	private void fetchMyInfo() {
		mDialog.show();
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			
			@Override
			public void onSuccess(String response) {
				PersonalMeetingInfo info = JSON.parseObject(response, PersonalMeetingInfo.class);
				// If there is no personal room, a toast is shown and myRoomNum stays null, so the
				// start button remains inactive.
				if (info == null) {
					ToastUtil.showToast(mThis, R.string.vmeeting_start_personal_room_not_found);
					return;
				}
				myRoomNum = info.meetingNumber;
				mHolder.setText(R.id.tv_meeting_room_num, myRoomNum);
			}
			
			@Override
			public void onError(String errMsg) {
				ToastUtil.showToast(mThis, errMsg);
			}
			
			@Override
			public void onDone() {
				mDialog.dismiss();
			}
		};
		// The login user id is added to the end of the personal-room URL.
		DCommonRequestV2 req = new DCommonRequestV2(Method.GET,
				VChatUrls.meetingV2MyPersonalRoom() + ImUtils.getLoginUserId(), listener);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(req);
	}
}

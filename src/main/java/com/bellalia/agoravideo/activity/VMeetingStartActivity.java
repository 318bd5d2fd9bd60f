/*
 * Creates a new video meeting or edits an existing one, depending on the boolean intent extra read
 * in onCreate. onCreate loads the meeting object from the intent, or builds a new one whose times
 * start at the next half hour, and copies its user lists into name/id maps before filling the
 * form. Clicks open time pickers and selection screens, and their results come back through
 * onActivityResult to update the maps, shared files, join type and a changed flag. The confirm
 * button and the right toolbar button both check the times, copy the form into the one shared
 * meeting object and POST it as JSON through the Volley queue. Back and the left toolbar button
 * ask before leaving when hasChanged finds edits.
 */
package com.bellalia.agoravideo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.baoyz.actionsheet.ActionSheet;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.FixedMeetingInfo;
import com.bellalia.agoravideo.entity.SelGuestExtra;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.common.widget.PickerTimeDialog;
import com.bellalia.common.widget.UISwitchButton;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.activities.MyFilesActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class VMeetingStartActivity extends ImBaseActivity implements
		View.OnClickListener {
	public static final String INTENT_MEETING_INFO = "meetingInfo";
	public static final String INTENT_FIXED_MEETING_INFO = "fixedInfo";
	public static final String INTENT_IS_EDIT = "toEdit";

	/**
	 * Request codes let onActivityResult tell which screen returned; each must differ from the
	 * others in this class.
	 */
	private final int REQ_CODE_GUEST = 11001;
	private final int REQ_CODE_MEETING_NAME = 11002;
	private final int REQ_CODE_DOC = 11003;
	private final int REQ_CODE_VIEWER = 11004;
	private final int REQ_CODE_MANAGER = 11005;
	private final int REQ_CODE_JOIN_TYPE = 11006;

	private final int REQ_CODE_PAN = 21001;

	/**
	 * Each entry holds "userId" and "name" keys; refreshUser reads the names, and the submit
	 * methods turn the ids into plain id lists. These lists are only replaced, never set to null,
	 * so refreshUser can call size() on them.
	 */
	private ArrayList<HashMap<String, String>> mGuestList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> mViewerList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> mManagerList = new ArrayList<HashMap<String, String>>();
	private TextView tvGuest;
	private TextView tvViewer;
	private EditText etMeetingName;

	private VMeetingInfoVO mEditMeetingInfo;
	private FixedMeetingInfo mFixedInfo;

	private ViewHolder mHolder;

	/**
	 * Drives the quality radio buttons: 100 selects the SD one and 50 the HD one in
	 * refreshVideoProfile, and the value is sent as the meeting's video profile.
	 */
	private int videoProfile = 100;

	private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();

	private boolean toEdit;

	/**
	 * Times captured after defaults are applied, so hasChanged only reports times the user
	 * actually picked.
	 */
	private long originBeginTime;
	private long originEndTime;

	public int pubType;

	private UISwitchButton switchCanJoin;

	private TextView tvManager;
	private PickerTimeDialog startDialog;
	private PickerTimeDialog endDialog;

	private TextView tvRoomId;

	/**
	 * Set by any OK result from the guest, manager, viewer or file screens, even when the returned
	 * list is null; hasChanged then reports a change without comparing lists.
	 */
	private boolean userChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmeeting_start);
		setTheme(R.style.ActionSheetStyleiOS7);

		mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
		mHolder.setVisible(R.id.layout_district_4, false);

		tvRoomId = (TextView) findViewById(R.id.tv_room_id);
		etMeetingName = (EditText) findViewById(R.id.et_meeting_name);
		tvGuest = (TextView) findViewById(R.id.tv_guest);
		tvViewer = (TextView) findViewById(R.id.tv_viewer);
		tvManager = (TextView) findViewById(R.id.tv_manager);
		switchCanJoin = (UISwitchButton) findViewById(R.id.switch_public);

		// In edit mode the meeting must carry an id, because editMeeting appends it to the URL;
		// without one the screen closes at once.
		toEdit = getIntent().getBooleanExtra(INTENT_IS_EDIT, false);
		mEditMeetingInfo = (VMeetingInfoVO) getIntent().getSerializableExtra(
				INTENT_MEETING_INFO);
		mFixedInfo = (FixedMeetingInfo) getIntent().getSerializableExtra(
				INTENT_FIXED_MEETING_INFO);

		if (toEdit) { // 编辑会议
			if (mEditMeetingInfo == null
					|| TextUtils.isEmpty(mEditMeetingInfo.id)) {
				finish();
				// The return stops the rest of onCreate from running after finish().
				return;
			}

			tvRoomId.setText(mEditMeetingInfo.meetingNumber);
			etMeetingName.setText(mEditMeetingInfo.name);

			videoProfile = mEditMeetingInfo.agoraRtcVideoProfile;
			refreshVideoProfile();

			// Empty id lists replace nulls so later code can rely on the lists existing.
			if (mEditMeetingInfo.comperes == null)
				mEditMeetingInfo.comperes = new ArrayList<String>();
			if (mEditMeetingInfo.audiences == null)
				mEditMeetingInfo.audiences = new ArrayList<String>();

			mHolder.setText(R.id.btn_start, getString(R.string.vchat_confirm));
			mHolder.setText(R.id.title,
					getString(R.string.vmeeting_menu_edit_meeting));
		} else { // 开始会议
			// Without a meeting extra a blank object is built; a fixed-meeting extra only prefills
			// the name here, while its numbers are copied in startMeeting.
			if (mEditMeetingInfo == null)
				mEditMeetingInfo = new VMeetingInfoVO();

			if (mFixedInfo != null) {
				etMeetingName.setText(mFixedInfo.name);
			}

			initTime();
		}

		initUsers();

		// pubType holds the join type separately from the meeting object until a submit copies it
		// back.
		pubType = mEditMeetingInfo.publicType;

		// 开始时间
		startDialog = new PickerTimeDialog(this);
		// Each picker is seeded with the current time and writes its choice straight into the
		// meeting object, then refreshTime redraws both labels.
		startDialog.setTime(mEditMeetingInfo.beginTime);
		startDialog
				.setOnDateTimeSetListener(new PickerTimeDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(Dialog dialog, long time) {
						mEditMeetingInfo.beginTime = time;
						refreshTime();
					}
				});

		endDialog = new PickerTimeDialog(this);
		endDialog.setTime(mEditMeetingInfo.endTime);
		endDialog
				.setOnDateTimeSetListener(new PickerTimeDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(Dialog dialog, long time) {
						mEditMeetingInfo.endTime = time;
						refreshTime();
					}
				});

		refreshTime();

		originBeginTime = mEditMeetingInfo.beginTime;
		originEndTime = mEditMeetingInfo.endTime;

		etMeetingName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cursor position is read before any truncation. Example: pasting a name of 35
				// characters shows the toast and cuts it to 30; the setText call fires this
				// watcher again, but at length 30 nothing more happens, and the cursor is capped
				// at 30 so it stays inside the shortened text.
				int select = etMeetingName.getSelectionEnd();
				if (s.length() > 30) {
					ToastUtil.showToast(mThis,
							R.string.vmeeting_start_max_30_char);
					etMeetingName.setText(s.subSequence(0, 30));
				}
				if (select > 30) {
					select = 30;
				}
				etMeetingName.setSelection(select);
			}
		});

		// 主持人
		if (mEditMeetingInfo.managerUser == null) {
			mEditMeetingInfo.managerUser = new ArrayList<VMeetingUser>();
		}
		// Managers are only shown here; the ids are sent as managerIds only after the manager
		// screen returns a result.
		for (VMeetingUser user : mEditMeetingInfo.managerUser) {
			HashMap<String, String> userMap = new HashMap<String, String>();
			userMap.put("userId", user.userId);
			userMap.put("name", user.userName);
			mManagerList.add(userMap);
		}

		refreshUser(tvGuest, mGuestList);
		refreshUser(tvViewer, mViewerList);
		// With no manager chosen the label falls back to the current user's name.
		refreshUser(tvManager, mManagerList, ImSdk.getInstance().userName);
		refreshJoinType();
		refreshFile();
	}

	/**
	 * 初始化出组参与者
	 */
	private void initUsers() {
		// Null lists become empty ones so the loops below and the counts in refreshUser work on
		// any incoming meeting.
		if (mEditMeetingInfo.comperesUser == null) {
			mEditMeetingInfo.comperesUser = new ArrayList<VMeetingUser>();
		}
		if (mEditMeetingInfo.audiencesUser == null) {
			mEditMeetingInfo.audiencesUser = new ArrayList<VMeetingUser>();
		}

		for (VMeetingUser user : mEditMeetingInfo.comperesUser) {
			HashMap<String, String> userMap = new HashMap<String, String>();
			userMap.put("userId", user.userId);
			userMap.put("name", user.userName);
			mGuestList.add(userMap);
		}

		for (VMeetingUser user : mEditMeetingInfo.audiencesUser) {
			HashMap<String, String> userMap = new HashMap<String, String>();
			userMap.put("userId", user.userId);
			userMap.put("name", user.userName);
			mViewerList.add(userMap);
		}
	}

	private void refreshTime() {
		mHolder.setText(R.id.tv_start_time,
				TimeUtils.a_long_3_str(mEditMeetingInfo.beginTime));
		mHolder.setText(R.id.tv_end_time,
				TimeUtils.a_long_3_str(mEditMeetingInfo.endTime));
	}

	private void refreshPubType() {
		refreshJoinType();
	}

	private void refreshFile() {
		// An empty or missing file list clears the label; otherwise it shows a count such as 3
		// through the formatted string.
		if (mEditMeetingInfo.shareFiles == null
				|| mEditMeetingInfo.shareFiles.size() == 0)
			mHolder.setText(R.id.tv_choose_file, null);
		else
			mHolder.setText(
					R.id.tv_choose_file,
					getString(R.string.vmeeting_start_n_files,
							mEditMeetingInfo.shareFiles.size()));

	}

	/**
	 * Gives the selection screen this class name and the edit flag.
	 */
	private SelGuestExtra makeExtra() {
		SelGuestExtra extra = new SelGuestExtra();
		extra.fromClass = getClass().getName();
		extra.toEdit = toEdit;
		return extra;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_start) {
			if (toEdit) {
				editMeeting();
			} else {
				startMeeting();
			}
		} else if (id == R.id.layout_guest) {
			// Guests and viewers open the selector with the current list; managers pass null and 1
			// instead, and all three come back through onActivityResult under their own request
			// code.
			AgoraVideoSdk.getInstance().agoraVideoSdkListener
					.goSelMeetingGuest(mThis, REQ_CODE_GUEST, mGuestList,
							16, makeExtra());
		} else if (id == R.id.layout_viewer) {
			AgoraVideoSdk.getInstance().agoraVideoSdkListener
					.goSelMeetingGuest(mThis, REQ_CODE_VIEWER, mViewerList,
							16, makeExtra());
		} else if (id == R.id.layout_sd) {
			videoProfile = 100;
			refreshVideoProfile();
		} else if (id == R.id.layout_hd) {
			videoProfile = 50;
			refreshVideoProfile();
		} else if (id == R.id.layout_doc) {
			startActivityForResult(
					new Intent(mThis, VMeetingStartFileActivity.class),
					REQ_CODE_DOC);
		} else if (id == R.id.layout_start_time) {
			startDialog.show();
		} else if (id == R.id.layout_choose_file) {
			// The current file list goes along as "checkList", and the reply arrives under
			// REQ_CODE_PAN with the "checked_list" extra.
			startActivityForResult(new Intent(mThis, MyFilesActivity.class)
					.putExtra("checkList", mEditMeetingInfo.shareFiles)
					.putExtra("confirmText",
							getString(R.string.vchat_confirm)), REQ_CODE_PAN);
		} else if (id == R.id.layout_end_time) {
			endDialog.show();
		} else if (id == R.id.layout_manager) {
			AgoraVideoSdk.getInstance().agoraVideoSdkListener
					.goSelMeetingGuest(mThis, REQ_CODE_MANAGER, null,
							1, makeExtra());
		} else if (id == R.id.layout_join_type) {
			// The current join type is sent as "classId"; the reply is read from
			// Intent.EXTRA_RETURN_RESULT.
			startActivityForResult(new Intent(mThis,
					VMeetingJoinTypeActivity.class).putExtra("classId",
					pubType), REQ_CODE_JOIN_TYPE);
		} else if (id == R.id.layout_visible) {
		}

	}

	@Override
	public void onRightClick(View view) {
		if (toEdit) {
			editMeeting();
		} else {
			startMeeting();
		}
	}

	private void refreshVideoProfile() {
		radioSelect(R.id.iv_radio_hd, videoProfile == 50);
		radioSelect(R.id.iv_radio_sd, videoProfile == 100);
	}

	private void radioSelect(int id, boolean isSelect) {
		ImageView ivQuality = (ImageView) mHolder.getView(id);
		ivQuality
				.setImageResource(isSelect ? R.drawable.vmeeting_radio_on
						: R.drawable.vmeeting_radio_off);
	}

	private void startMeeting() {
		// An end before the start is rejected, while equal times pass; editMeeting runs the same
		// check.
		if (this.mEditMeetingInfo.endTime < this.mEditMeetingInfo.beginTime) {
			ToastUtil.showToast(mThis,
					R.string.vmeeting_start_end_must_be_later);
			return;
		}
		// The progress dialog stays up until onDone, which dismisses it after either success or
		// error.
		mDialog.show();

		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				// The response body is parsed into a meeting object, which the next screen
				// receives under the "classId" extra before this one closes.
				VMeetingInfoVO vchatOrderVo = JSON.parseObject(result,
						VMeetingInfoVO.class);
				startActivity(new Intent(mThis, VMeetingOrderedActivity.class)
						.putExtra("classId", vchatOrderVo));
				finish();
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showToast(mThis, msg);
			}

			@Override
			public void onDone() {
				mDialog.dismiss();
			}
		};
		DCommonRequestV2 httpRequest = new DCommonRequestV2(Request.Method.POST,
				VChatUrls.meetingV2Create2(), listener);

		// The request is only queued at the end, so all fields filled below are in the JSON sent.
		mEditMeetingInfo.name = etMeetingName.getText().toString();
		mEditMeetingInfo.joinType = 2;

		// Meeting numbers come from the fixed info only when it was given, and meetingModel marks
		// which of the two kinds is created.
		if (mFixedInfo != null) {
			mEditMeetingInfo.areaNumber = mFixedInfo.areaNumber;
			mEditMeetingInfo.meetingNumber = mFixedInfo.meetingNumber;
			mEditMeetingInfo.partNumber = mFixedInfo.partNumber;
			mEditMeetingInfo.meetingModel = "fixed_meeting";
		} else {
			mEditMeetingInfo.meetingModel = "meeting";
		}
		mEditMeetingInfo.publicType = pubType;
		mEditMeetingInfo.agoraRtcVideoProfile = videoProfile;
		mEditMeetingInfo.createFrom = AgoraVideoSdk.getInstance().agoraVideoSdkListener.appCode();
		// The id lists are rebuilt from the current maps on every submit, so repeated taps after
		// an error never add the same user twice.
		mEditMeetingInfo.comperes = new ArrayList<String>();
		mEditMeetingInfo.audiences = new ArrayList<String>();

		if (mGuestList != null) {
			for (HashMap<String, String> guest : mGuestList) {
				mEditMeetingInfo.comperes.add(guest.get("userId"));
			}
		}
		if (mViewerList != null) {
			for (HashMap<String, String> guest : mViewerList) {
				mEditMeetingInfo.audiences.add(guest.get("userId"));
			}
		}

		httpRequest.setJsonObject(mEditMeetingInfo);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(httpRequest);
	}

	private void editMeeting() {
		if (this.mEditMeetingInfo.endTime < this.mEditMeetingInfo.beginTime) {
			ToastUtil.showToast(mThis,
					R.string.vmeeting_start_end_must_be_later);
			return;
		}
		mDialog.show();

		mEditMeetingInfo.id = mEditMeetingInfo.id;
		mEditMeetingInfo.currentUserRole = mEditMeetingInfo.currentUserRole;

		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				VMeetingInfoVO vchatOrderVo = JSON.parseObject(result,
						VMeetingInfoVO.class);
				// When the edited meeting is the one the shared chat manager currently holds, the
				// server's copy replaces it there as well.
				if (TextUtils.equals(vChatManager.meetingInfo.id,
						mEditMeetingInfo.id)) {
					vChatManager.meetingInfo = vchatOrderVo;
				}

				// The caller gets the updated meeting under INTENT_MEETING_INFO.
				setResult(RESULT_OK,
						new Intent().putExtra(INTENT_MEETING_INFO, vchatOrderVo));
				finish();
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showToast(mThis, msg);
			}

			@Override
			public void onDone() {
				mDialog.dismiss();
			}
		};
		// Unlike create, the meeting id goes into the URL and the body wraps the meeting under the
		// "updateMeeting" key.
		DCommonRequestV2 httpRequest = new DCommonRequestV2(Request.Method.POST,
				VChatUrls.meetingV2Edit() + mEditMeetingInfo.id, listener);

		mEditMeetingInfo.name = etMeetingName.getText().toString();
		mEditMeetingInfo.joinType = 2;
		mEditMeetingInfo.meetingNumber = mEditMeetingInfo.meetingNumber;
		mEditMeetingInfo.publicType = pubType;
		mEditMeetingInfo.agoraRtcVideoProfile = videoProfile;

		mEditMeetingInfo.comperes = new ArrayList<String>();
		mEditMeetingInfo.audiences = new ArrayList<String>();
		if (mGuestList != null) {
			for (HashMap<String, String> guest : mGuestList) {
				mEditMeetingInfo.comperes.add(guest.get("userId"));
			}
		}
		if (mViewerList != null) {
			for (HashMap<String, String> guest : mViewerList) {
				mEditMeetingInfo.audiences.add(guest.get("userId"));
			}
		}

		Map<String, VMeetingInfoVO> param = new HashMap<String, VMeetingInfoVO>();
		param.put("updateMeeting", mEditMeetingInfo);
		httpRequest.setJsonObject(param);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(httpRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled screens return early, so the lists, files and join type stay as they were.
		if (resultCode != RESULT_OK)
			return;

		if (requestCode == REQ_CODE_GUEST) {
			userChanged = true;
			ArrayList<HashMap<String, String>> guestList = AgoraVideoSdk
					.getInstance().agoraVideoSdkListener
					.parseResultUserList(data);
			if (guestList != null) {
				mGuestList = guestList;
			}
			refreshUser(tvGuest, mGuestList);
		} else if (requestCode == REQ_CODE_MANAGER) {
			userChanged = true;
			ArrayList<HashMap<String, String>> guestList = AgoraVideoSdk
					.getInstance().agoraVideoSdkListener
					.parseResultUserList(data);
			if (guestList != null) {
				mManagerList = guestList;
			}
			refreshUser(tvManager, mManagerList, ImSdk.getInstance().userName);

			// managerIds is rebuilt from the returned managers each time, so it always matches the
			// list the label shows.
			mEditMeetingInfo.managerIds = new ArrayList<String>();
			if (mManagerList != null) {
				for (HashMap<String, String> guest : mManagerList) {
					mEditMeetingInfo.managerIds.add(guest.get("userId"));
				}
			}
		} else if (requestCode == REQ_CODE_VIEWER) {
			userChanged = true;
			ArrayList<HashMap<String, String>> guestList = AgoraVideoSdk
					.getInstance().agoraVideoSdkListener
					.parseResultUserList(data);
			if (guestList != null) {
				mViewerList = guestList;
			}
			refreshUser(tvViewer, mViewerList);
		} else if (requestCode == REQ_CODE_MEETING_NAME) {
		} else if (requestCode == REQ_CODE_PAN) {
			userChanged = true;
			// A null reply becomes an empty list, so refreshFile then clears the label.
			ArrayList list = (ArrayList) data
					.getSerializableExtra("checked_list");
			if (list == null)
				list = new ArrayList();

			mEditMeetingInfo.shareFiles = list;
			refreshFile();
		} else if (requestCode == REQ_CODE_JOIN_TYPE) {
			// A reply without the extra falls back to 1, which refreshJoinType shows with the auto
			// label.
			pubType = data.getIntExtra(Intent.EXTRA_RETURN_RESULT, 1);
			refreshJoinType();
		}
	}

	private void refreshUser(TextView tvGuest,
			ArrayList<HashMap<String, String>> guestList) {
		refreshUser(tvGuest, guestList, null);
	}

	/**
	 * Builds the label from the first name plus a count. Example: three entries whose first name
	 * is non-empty give that name, the "etc" string, 3 and the "people" string; if the first name
	 * is empty, only 3 and the "people" string; a single entry gives just its name; an empty list
	 * shows defText.
	 */
	private void refreshUser(TextView tvGuest,
			ArrayList<HashMap<String, String>> guestList, String defText) {
		if (guestList.size() == 0) {
			tvGuest.setText(defText);
		} else {
			StringBuilder sb = new StringBuilder();
			String first = guestList.get(0).get("name");
			if (!TextUtils.isEmpty(first)) {
				sb.append(first);
			}
			if (guestList.size() > 1) {
				if (!TextUtils.isEmpty(first)) {
					sb.append(getString(R.string.vmeeting_start_etc));
				}
				sb.append(guestList.size());
				sb.append(getString(R.string.vmeeting_start_etc_people));
			}
			tvGuest.setText(sb.toString());
		}

	}

	/**
	 * Rounds up to the next half hour and books one hour. Example: at 10:17 the remainder is 13,
	 * so the meeting runs 10:30–11:30; at 10:30 the remainder is 30, giving 11:00–12:00.
	 */
	private void initTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		int min = calendar.get(Calendar.MINUTE);
		int remainder = 30 - (min % 30);
		if (remainder == 0)
			remainder = 30;
		calendar.add(Calendar.MINUTE, remainder);
		mEditMeetingInfo.beginTime = calendar.getTimeInMillis();

		calendar.add(Calendar.MINUTE, 60);
		mEditMeetingInfo.endTime = calendar.getTimeInMillis();
	}

	@Override
	public void onLeftClick(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// With edits pending, Yes closes the screen; No has no listener, so the dialog just closes
		// and editing goes on.
		if (hasChanged()) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_NEGATIVE:
						break;

					case DialogInterface.BUTTON_POSITIVE:
						finish();
						break;
					}
				}
			};

			new AlertDialog.Builder(mThis)
					.setTitle(R.string.vmeeting_order_give_up_editing)
					.setPositiveButton(R.string.yes, listener)
					.setNegativeButton(R.string.no, null).show();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Checks in order: the user-list flag, then both times, then the name, then the join type. The
	 * baseline is read again from the intent, and a missing extra becomes a blank meeting object.
	 */
	private boolean hasChanged() {
		if (userChanged)
			return true;

		VMeetingInfoVO oldInfo = (VMeetingInfoVO) getIntent()
				.getSerializableExtra(INTENT_MEETING_INFO);
		if (oldInfo == null)
			oldInfo = new VMeetingInfoVO();

		if (originBeginTime != mEditMeetingInfo.beginTime
				|| originEndTime != mEditMeetingInfo.endTime)
			return true;

		// A new meeting from fixed info starts with the fixed name prefilled.
		if (!toEdit && mFixedInfo != null)
			oldInfo.name = mFixedInfo.name;

		// A null baseline name counts as empty, so an empty field is not reported as a change.
		if (oldInfo.name == null)
			oldInfo.name = "";

		if (!etMeetingName.getText().toString().equals(oldInfo.name))
			return true;

		return pubType != oldInfo.publicType;
	}

	/**
	 * Type 3 shows the ask label and 2 the disallow label; every other value, including 0 and 1,
	 * shows the auto label.
	 */
	private void refreshJoinType() {
		String joinType;
		if (pubType == 3) {
			joinType = getString(R.string.vmeeting_setting_join_setting_ask);
		} else if (pubType == 2) {
			joinType = getString(R.string.vmeeting_setting_join_setting_disallow);
		} else {
			joinType = getString(R.string.vmeeting_setting_join_setting_auto);
		}
		mHolder.setText(R.id.tv_join_type, joinType);
	}

	ActionSheet.ActionSheetListener viewerMenuListener = new ActionSheet.ActionSheetListener() {

		@Override
		public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

		}

		@Override
		public void onOtherButtonClick(ActionSheet actionSheet, int index) {
			// Index 0 asks before setting the join type to 0, index 1 opens the viewer selector,
			// and any other index sets type 1 and empties the viewer list.
			if (index == 0) {
				confirmViewerAll();
			} else if (index == 1) {// 选择参会人
				AgoraVideoSdk.getInstance().agoraVideoSdkListener
						.goSelMeetingGuest(mThis, REQ_CODE_VIEWER, mViewerList,
								16, makeExtra());
			} else {
				pubType = 1;
				mViewerList = new ArrayList<HashMap<String, String>>();
				refreshPubType();
			}
		}
	};

	private void confirmViewerAll() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// Only "yes" sets join type 0.
				case DialogInterface.BUTTON_POSITIVE:
					pubType = 0;
					refreshPubType();
					break;
				default:
					break;
				}
			}
		};

		// No passes no listener, so it only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(mThis)
				.setTitle(R.string.vmeeting_start_confirm_viewer_all)
				.setPositiveButton(R.string.yes, listener)
				.setNegativeButton(R.string.no, null);
		builder.show();
	}
}

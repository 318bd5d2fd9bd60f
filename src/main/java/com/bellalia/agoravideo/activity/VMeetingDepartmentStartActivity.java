/*
 * Screen for creating a department meeting from a scanned QR result. It collects a name, begin and
 * end times, guests, viewers, managers, a joinable switch, auto-record and shared files, then
 * POSTs them to the start-department-meeting URL. onCreate fills the shared mEditMeetingInfo
 * either from the edit extra or with defaults, and builds the three user lists from it. The time
 * pickers and onActivityResult update that object and those lists. startMeeting turns them into a
 * DepartmentMeetingParam, and onBackPressed asks for confirmation when hasChanged finds edits.
 */
package com.bellalia.agoravideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.baoyz.actionsheet.ActionSheet;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.DepartmentMeetingParam;
import com.bellalia.agoravideo.entity.DepartmentMeetingQrResult;
import com.bellalia.agoravideo.entity.FixedMeetingInfo;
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
import com.bellalia.imsdk.utils.ImUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class VMeetingDepartmentStartActivity extends ImBaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys read in onCreate; INTENT_MEETING_INFO is read again in hasChanged as the
	 * unedited baseline.
	 */
	public static final String INTENT_MEETING_INFO = "meetingInfo";
	public static final String INTENT_IS_EDIT = "toEdit";
	public static final String INTENT_FIXED_MEETING_INFO = "fixedInfo";
	public static final String INTENT_QR_RESULT = "qrResult";

	/**
	 * Request codes matched in onActivityResult; results for REQ_CODE_MEETING_NAME and
	 * REQ_CODE_DOC are accepted but do nothing.
	 */
	private final int REQ_CODE_GUEST = 11001;
	private final int REQ_CODE_MEETING_NAME = 11002;
	private final int REQ_CODE_DOC = 11003;
	private final int REQ_CODE_VIEWER = 11004;
	private final int REQ_CODE_MANAGER = 11005;

	private final int REQ_CODE_PAN = 21001;
	private ViewHolder mHolder;
	private DepartmentMeetingQrResult mDepartmentMeetingQrResult;
	private boolean toEdit;
	private VMeetingInfoVO mEditMeetingInfo;
	private PickerTimeDialog startDialog;
	private PickerTimeDialog endDialog;
	private EditText etMeetingName;
	private TextView tvGuest;
	private TextView tvViewer;
	private TextView tvManager;
	/**
	 * Each entry is a map with keys "userId" and "name". This shape is passed to the selection
	 * activity as "classId" and read back from RETURN_RESULT.
	 */
	private ArrayList<HashMap<String, String>> mGuestList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> mViewerList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> mManagerList = new ArrayList<HashMap<String, String>>();
	/**
	 * The switch sets 1 or 2, and the viewer menu can set 0. The request only carries it as
	 * allowedInvite, which is true for anything but 2.
	 */
	public int pubType;// 1:指定参与人 2：内部可参与 0：所有人可参与
	private UISwitchButton switchAutoRecord;
	private UISwitchButton switchCanJoin;
	private TextView tvRoomId;

	/**
	 * 100 marks the SD radio and 50 the HD radio; here the value only decides which radio image is
	 * shown.
	 */
	private int videoProfile = 100;

	private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmeeting_department_start);
		setTheme(R.style.ActionSheetStyleiOS7);

		mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
		mHolder.setVisible(R.id.layout_district_4, false);
		mHolder.setVisible(R.id.layout_manager, false);
		tvRoomId = (TextView) findViewById(R.id.tv_room_id);
		etMeetingName = (EditText) findViewById(R.id.et_meeting_name);
		tvGuest = (TextView) findViewById(R.id.tv_guest);
		tvViewer = (TextView) findViewById(R.id.tv_viewer);
		tvManager = (TextView) findViewById(R.id.tv_manager);
		switchCanJoin = (UISwitchButton) findViewById(R.id.switch_public);
		switchAutoRecord = (UISwitchButton) findViewById(R.id.switch_auto_record);
		// Auto-record starts unchecked; its state is read only when the request is built.
		switchAutoRecord.setChecked(false);

		mDepartmentMeetingQrResult = (DepartmentMeetingQrResult) getIntent().getSerializableExtra(INTENT_QR_RESULT);
		toEdit = getIntent().getBooleanExtra(INTENT_IS_EDIT, false);
		mEditMeetingInfo = (VMeetingInfoVO) getIntent().getSerializableExtra(INTENT_MEETING_INFO);
		mFixedInfo = (FixedMeetingInfo) getIntent().getSerializableExtra(INTENT_FIXED_MEETING_INFO);

		// Edit mode needs a meeting with a non-empty id, otherwise the screen closes before any
		// view is filled.
		if (toEdit) {
			if (mEditMeetingInfo == null || TextUtils.isEmpty(mEditMeetingInfo.id)) {
				finish();
				return;
			}
			tvRoomId.setText(mEditMeetingInfo.meetingNumber);
			etMeetingName.setText(mEditMeetingInfo.name);
			videoProfile = mEditMeetingInfo.agoraRtcVideoProfile;
			refreshVideoProfile();
			// Null id lists are replaced with empty ones so that later code can iterate them.
			if (mEditMeetingInfo.comperes == null) {
				mEditMeetingInfo.comperes = new ArrayList<String>();
			}
			if (mEditMeetingInfo.audiences == null) {
				mEditMeetingInfo.audiences = new ArrayList<String>();
			}
			mHolder.setText(R.id.btn_start, getString(R.string.vchat_confirm));
			mHolder.setText(R.id.title, getString(R.string.vmeeting_menu_edit_meeting));
		} else {
			// Create mode starts from a blank meeting, takes the name from the fixed-meeting extra
			// if present, and sets default times through initTime.
			if (mEditMeetingInfo == null) {
				mEditMeetingInfo = new VMeetingInfoVO();
			}
			if (mFixedInfo != null) {
				etMeetingName.setText(mFixedInfo.name);
			}
			initTime();
		}
		// Runs in both modes, after mEditMeetingInfo is known to be non-null.
		initUsers();

		// The flag is forced to 1 in create mode; edit mode keeps the saved type. The switch is
		// unchecked only for type 2.
		if (!toEdit) {
			mEditMeetingInfo.publicType = 1;
		}
		pubType = mEditMeetingInfo.publicType;
		switchCanJoin.setChecked(pubType != 2);
		// Only the local pubType changes here; mEditMeetingInfo.publicType keeps its starting
		// value, which hasChanged relies on.
		switchCanJoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				pubType = isChecked ? 1 : 2;
			}
		});

		// Each picker writes its chosen time straight into mEditMeetingInfo and relabels both time
		// views.
		startDialog = new PickerTimeDialog(this);
		startDialog.setTime(mEditMeetingInfo.beginTime);
		startDialog.setOnDateTimeSetListener(new PickerTimeDialog.OnDateTimeSetListener() {

			@Override
			public void OnDateTimeSet(Dialog dialog, long beginTime) {
				mEditMeetingInfo.beginTime = beginTime;
				refreshTime();
			}
		});
		endDialog = new PickerTimeDialog(this);
		endDialog.setTime(mEditMeetingInfo.endTime);
		endDialog.setOnDateTimeSetListener(new PickerTimeDialog.OnDateTimeSetListener() {

			@Override
			public void OnDateTimeSet(Dialog dialog, long endTime) {
				mEditMeetingInfo.endTime = endTime;
				refreshTime();
			}
		});
		refreshTime();

		// The snapshot is taken after the defaults are set, so any later picker choice makes
		// hasChanged return true.
		originBeginTime = mEditMeetingInfo.beginTime;
		originEndTime = mEditMeetingInfo.endTime;

		etMeetingName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cursor is read before setText, because setText resets the selection. For a
				// 31-character paste with the cursor at 31, the text is cut to 30 and the cursor
				// clamped to 30. The setText call fires this watcher again, this time with at most
				// 30 characters.
				int selectionEnd = etMeetingName.getSelectionEnd();
				int maxLength = 30;
				if (s.length() > maxLength) {
					ToastUtil.showToast(mThis, R.string.vmeeting_start_max_30_char);
					etMeetingName.setText(s.subSequence(0, maxLength));
				}
				selectionEnd = selectionEnd > maxLength ? maxLength : selectionEnd;
				etMeetingName.setSelection(selectionEnd);
			}
		});
		// Managers come only from managerUser, and an empty list is shown as the current user's
		// name.
		if (mEditMeetingInfo.managerUser == null) {
			mEditMeetingInfo.managerUser = new ArrayList<VMeetingUser>();
		}
		for (VMeetingUser user : mEditMeetingInfo.managerUser) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userId", user.userId);
			map.put("name", user.userName);
			mManagerList.add(map);
		}
		refreshUser(tvGuest, mGuestList);
		refreshUser(tvManager, mManagerList, ImSdk.getInstance().userName);

		refreshPubType();
		refreshFile();
	}

	/**
	 * Converts the stored guest (comperesUser) and viewer (audiencesUser) users into the map lists
	 * used by the pickers, first replacing null sources with empty lists.
	 */
	private void initUsers() {
		if (mEditMeetingInfo.comperesUser == null) {
			mEditMeetingInfo.comperesUser = new ArrayList<VMeetingUser>();
		}
		if (mEditMeetingInfo.audiencesUser == null) {
			mEditMeetingInfo.audiencesUser = new ArrayList<VMeetingUser>();
		}
		for (VMeetingUser user : mEditMeetingInfo.comperesUser) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userId", user.userId);
			map.put("name", user.userName);
			mGuestList.add(map);
		}
		for (VMeetingUser user : mEditMeetingInfo.audiencesUser) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userId", user.userId);
			map.put("name", user.userName);
			mViewerList.add(map);
		}
	}

	/**
	 * Both labels come from the millisecond times in mEditMeetingInfo.
	 */
	private void refreshTime() {
		mHolder.setText(R.id.tv_start_time, TimeUtils.a_long_3_str(mEditMeetingInfo.beginTime));
		mHolder.setText(R.id.tv_end_time, TimeUtils.a_long_3_str(mEditMeetingInfo.endTime));
	}

	/**
	 * pubType 0 hides layout_visible and shows the "all people" text; any other value shows a
	 * summary of the viewer list.
	 */
	private void refreshPubType() {
		mHolder.setVisible(R.id.layout_visible, pubType != 0);
		if (pubType == 0) {
			mHolder.setText(R.id.tv_viewer, getString(R.string.vchat_all_people));
		} else {
			refreshUser(tvViewer, mViewerList);
		}
	}

	/**
	 * An empty or null file list clears the label; otherwise the label shows the file count.
	 */
	private void refreshFile() {
		if (mEditMeetingInfo.shareFiles == null || mEditMeetingInfo.shareFiles.size() == 0) {
			mHolder.setText(R.id.tv_choose_file, null);
		} else {
			mHolder.setText(R.id.tv_choose_file, getString(R.string.vmeeting_start_n_files, mEditMeetingInfo.shareFiles.size()));
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The start button only submits in create mode.
		int id = v.getId();
		if (id == R.id.btn_start) {
			if (!toEdit) {
				startMeeting();
			}
		} else if (id == R.id.layout_guest) {
			// The guest picker gets the current guest list, and forCompany is true when the QR
			// result has a non-empty orgId.
			startActivityForResult(
					new Intent(mThis, VMeetingDepartmentTypeSelectActivity.class).putExtra("classId", mGuestList).putExtra(
							"forCompany", !TextUtils.isEmpty(mDepartmentMeetingQrResult.orgId))
							.putExtra("isGuest", true), REQ_CODE_GUEST);
		} else if (id == R.id.layout_viewer) {
			showViewerMenu();
		} else if (id == R.id.layout_sd) {
			videoProfile = 100;
			refreshVideoProfile();
		} else if (id == R.id.layout_hd) {
			videoProfile = 50;
			refreshVideoProfile();
		} else if (id == R.id.layout_doc) {
			startActivityForResult(new Intent(mThis, VMeetingStartFileActivity.class), REQ_CODE_DOC);
		} else if (id == R.id.layout_start_time) {
			startDialog.show();
		} else if (id == R.id.layout_choose_file) {
			// The file picker gets the current shareFiles as its pre-checked list.
			startActivityForResult(
					new Intent(mThis, MyFilesActivity.class).putExtra("checkList", mEditMeetingInfo.shareFiles).putExtra("confirmText",
							getString(R.string.common_confirm)), REQ_CODE_PAN);
		} else if (id == R.id.layout_end_time) {
			endDialog.show();
		} else if (id == R.id.layout_visible) {
		} else if (id == R.id.layout_manager) {
			// Manager choice goes through the SDK listener; its result comes back under
			// REQ_CODE_MANAGER.
			AgoraVideoSdk.getInstance().agoraVideoSdkListener.goSelMeetingGuest(mThis, REQ_CODE_MANAGER, null, 1);
		}
	}

	@Override
	public void onRightClick(View v) {
		if (!toEdit) {
			startMeeting();
		}
	}

	/**
	 * Exactly one radio is on for 50 or 100; any other value leaves both off.
	 */
	private void refreshVideoProfile() {
		radioSelect(R.id.iv_radio_hd, videoProfile == 50);
		radioSelect(R.id.iv_radio_sd, videoProfile == 100);
	}

	private void radioSelect(int id, boolean select) {
		((ImageView) mHolder.getView(id)).setImageResource(select ? R.drawable.vmeeting_radio_on : R.drawable.vmeeting_radio_off);
	}

	/**
	 * Checks run in order: a non-blank trimmed name, then end not earlier than begin. Equal times
	 * are accepted.
	 */
	private void startMeeting() {
		String name = etMeetingName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(mThis, R.string.vmeeting_order_vlink_enter_name_hint);
			return;
		}

		// Both times are cut down to whole seconds before comparing and sending; for example 12345
		// ms becomes 12000.
		mEditMeetingInfo.beginTime = mEditMeetingInfo.beginTime / 1000 * 1000;
		mEditMeetingInfo.endTime = mEditMeetingInfo.endTime / 1000 * 1000;
		if (mEditMeetingInfo.endTime < mEditMeetingInfo.beginTime) {
			ToastUtil.showToast(mThis, R.string.vmeeting_start_end_must_be_later);
			return;
		}

		// The progress dialog is dismissed in onDone; success shows a toast and closes the screen,
		// and an error shows the server message.
		mDialog.show();
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {

			@Override
			public void onDone() {
				mDialog.dismiss();
			}

			@Override
			public void onSuccess(String result) {
				// The tip text depends on whether the QR result carries an orgId.
				String tip = null;
				if (!TextUtils.isEmpty(mDepartmentMeetingQrResult.orgId)) {
					tip = getString(R.string.vmeeting_start_qsq);
				} else {
					tip = getString(R.string.vmeeting_start_esy);
				}
				ToastUtil.showToast(mThis, getString(R.string.vmeeting_start_suc_for_device, tip));
				VMeetingDepartmentStartActivity.this.finish();
			}

			@Override
			public void onError(String errMsg) {
				ToastUtil.showToast(mThis, errMsg);
			}
		};
		DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.startDepartmentMeeting(), listener);
		DepartmentMeetingParam param = new DepartmentMeetingParam();
		param.allowedInvite = pubType != 2;
		param.startTime = mEditMeetingInfo.beginTime;
		param.endTime = mEditMeetingInfo.endTime;
		param.title = name;
		// Doctor fields come from the logged-in user; founder and meeting number come from the QR
		// result.
		param.doctorUserId = ImUtils.getLoginUserId();
		param.doctorUserName = ImSdk.getInstance().userName;
		param.foundingUserId = mDepartmentMeetingQrResult.foundingUserId;
		param.foundingUserName = mDepartmentMeetingQrResult.foundingUserName;
		param.meetingNumber = mDepartmentMeetingQrResult.meetingNumber;
		param.autoVideo = switchAutoRecord.isChecked();

		// Only user ids are sent; the display names in the maps are dropped.
		if (mGuestList != null) {
			for (HashMap<String, String> guest : mGuestList) {
				param.userInfoVOList.add(new DepartmentMeetingParam.DepartmentMeetingParamUser(guest.get("userId")));
			}
		}
		if (mViewerList != null) {
			for (HashMap<String, String> guest : mViewerList) {
				param.listenerUserInfoVOList.add(new DepartmentMeetingParam.DepartmentMeetingParamUser(guest.get("userId")));
			}
		}
		request.setJsonObject(param);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
	}

	/**
	 * Set by any accepted guest, manager, viewer or file result, even one that returns no list,
	 * and makes hasChanged true.
	 */
	private boolean userChanged;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers leave all state untouched.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQ_CODE_GUEST) {
			userChanged = true;
			ArrayList<HashMap<String, String>> guestList = (ArrayList<HashMap<String, String>>) data
					.getSerializableExtra("android.intent.extra.RETURN_RESULT");
			// A null result keeps the previous list, but the change flag is already set.
			if (guestList != null) {
				mGuestList = guestList;
			}
			refreshUser(tvGuest, mGuestList);
		} else if (requestCode == REQ_CODE_MEETING_NAME) {
		} else if (requestCode == REQ_CODE_DOC) {
		} else if (requestCode == REQ_CODE_MANAGER) {
			userChanged = true;
			ArrayList<HashMap<String, String>> managerList = (ArrayList<HashMap<String, String>>) data
					.getSerializableExtra("android.intent.extra.RETURN_RESULT");
			if (managerList != null) {
				mManagerList = managerList;
			}
			refreshUser(tvManager, mManagerList, ImSdk.getInstance().userName);

			// managerIds is rebuilt from scratch each time, so it always mirrors the current
			// manager list.
			mEditMeetingInfo.managerIds = new ArrayList<String>();
			if (mManagerList != null) {
				for (HashMap<String, String> manager : mManagerList) {
					mEditMeetingInfo.managerIds.add(manager.get("userId"));
				}
			}
		} else if (requestCode == REQ_CODE_VIEWER) {
			// Choosing specific viewers switches away from "all people" (0) back to type 1.
			pubType = 1;
			userChanged = true;
			ArrayList<HashMap<String, String>> viewerList = (ArrayList<HashMap<String, String>>) data
					.getSerializableExtra("android.intent.extra.RETURN_RESULT");
			if (viewerList != null) {
				mViewerList = viewerList;
			}
			refreshPubType();
		} else if (requestCode == REQ_CODE_PAN) {
			userChanged = true;
			// A null checked_list becomes an empty list, which clears the shared files.
			ArrayList result = (ArrayList) data.getSerializableExtra("checked_list");
			if (result == null) {
				result = new ArrayList();
			}
			mEditMeetingInfo.shareFiles = result;
			refreshFile();
		}
	}

	private void refreshUser(TextView tv, ArrayList<HashMap<String, String>> list) {
		refreshUser(tv, list, null);
	}

	/**
	 * Empty list shows defaultUserName, which may be null. A single entry shows its name. With
	 * three entries and first name "A", the text is "A" + the etc string + "3" + the people
	 * string. If the first name is empty, only the count and the people string are shown.
	 */
	private void refreshUser(TextView tv, ArrayList<HashMap<String, String>> list, String defaultUserName) {
		if (list.size() == 0) {
			tv.setText(defaultUserName);
		} else {
			StringBuilder sb = new StringBuilder();
			String name = list.get(0).get("name");
			if (!TextUtils.isEmpty(name)) {
				sb.append(name);
			}
			if (list.size() > 1) {
				if (!TextUtils.isEmpty(name)) {
					sb.append(getString(R.string.vmeeting_start_etc));
				}
				sb.append(list.size()).append(getString(R.string.vmeeting_start_etc_people));
			}
			tv.setText(sb.toString());
		}
	}

	private long originBeginTime;
	private long originEndTime;
	private FixedMeetingInfo mFixedInfo;

	/**
	 * Rounds up to the next half hour with seconds cleared, and sets the end one hour later. At
	 * 10:07 minuteToAdd is 23, giving 10:30 to 11:30. At exactly 10:30 it is 30, giving 11:00 to
	 * 12:00.
	 */
	private void initTime() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MILLISECOND, 0);
		c.set(Calendar.SECOND, 0);
		int minute = c.get(Calendar.MINUTE);
		int minuteToAdd = 30 - (minute % 30);// 相差多少分钟到下个半点或整点
		minuteToAdd = minuteToAdd == 0 ? 30 : minuteToAdd;
		c.add(Calendar.MINUTE, minuteToAdd);
		mEditMeetingInfo.beginTime = c.getTimeInMillis();
		c.add(Calendar.MINUTE, 60);
		mEditMeetingInfo.endTime = c.getTimeInMillis();
	}

	@Override
	public void onLeftClick(View v) {
		onBackPressed();
	}

	/**
	 * On confirmation the positive button finishes the activity; the negative button just closes
	 * the dialog.
	 */
	@Override
	public void onBackPressed() {
		if (hasChanged()) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						finish();
						break;
					default:
						// NOOP
						break;
					}
				}
			};
			new AlertDialog.Builder(mThis).setTitle(R.string.vmeeting_order_give_up_editing).setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.no, null).show();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Compares against a fresh read of the intent extra rather than mEditMeetingInfo, which
	 * onCreate and the pickers changed. A missing extra gives a blank baseline whose null name
	 * counts as "". Picker results, times, name and pubType are checked in that order.
	 */
	private boolean hasChanged() {
		if (userChanged) {
			return true;
		}
		VMeetingInfoVO blankInfo = (VMeetingInfoVO) getIntent().getSerializableExtra(INTENT_MEETING_INFO);
		if (blankInfo == null) {
			blankInfo = new VMeetingInfoVO();
		}
		if (originBeginTime != mEditMeetingInfo.beginTime || originEndTime != mEditMeetingInfo.endTime) {
			return true;
		}
		if (blankInfo.name == null) {
			blankInfo.name = "";
		}
		if (!etMeetingName.getText().toString().equals(blankInfo.name)) {
			return true;
		}
		if (pubType != blankInfo.publicType) {
			return true;
		}
		return false;
	}

	/**
	 * Menu indices are 0 for all people (asks first), 1 for picking specific viewers, and 2 for
	 * clearing the choice.
	 */
	private void showViewerMenu() {
		ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.cancel)
				.setOtherButtonTitles(getString(R.string.vchat_all_people), getString(R.string.vchat_some_people), getString(R.string.vchat_clear_chosen))
				.setCancelableOnTouchOutside(false).setListener(viewerMenuListener).show();
	}

	ActionSheet.ActionSheetListener viewerMenuListener = new ActionSheet.ActionSheetListener() {

		@Override
		public void onOtherButtonClick(ActionSheet actionSheet, int index) {
			if (index == 0) {
				confirmViewerAll();
			} else if (index == 1) {
				startActivityForResult(
						new Intent(mThis, VMeetingDepartmentTypeSelectActivity.class).putExtra("classId", mViewerList).putExtra(
								"forCompany", !TextUtils.isEmpty(mDepartmentMeetingQrResult.orgId))
								.putExtra("isGuest", false), REQ_CODE_VIEWER);
			} else {
				// Clearing keeps viewers restricted (type 1) but with an empty list, so nobody is
				// listed.
				pubType = 1;
				mViewerList = new ArrayList<HashMap<String, String>>();
				refreshPubType();
			}
		}

		@Override
		public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		}
	};

	/**
	 * Only the positive button switches to all people (0) and refreshes the viewer display.
	 */
	private void confirmViewerAll() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					pubType = 0;
					refreshPubType();
					break;
				default:
					// NOOP
					break;
				}
			}
		};
		new AlertDialog.Builder(mThis).setTitle(getString(R.string.vmeeting_start_confirm_viewer_all)).setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.no, null).show();
	}
}

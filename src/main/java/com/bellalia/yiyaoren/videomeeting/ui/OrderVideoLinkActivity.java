/*
 * Drives a form that either creates a video meeting or edits an existing one, chosen by whether
 * the "classId" extra carries a VMeetingInfoVO. In create mode it seeds defaults from intent
 * extras (room, member JSON, IM group lists, meeting model); in edit mode it fills the fields from
 * the passed meeting. Both modes then make a four-digit join password if none is set, build the
 * dialogs, fetch the user's rooms and draw the controls. mEditMeetingInfo holds the form state:
 * switches, dialogs and click handlers write to it, and the refresh methods read it back into the
 * views. On confirm, confirmMeeting posts an edit or create request; a created quick-start meeting
 * is then begun, joined and announced to all users.
 */
package com.bellalia.yiyaoren.videomeeting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.SelGuestExtra;
import com.bellalia.agoravideo.entity.UserTagVo;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.entity.VMeetingUserParam;
import com.bellalia.agoravideo.util.NumericKeyBoardTransformationMethod;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.CommonRecyclerAdapter;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.common.widget.PickerTimeDialog;
import com.bellalia.common.widget.UISwitchButton;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.yiyaoren.videomeeting.constants.VideoLinkUrls;
import com.bellalia.yiyaoren.videomeeting.entity.MeetingRoomInfo;
import com.bellalia.yiyaoren.videomeeting.utils.VLinkLibraryUtils;
import com.bellalia.yiyaoren.videomeeting.view.TimeLengthDialog;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderVideoLinkActivity extends BaseActivity implements View.OnClickListener {
  public static final String INTENT_USER_LIST_JSON = "userListJson";
  public static final String INTENT_IMGROUP_GUEST_LIST_JSON = "imGroupGuestListJson";
  public static final String INTENT_IMGROUP_AUDIENCE_LIST_JSON = "imGroupAudienceListJson";
  public static final String INTENT_IM_GROUP_ID = "imGroupId";
  public static final String INTENT_MEETING_MODEL = "meetingModel";
  public static final String INTENT_ROOM = "room";
  /**
   * Request codes that onActivityResult uses to route results; the member and audience codes are
   * parsed through the SDK listener's parseResultUserList, and the custom room code through
   * parseResultRoom.
   */
  private final int REQ_CODE_CHOOSE_TAG = 1001;
  private final int REQ_CODE_CHOOSE_MEMBER = 1002;
  private final int REQ_CODE_VIEW_CHOSEN = 1003;
  private final int REQ_CODE_CHOOSE_AUDIENCE = 1004;
  private final int REQ_CODE_EDIT_RANGE = 1005;
  private final int REQ_CODE_CUSTOM_CHOOSE_ROOM = 1101;
  private EditText etMeetingName;
  private RoomAdapter mRoomAdapter;
  /**
   * Form state and request body in one object; in edit mode it is the instance passed in by the
   * caller and is changed in place.
   */
  private VMeetingInfoVO mEditMeetingInfo;
  /**
   * Room for a new meeting, set from the intent, from the first fetched room, from the room dialog
   * or from the custom chooser; confirm refuses to create while it is null.
   */
  private MeetingRoomInfo mRoom;
  /**
   * Meeting length, with x as hours and y as minutes.
   */
  private Point mTimeLength = new Point();
  private PickerTimeDialog startDialog;
  private TimeLengthDialog dTimeLength;
  /**
   * True when the intent supplied a room; it blocks the room picker and stops fetchMyRooms from
   * replacing the room.
   */
  private boolean fixedRoom;
  private ArrayList<UserTagVo> tagList;
  /**
   * True when an existing meeting is being edited rather than created.
   */
  private boolean toEdit;
  /**
   * Chosen guests as maps keyed "userId", "name", "pic" and more; the current user is not stored
   * here but shown by MemberAdapter at slot 0.
   */
  private ArrayList<HashMap<String, String>> memberList = new ArrayList<>();
  private ArrayList<HashMap<String, String>> audienceList = new ArrayList<>();
  private Dialog dChooseRoom;
  private Dialog dJoinRole;
  private Dialog dJoinRange;
  private Dialog dRandomRoom;
  private MemberAdapter mMemberAdapter;
  private VMeetingUserParam myUserInfo;
  private UISwitchButton swNeedConfirm;
  private UISwitchButton swUseJoinPwd;
  private boolean mShowSecurity;
  /**
   * Set only by refreshStartTime: true when the start time is not more than one second ahead,
   * which makes the meeting start now.
   */
  private boolean isQuickStart;
  /**
   * IM group lists parsed from intent JSON and passed through unchanged as imGroupComperes and
   * imGroupAudiences on create.
   */
  private List<VMeetingInfoVO.ImGroupInfo> mGuestImGroupList;
  private List<VMeetingInfoVO.ImGroupInfo> mAudienceImGroupList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_video_link);
    etMeetingName = mHolder.getView(R.id.et_meeting_name);

    mMemberAdapter = new MemberAdapter(mThis);
    RecyclerView rvMember = mHolder.getView(R.id.rv_member);
    rvMember.setLayoutManager(new LinearLayoutManager(mThis, LinearLayoutManager.HORIZONTAL, false));
    rvMember.setAdapter(mMemberAdapter);

    swNeedConfirm = mHolder.getView(R.id.switch_join_need_confirm);
    // The two switches exclude each other: turning one on clears the other's flag, then
    // refreshPublicTypeV2 sets both switches, the dimming and the password row from the flags.
    swNeedConfirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        mEditMeetingInfo.allowJoinPwd = 0;
      }
      mEditMeetingInfo.allowJoinApply = isChecked ? 1 : 0;
      refreshPublicTypeV2();
    });
    swUseJoinPwd = mHolder.getView(R.id.switch_use_join_pwd);
    swUseJoinPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        mEditMeetingInfo.allowJoinApply = 0;
      }
      mEditMeetingInfo.allowJoinPwd = isChecked ? 1 : 0;
      refreshPublicTypeV2();
      // Scrolls so the password row that has just appeared is visible.
      scrollToBtm();
    });
    // Profile of the current user, shown in the first slot of the member strip.
    myUserInfo = AgoraVideoSdk.getInstance().agoraVideoSdkListener.makeMyUserParam();
    startDialog = new PickerTimeDialog(this, R.style.DimDialog);
    mEditMeetingInfo = (VMeetingInfoVO) getIntent().getSerializableExtra("classId");
    dTimeLength = new TimeLengthDialog(this);
    // Confirm copies the dialog's hours and minutes into mTimeLength; cancel keeps the old value.
    // The dialog cannot be cancelled any other way, so these buttons are its only exits.
    dTimeLength.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
      mTimeLength = dTimeLength.getResult();
      refreshTimeLength();
      dTimeLength.dismiss();
    });
    dTimeLength.findViewById(R.id.btn_cancel).setOnClickListener(v -> dTimeLength.dismiss());
    dTimeLength.setCancelable(false);
    // No meeting passed in, so this is create mode.
    if (mEditMeetingInfo == null) {
      mEditMeetingInfo = new VMeetingInfoVO();
      mEditMeetingInfo.imGroupId = getIntent().getStringExtra(INTENT_IM_GROUP_ID);
      MeetingRoomInfo room = (MeetingRoomInfo) getIntent().getSerializableExtra(INTENT_ROOM);
      if (room != null) {
        fixedRoom = true;
        mRoom = room;
        refreshRoomForCreate();
      }
      // A start one second ahead counts as "now" in refreshStartTime, whose test needs the start
      // to be more than now+1000 ms; by the time it runs now has not gone back, so the new form
      // opens as a quick start.
      mEditMeetingInfo.beginTime = System.currentTimeMillis() + 1000;
      // Default length is 1 hour 0 minutes, in both the field and the dialog.
      mTimeLength.x = 1;
      dTimeLength.setData(1, 0);
      refreshStartTime();
      refreshTimeLength();
      String userListJson = getIntent().getStringExtra(INTENT_USER_LIST_JSON);
      try {
        // A parse failure is only printed; a null result is replaced by an empty list at the check
        // below.
        memberList = JSON.parseObject(userListJson, new TypeReference<ArrayList<HashMap<String, String>>>() {
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        String imGroupGuestListJson = getIntent().getStringExtra(INTENT_IMGROUP_GUEST_LIST_JSON);
        String imGroupAudienceListJson = getIntent().getStringExtra(INTENT_IMGROUP_AUDIENCE_LIST_JSON);
        mGuestImGroupList = JSON.parseArray(imGroupGuestListJson, VMeetingInfoVO.ImGroupInfo.class);
        mAudienceImGroupList = JSON.parseArray(imGroupAudienceListJson, VMeetingInfoVO.ImGroupInfo.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (memberList == null) {
        memberList = new ArrayList<>();
      }
      refreshMemberList();
      // Default meeting name is a formatted string built from the logged-in IM user's name.
      mHolder.setText(R.id.et_meeting_name, getString(R.string.vmeeting_order_start_by, ImSdk.getInstance().userName));
      String intentMeetingModel = getIntent().getStringExtra(INTENT_MEETING_MODEL);
      // The meeting model from the intent wins; otherwise the SDK listener chooses one for this
      // screen's context.
      if (TextUtils.isEmpty(intentMeetingModel)) {
        intentMeetingModel = AgoraVideoSdk.getInstance().agoraVideoSdkListener.meetingModel(makeExtra());
      }
      mEditMeetingInfo.meetingModel = intentMeetingModel;
      // Range 2 (in company) becomes the default only when that option is shown.
      if (!AgoraVideoSdk.getInstance().agoraVideoSdkListener.hideRangeCompanyInOrder()) {
        mEditMeetingInfo.joinRange = 2;
      }
    } else {
      toEdit = true;
      refreshStartTime();
      // Rebuilds hours and minutes from the stored times: for example 5,400,000 ms gives h = 1,
      // and the remainder 1,800,000 / 60,000 gives m = 30.
      long duration = mEditMeetingInfo.endTime - mEditMeetingInfo.beginTime;
      int h = (int) (duration / 3600000);
      int m = (int) (duration % 3600000) / 60000;
      mTimeLength.x = h;
      mTimeLength.y = m;
      refreshTimeLength();
      tagList = mEditMeetingInfo.tagList;
      refreshTag();
      etMeetingName.setText(mEditMeetingInfo.name);
      mHolder.setText(R.id.tv_room_name, mEditMeetingInfo.meetingNumber);
      mHolder.setText(R.id.btn_confirm, getString(R.string.vmeeting_order_confirm_edit));
      initUsers();
      // Edit mode opens with the security section expanded.
      mShowSecurity = true;
      refreshShowSecurity();
    }
    // nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999, always four digits, which
    // matches the length that showJoinPwdDialog accepts.
    if (TextUtils.isEmpty(mEditMeetingInfo.joinPwd)) {
      SecureRandom random = new SecureRandom();
      int num = random.nextInt(9000);
      mEditMeetingInfo.joinPwd = String.valueOf(num + 1000);
    }
    etMeetingName.setSelection(etMeetingName.getText().length());

    // The picker starts at the current start time; a picked time passes through refreshStartTime
    // again, which can switch between quick start and appointment.
    startDialog.setTime(mEditMeetingInfo.beginTime);
    startDialog.setOnDateTimeSetListener((dialog, beginTime) -> {
      mEditMeetingInfo.beginTime = beginTime;
      refreshStartTime();
    });
    // The dialogs must exist before the refresh calls below, because refreshJoinRole reads views
    // inside dJoinRole and fetchMyRooms fills mRoomAdapter.
    initChooseRoomDialog();
    initDialogs();
    fetchMyRooms();
    refreshPublicTypeV2();
    refreshJoinRange();
    refreshJoinRole();
    // Whether the audience and invite rows appear is left to the SDK listener.
    boolean showSelAudience = AgoraVideoSdk.getInstance().agoraVideoSdkListener.showSelAudienceInOrder(makeExtra());
    mHolder.setVisible(R.id.layout_choose_audience, showSelAudience);
    boolean hideInvite = AgoraVideoSdk.getInstance().agoraVideoSdkListener.hideInviteInOrder();
    mHolder.setVisible(R.id.layout_choose_member, !hideInvite);
  }

  /**
   * Turns an edited meeting's stored hosts and audiences into the map lists that the adapters and
   * choosers use, then redraws both counts.
   */
  private void initUsers() {
    if (mEditMeetingInfo.comperesUser == null) {
      mEditMeetingInfo.comperesUser = new ArrayList<>();
    }
    userListToMap(memberList, mEditMeetingInfo.comperesUser);
    refreshMemberList();
    userListToMap(audienceList, mEditMeetingInfo.audiencesUser);
    refreshAudienceList();
  }

  /**
   * Appends to the given list without clearing it and fills only userId, name and pic, so
   * mapListToUser later reads null hospital, department and title for these entries; a null source
   * list adds nothing.
   */
  private void userListToMap(List<HashMap<String, String>> map, List<VMeetingUser> user) {
    if (user == null) {
      return;
    }
    for (VMeetingUser userParam : user) {
      HashMap<String, String> hashMap = new HashMap<>();
      hashMap.put("userId", userParam.userId);
      hashMap.put("name", userParam.userName);
      hashMap.put("pic", userParam.userHeadPic);
      map.add(hashMap);
    }
  }

  /**
   * More than one second ahead means an appointment: the time, the length row and the order label
   * are shown. Otherwise the form shows "now", hides the length row and sets isQuickStart, which
   * confirmMeeting uses for its in-meeting check and for meetingType.
   */
  private void refreshStartTime() {
    if (mEditMeetingInfo.beginTime > System.currentTimeMillis() + 1000) {
      mHolder.setText(R.id.tv_start_time, TimeUtils.a_long_3_str(mEditMeetingInfo.beginTime));
      mHolder.setVisible(R.id.layout_time_length, true);
      mHolder.setText(R.id.btn_confirm, getString(R.string.vmeeting_order_vlink_confirm_order));
      isQuickStart = false;
    } else {
      mHolder.setText(R.id.tv_start_time, getString(R.string.vmeeting_now));
      mHolder.setVisible(R.id.layout_time_length, false);
      mHolder.setText(R.id.btn_confirm, getString(R.string.vmeeting_order_start_meeting_now));
      isQuickStart = true;
    }
  }

  /**
   * Writes hours, hour label, minutes, minute label; for example x = 1, y = 30 gives "1", the hour
   * label, "30", the minute label.
   */
  private void refreshTimeLength() {
    StringBuilder sb = new StringBuilder();
    sb.append(mTimeLength.x)
        .append(getString(R.string.hour))
        .append(mTimeLength.y)
        .append(getString(R.string.vmeeting_act_minute));
    mHolder.setText(R.id.tv_time_length, sb);
  }

  private void refreshRoomForCreate() {
    mHolder.setText(R.id.tv_room_name, mRoom.makeName());
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.layout_start_time) {
      startDialog.show();
    } else if (id == R.id.layout_time_length) {
      dTimeLength.show();
    } else if (id == R.id.layout_room_name) {
      // The room can change only when creating without a fixed room. The SDK listener gets the
      // first chance with the start time and total minutes (1 h 30 gives 90); if it returns false,
      // the built-in room dialog opens.
      if (!fixedRoom && !toEdit) {
        int totalMinute = mTimeLength.x * 60 + mTimeLength.y;
        if (!AgoraVideoSdk.getInstance().agoraVideoSdkListener.customChooseRoom(mThis, mRoom, REQ_CODE_CUSTOM_CHOOSE_ROOM, mEditMeetingInfo.beginTime, totalMinute)) {
          dChooseRoom.show();
        }
      }
    } else if (id == R.id.layout_security_toggle) {
      mShowSecurity = !mShowSecurity;
      refreshShowSecurity();
    } else if (id == R.id.layout_join_pwd) {
      showJoinPwdDialog();
    } else if (id == R.id.layout_join_type) {
    } else if (id == R.id.layout_join_role) {
      dJoinRole.show();
    } else if (id == R.id.layout_choose_member) {
      // Sends the current member list under "classId"; the edited list comes back under
      // REQ_CODE_VIEW_CHOSEN and replaces memberList.
      startActivityForResult(new Intent(mThis, OrderVideoLinkChosenUsersActivity.class).putExtra("selGuestExtra", makeExtra())
          .putExtra("classId", memberList), REQ_CODE_VIEW_CHOSEN);
    } else if (id == R.id.layout_join_range) {
      dJoinRange.show();
    } else if (id == R.id.layout_range_private) {
      // Range codes here match the range dialog: 1 private, 0 public, 2 in company.
      mEditMeetingInfo.joinRange = 1;
      refreshJoinRange();
    } else if (id == R.id.layout_range_public) {
      mEditMeetingInfo.joinRange = 0;
      refreshJoinRange();
    } else if (id == R.id.layout_range_in_company) {
      mEditMeetingInfo.joinRange = 2;
      refreshJoinRange();
    } else if (id == R.id.layout_meeting_tag) {
    } else if (id == R.id.layout_choose_audience) {
      // Audience picking allows up to 10000 people, guest picking in goChooseMember up to 16.
      AgoraVideoSdk.getInstance().agoraVideoSdkListener.goSelMeetingGuest(mThis, REQ_CODE_CHOOSE_AUDIENCE, audienceList, 10000, makeExtra());
    } else if (id == R.id.layout_add_member) {
      goChooseMember();
    } else if (id == R.id.btn_confirm) {
      // Stays false on this path; the random-room choice comes only from the dRandomRoom buttons,
      // which call confirmMeeting themselves.
      boolean useRandomRoom = false;
      if (!toEdit) {
        if (mRoom == null) {
          ToastUtil.showToast(mThis, R.string.vmeeing_order_plz_choose_room);
          return;
        }
        // For a personal room the user is asked whether to use a random number or the room's own
        // number, and the dialog's buttons continue the submit.
        if (mRoom.isPersonal()) {
          ((TextView) dRandomRoom.findViewById(R.id.tv_room_num)).setText(getString(R.string.vmeeing_order_use_room_number) + mRoom.meetingNumber);
          dRandomRoom.show();
          return;
        }
      }
      confirmMeeting(useRandomRoom);
    }
  }

  private void refreshShowSecurity() {
    mHolder.getView(R.id.iv_arrow_security).setRotation(mShowSecurity ? 90f : 0f);
    mHolder.setVisible(R.id.layout_security_content, mShowSecurity);
  }

  private void refreshMemberList() {
    mMemberAdapter.update(memberList);
    // The count adds one for the current user shown in the first slot.
    mHolder.setText(R.id.tv_choose_member, getString(R.string.vmeeting_order_chosen_people, memberList.size() + 1));
  }

  private void refreshAudienceList() {
    mHolder.setText(R.id.tv_audience_num, getString(R.string.vmeeting_order_chosen_people, audienceList.size()));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored, so data is only read after RESULT_OK.
    if (resultCode != RESULT_OK) return;
    if (requestCode == REQ_CODE_CHOOSE_TAG) {
      ArrayList<UserTagVo> result = (ArrayList<UserTagVo>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
      if (result != null) {
        tagList = result;
        refreshTag();
      }
    } else if (requestCode == REQ_CODE_CUSTOM_CHOOSE_ROOM) {
      MeetingRoomInfo room = AgoraVideoSdk.getInstance().agoraVideoSdkListener.parseResultRoom(data);
      if (room == null) return;
      mRoom = room;
      refreshRoomForCreate();
    } else if (requestCode == REQ_CODE_CHOOSE_MEMBER) {
      // A null result keeps the old list, but the view is redrawn either way.
      ArrayList<HashMap<String, String>> result = AgoraVideoSdk.getInstance().agoraVideoSdkListener.parseResultUserList(data);
      if (result != null) {
        memberList = result;
      }
      refreshMemberList();
    } else if (requestCode == REQ_CODE_CHOOSE_AUDIENCE) {
      ArrayList<HashMap<String, String>> result = AgoraVideoSdk.getInstance().agoraVideoSdkListener.parseResultUserList(data);
      if (result != null) {
        audienceList = result;
      }
      refreshAudienceList();
    } else if (requestCode == REQ_CODE_VIEW_CHOSEN) {
      ArrayList<HashMap<String, String>> result = (ArrayList<HashMap<String, String>>) data
          .getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
      if (result != null) {
        memberList = result;
      }
      refreshMemberList();
    }
  }

  /**
   * Joins tag names with commas and drops the trailing one: tags A and B build "A,B," and show
   * "A,B"; no tags show the "none" text.
   */
  private void refreshTag() {
    if (tagList == null || tagList.size() == 0) {
      mHolder.setText(R.id.tv_meeting_tag, getString(R.string.vchat_none));
    } else {
      StringBuilder sb = new StringBuilder();
      for (UserTagVo vo : tagList) {
        sb.append(vo.tagName);
        sb.append(",");
      }
      if (sb.length() > 0) {
        sb.deleteCharAt(sb.length() - 1);
      }
      mHolder.setText(R.id.tv_meeting_tag, sb);
    }
  }

  /**
   * Checks the form, derives the end time and sends an edit or create request; useRandomRoom is
   * true only from the random-room dialog.
   */
  private void confirmMeeting(boolean useRandomRoom) {
    String name = etMeetingName.getText().toString();
    // dRandomRoom may be the caller, so it is closed before the checks below.
    dRandomRoom.dismiss();
    if (!toEdit) {
      if (isQuickStart) {
        // A new meeting that starts now is refused while the user is already in a meeting chat.
        if (AgoraVChatManager.getInstance().isInChat) {
          ToastUtil.showToast(mThis, "已在会议中，不能发起新的会议");
          return;
        }
      }
    }
    if (TextUtils.isEmpty(name)) {
      ToastUtil.showToast(mThis, getString(R.string.vmeeting_order_vlink_enter_name_hint));
      return;
    }
    // A zero length is refused.
    if (mTimeLength.x == 0 && mTimeLength.y == 0) {
      ToastUtil.showToast(mThis, R.string.vmeeting_order_choose_time_length);
      return;
    }
    // For example 1 h 30 gives 3,600,000 + 1,800,000 = 5,400,000 ms added to the start time.
    long timeLength = mTimeLength.x * 3600 * 1000 + mTimeLength.y * 60 * 1000;
    mEditMeetingInfo.endTime = mEditMeetingInfo.beginTime + timeLength;
    mDialog.show();
    // Same object as mEditMeetingInfo, so the fields set below also stay on the form state.
    VMeetingInfoVO param = mEditMeetingInfo;
    SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
      @Override
      public void onSuccess(String result) {
        // After an edit, the active chat's meeting info is replaced when it has the same id, and
        // the updated meeting is returned to the caller.
        if (toEdit) {
          AgoraVChatManager chatManager = AgoraVChatManager.getInstance();
          VMeetingInfoVO vo = JSON.parseObject(result, VMeetingInfoVO.class);
          if (TextUtils.equals(chatManager.meetingInfo.id, mEditMeetingInfo.id)) {
            chatManager.meetingInfo = vo;
          }
          setResult(Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, vo));
          finish();
        } else {
          VMeetingInfoVO vo = JSON.parseObject(result, VMeetingInfoVO.class);
          // A created meeting that starts now is begun at once; an appointment opens the
          // ordered-meeting page instead.
          if (isQuickStart) {
            beginMeeting(vo.id);
          } else {
            startActivity(new Intent(mThis, VideoLinkOrderedActivity.class).putExtra("classId", vo));
            finish();
          }
        }
      }

      @Override
      public void onError(String msg) {
        ToastUtil.showToast(mThis, msg);
      }

      @Override
      public void onDone() {
        // Hides the progress dialog after either outcome; beginMeeting shows it again for a quick
        // start.
        mDialog.dismiss();
      }
    };
    param.name = name;
    param.createFrom = AgoraVideoSdk.getInstance().agoraVideoSdkListener.appCode();
    if (!toEdit) {
      // A random room sends no meetingNumber and puts the room's number in primaryMeetingNumber;
      // otherwise the room number is sent and primaryMeetingNumber is cleared.
      param.meetingNumber = mRoom.meetingNumber;
      if (useRandomRoom) {
        param.meetingNumber = null;
        param.primaryMeetingNumber = mRoom.meetingNumber;
      } else {
        param.primaryMeetingNumber = null;
      }
    }
    // Only tag ids are sent; an empty list is sent when there are no tags.
    ArrayList<String> tagIdList = new ArrayList<>();
    if (tagList != null) {
      for (UserTagVo vo : tagList) {
        tagIdList.add(vo.getId());
      }
    }
    param.tagIdList = tagIdList;
    // Edit sends hosts as plain userId strings, with the meeting wrapped under "updateMeeting" and
    // its id appended to the URL.
    if (toEdit) {
      param.comperes = new ArrayList<>();
      if (memberList != null) {
        for (HashMap<String, String> map : memberList) {
          param.comperes.add(map.get("userId"));
        }
      }
      DCommonRequestV2 req = new DCommonRequestV2(Request.Method.POST,
          VChatUrls.meetingV3Edit() + param.id, listener);
      Map<String, Object> map = new HashMap<>();
      map.put("updateMeeting", param);
      req.setJsonObject(map);
      VolleyUtil.getQueue(ImSdk.getInstance().context).add(req);
    } else {
      param.creator = AgoraVideoSdk.getInstance().agoraVideoSdkListener.makeMyUserParam();
      param.meetingType = (isQuickStart ? "now" : "appointment");
      param.imGroupComperes = mGuestImGroupList;
      param.imGroupAudiences = mAudienceImGroupList;
      // Create serialises the meeting to a JSON object, then sets "comperes" and "audiences" to
      // full user objects built from the map lists.
      String jsonStr = JSON.toJSONString(param);
      JSONObject jsonObject = JSON.parseObject(jsonStr);
      jsonObject.put("comperes", mapListToUser(memberList));
      jsonObject.put("audiences", mapListToUser(audienceList));
      DCommonRequestV2 req = new DCommonRequestV2(Request.Method.POST,
          VideoLinkUrls.meetingCreate(), listener);
      req.setJsonObject(jsonObject);
      VolleyUtil.getQueue(ImSdk.getInstance().context).add(req);
    }
  }

  /**
   * Converts chooser maps to VMeetingUser by fixed keys (for example "departId" to deptId,
   * "departments" to deptName, "title" to academicTitle); a missing key leaves the field null and
   * a null list gives an empty one.
   */
  private ArrayList<VMeetingUser> mapListToUser(List<HashMap<String, String>> users) {
    ArrayList<VMeetingUser> comperes = new ArrayList<>();
    if (users != null) {
      for (HashMap<String, String> map : users) {
        VMeetingUser comp = new VMeetingUser();
        comp.userId = map.get("userId");
        comp.userName = map.get("name");
        comp.userHeadPic = map.get("pic");
        comp.hospitalId = map.get("hospitalId");
        comp.hospitalName = map.get("hospitalName");
        comp.deptId = map.get("departId");
        comp.deptName = map.get("departments");
        comp.academicTitle = map.get("title");
        comperes.add(comp);
      }
    }
    return comperes;
  }

  /**
   * Runs three steps in order: the begin request, then joinRoomV3, then callAllUser. The activity
   * finishes after each outcome, so the create screen closes whether the meeting starts or fails.
   */
  private void beginMeeting(final String meetingId) {
    mDialog.show();
    SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
      @Override
      public void onSuccess(String result) {
        VMeetingUtils.joinRoomV3(meetingId, mThis, new SimpleResultListenerV2() {
          @Override
          public void onSuccess(String result) {
            callAllUser(meetingId);
            finish();
          }

          @Override
          public void onError(String message) {
            ToastUtil.showToast(mThis, message);
            finish();
          }
        });
      }

      @Override
      public void onError(String msg) {
        ToastUtil.showToast(mThis, msg);
        mDialog.dismiss();
        finish();
      }

      @Override
      public void onDone() {

      }
    };
    DCommonRequestV2 req = new DCommonRequestV2(Request.Method.GET,
        VChatUrls.meetingV2Begin() + meetingId, listener);
    VolleyUtil.getQueue(ImSdk.getInstance().context).add(req);
  }

  /**
   * Sends one request that calls every user; success does nothing, and an error only shows a
   * toast.
   */
  private void callAllUser(String meetingId) {
    SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
      @Override
      public void onSuccess(String result) {
      }

      @Override
      public void onError(String msg) {
        ToastUtil.showToast(mThis, msg);
      }

    };
    DCommonRequestV2 req = new DCommonRequestV2(Request.Method.GET,
        VChatUrls.meetingCallAllUser() + meetingId, listener);
    VolleyUtil.getQueue(ImSdk.getInstance().context).add(req);
  }

  /**
   * The room list dialog sits at the bottom at full width; rows fill in when fetchMyRooms returns.
   */
  private void initChooseRoomDialog() {
    Dialog dialog = new Dialog(mThis, R.style.DimDialog);
    dialog.setContentView(R.layout.dialog_choose_room_for_meeting);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    ListView lvRoom = dialog.findViewById(R.id.lv_room);
    mRoomAdapter = new RoomAdapter(mThis);
    lvRoom.setAdapter(mRoomAdapter);
    dChooseRoom = dialog;
  }

  /**
   * Loads the user's rooms into the room dialog. The callback returns early when the activity is
   * finishing, and it picks the first room only when creating without a fixed room.
   */
  private void fetchMyRooms() {
    SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
      @Override
      public void onSuccess(String result) {
        if (isFinishing()) {
          return;
        }
        List<MeetingRoomInfo> roomInfos = JSON.parseArray(result, MeetingRoomInfo.class);
        mRoomAdapter.update(roomInfos);
        if (roomInfos != null && roomInfos.size() > 0 && !toEdit && !fixedRoom) {
          mRoom = roomInfos.get(0);
          refreshRoomForCreate();
        }
      }

      @Override
      public void onError(String msg) {
        ToastUtil.showToast(mThis, msg);
      }

      @Override
      public void onDone() {

      }
    };
    DCommonRequestV2 req = new DCommonRequestV2(Request.Method.GET,
        VideoLinkUrls.getMyRooms() + ImSdk.getInstance().userId, listener);
    VolleyUtil.getQueue(ImSdk.getInstance().context).add(req);
  }

  /**
   * A switch is dimmed to 0.3 alpha while the other option's flag is on, and the password row
   * shows only while allowJoinPwd is 1.
   */
  private void refreshPublicTypeV2() {
    swNeedConfirm.setChecked(mEditMeetingInfo.allowJoinApply == 1, false);
    swUseJoinPwd.setChecked(mEditMeetingInfo.allowJoinPwd == 1, false);
    mHolder.getView(R.id.layout_join_need_confirm).setAlpha(mEditMeetingInfo.allowJoinPwd == 1 ? .3f : 1);
    mHolder.getView(R.id.layout_use_join_pwd).setAlpha(mEditMeetingInfo.allowJoinApply == 1 ? .3f : 1);
    mHolder.setVisible(R.id.layout_join_pwd, mEditMeetingInfo.allowJoinPwd == 1);
    mHolder.setText(R.id.tv_join_pwd, mEditMeetingInfo.joinPwd);
  }

  /**
   * In edit mode, back asks whether to discard the edits instead of closing at once.
   */
  @Override
  public void onBackPressed() {
    if (toEdit) {
      Dialog dialog = new Dialog(mThis, R.style.DimDialog);
      View contentView = getLayoutInflater().inflate(R.layout.dialog_common_ask, null);
      ViewHolder holder = ViewHolder.get(mThis, contentView);
      dialog.setContentView(contentView);
      holder.setText(R.id.tv_message, getString(R.string.vmeeting_order_give_up_editing));
      holder.setText(R.id.btn_left, getString(R.string.vchat_give_up));
      holder.setOnClickListener(R.id.btn_left, v -> {
        dialog.dismiss();
        finish();
      });
      holder.setText(R.id.btn_right, getString(R.string.cancel));
      holder.setOnClickListener(R.id.btn_right, v -> dialog.dismiss());
      dialog.show();
      return;
    }
    super.onBackPressed();
  }

  /**
   * Context passed to the SDK listener's callbacks: the class name, the IM group id and whether
   * this is an edit.
   */
  private SelGuestExtra makeExtra() {
    SelGuestExtra extra = new SelGuestExtra();
    extra.fromClass = getClass().getName();
    extra.imGroupId = mEditMeetingInfo.imGroupId;
    extra.toEdit = toEdit;
    return extra;
  }

  private void goChooseMember() {
    AgoraVideoSdk.getInstance().agoraVideoSdkListener.goSelMeetingGuest(mThis, REQ_CODE_CHOOSE_MEMBER, memberList, 16, makeExtra());
  }

  /**
   * Builds the bottom dialogs for role, range and room number. Role 3 is audience and 2 is guest;
   * the range options set the same codes as the inline rows.
   */
  private void initDialogs() {
    dJoinRole = VLinkLibraryUtils.makeBottomDialog(mThis, R.layout.dialog_order_meeting_join_role);
    dJoinRole.findViewById(R.id.layout_audience).setOnClickListener(v -> {
      mEditMeetingInfo.joinRole = 3;
      refreshJoinRole();
      dJoinRole.dismiss();
    });
    dJoinRole.findViewById(R.id.layout_guest).setOnClickListener(v -> {
      mEditMeetingInfo.joinRole = 2;
      refreshJoinRole();
      dJoinRole.dismiss();
    });
    // The in-company option is hidden both inline and in the dialog when the SDK listener says so.
    mHolder.getView(R.id.layout_range_in_company).setVisibility(
        AgoraVideoSdk.getInstance().agoraVideoSdkListener.hideRangeCompanyInOrder() ? View.GONE : View.VISIBLE);
    dJoinRange = VLinkLibraryUtils.makeBottomDialog(mThis, R.layout.dialog_order_meeting_join_range);
    dJoinRange.findViewById(R.id.layout_in_company).setVisibility(
        AgoraVideoSdk.getInstance().agoraVideoSdkListener.hideRangeCompanyInOrder() ? View.GONE : View.VISIBLE);
    dJoinRange.findViewById(R.id.layout_everyone).setOnClickListener(v -> {
      mEditMeetingInfo.joinRange = 0;
      refreshJoinRange();
      dJoinRange.dismiss();
    });
    dJoinRange.findViewById(R.id.layout_in_company).setOnClickListener(v -> {
      mEditMeetingInfo.joinRange = 2;
      refreshJoinRange();
      dJoinRange.dismiss();
    });
    dJoinRange.findViewById(R.id.layout_none).setOnClickListener(v -> {
      mEditMeetingInfo.joinRange = 1;
      refreshJoinRange();
      dJoinRange.dismiss();
    });
    // Both choices submit at once: random number passes true, the room's own number passes false.
    dRandomRoom = VLinkLibraryUtils.makeBottomDialog(mThis, R.layout.dialog_order_meeting_random_room);
    dRandomRoom.findViewById(R.id.tv_use_random).setOnClickListener(v -> confirmMeeting(true));
    dRandomRoom.findViewById(R.id.tv_room_num).setOnClickListener(v -> confirmMeeting(false));
  }


  /**
   * Any role other than 2 is shown and marked as audience; one option in the dialog is marked
   * active at a time.
   */
  private void refreshJoinRole() {
    int id = R.id.layout_audience;
    String text = getString(R.string.vchat_audience);
    if (mEditMeetingInfo.joinRole == 2) {
      id = R.id.layout_guest;
      text = getString(R.string.vchat_guest);
    }
    dJoinRole.findViewById(R.id.layout_audience).setActivated(false);
    dJoinRole.findViewById(R.id.layout_guest).setActivated(false);
    dJoinRole.findViewById(id).setActivated(true);
    mHolder.setText(R.id.tv_join_role, text);
  }

  /**
   * Exactly one range row is marked active, and layout_hide_for_private is hidden for range 1.
   */
  private void refreshJoinRange() {
    mHolder.getView(R.id.layout_range_in_company).setActivated(mEditMeetingInfo.joinRange == 2);
    mHolder.getView(R.id.layout_range_public).setActivated(mEditMeetingInfo.joinRange == 0);
    mHolder.getView(R.id.layout_range_private).setActivated(mEditMeetingInfo.joinRange == 1);
    mHolder.setVisible(R.id.layout_hide_for_private, mEditMeetingInfo.joinRange != 1);
  }

  /**
   * Builds a fresh dialog for editing the join password; only exactly four characters after
   * trimming are accepted, and anything else shows a toast and keeps the dialog open.
   */
  public void showJoinPwdDialog() {
    Activity activity = mThis;
    Dialog dialog = new Dialog(activity, R.style.DimDialog);
    View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_vmeeting_input_v2, null);
    TextView tvTitle = contentView.findViewById(R.id.tv_title);
    tvTitle.setVisibility(View.GONE);
    dialog.setContentView(contentView);
    EditText etNum = contentView.findViewById(R.id.et_room_num);
    // Sets a numeric transformation method on the field and fills it with the current password,
    // cursor at the end.
    etNum.setTransformationMethod(new NumericKeyBoardTransformationMethod());
    etNum.setHint(R.string.vmeeting_act_input_join_pwd_hint);
    etNum.setText(mEditMeetingInfo.joinPwd);
    etNum.setSelection(etNum.getText().length());
    contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
      // Hides the soft keyboard before dismissing so it does not stay open over the form.
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      if (imm.isActive()) {
        imm.hideSoftInputFromWindow(etNum.getWindowToken(), 0);
      }
      dialog.dismiss();
    });
    contentView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
      String pwd = etNum.getText().toString().trim();
      if (pwd.length() == 4) {
        mEditMeetingInfo.joinPwd = pwd;
        refreshPublicTypeV2();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
          imm.hideSoftInputFromWindow(etNum.getWindowToken(), 0);
        }
        dialog.dismiss();
        scrollToBtm();
      } else {
        ToastUtil.showToast(mThis, R.string.vchat_toast_only_4_num);
      }
    });
    dialog.show();
  }

  /**
   * Scrolls to the bottom 100 ms later, by posting the call instead of running it now.
   */
  private void scrollToBtm() {
    ScrollView scroll = mHolder.getView(R.id.scroll);
    scroll.postDelayed(() -> scroll.fullScroll(View.FOCUS_DOWN), 100);
  }

  /**
   * Horizontal member strip with one extra slot in front, so list items are read at position - 1.
   */
  private class MemberAdapter extends CommonRecyclerAdapter<HashMap<String, String>> {
    public MemberAdapter(Context context) {
      super(context);
    }

    // The first slot is always the current user
    @Override
    public int getItemCount() {
      return super.getItemCount() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView = getLayoutInflater().inflate(R.layout.item_order_meeting_choose_member, parent, false);
      return new RecyclerView.ViewHolder(itemView) {
      };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      ViewHolder h = ViewHolder.get(mThis, holder.itemView);
      ImageView ivHead = h.getView(R.id.iv_head);
      if (position == 0) {
        GlideUtils.loadCircle(mThis, myUserInfo.userHeadPic, ivHead, R.drawable.ic_default_head);
        // The current user's name gets a bracketed "me" suffix.
        h.setText(R.id.tv_name, myUserInfo.userName + getString(R.string.vmeeting_bracket_me));
        h.setTextColor(R.id.tv_name, 0xff212121);
        // Click listeners are cleared because holders are reused between the self slot and member
        // slots.
        h.getConvertView().setOnClickListener(null);
      } else {
        HashMap<String, String> item = getItem(position - 1);
        String name = item.get("name");
        String pic = item.get("pic");
        GlideUtils.loadCircle(mThis, pic, ivHead, R.drawable.ic_default_head);
        h.setText(R.id.tv_name, name);
        h.setTextColor(R.id.tv_name, 0xff212121);
        h.getConvertView().setOnClickListener(null);
      }
    }
  }

  /**
   * Room list for dChooseRoom; tapping a row makes it the meeting's room, updates the room name
   * and closes the dialog.
   */
  private class RoomAdapter extends CommonAdapterV2<MeetingRoomInfo> {
    public RoomAdapter(Context context) {
      super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder h = ViewHolder.get(mThis, convertView, parent, R.layout.item_choose_room, position);
      MeetingRoomInfo item = getItem(position);
      h.setText(R.id.tv_name, item.makeName());
      h.setText(R.id.tv_meeting_room_num, item.meetingNumber);
      h.getConvertView().setOnClickListener(v -> {
        OrderVideoLinkActivity.this.mRoom = item;
        refreshRoomForCreate();
        dChooseRoom.dismiss();
      });
      return h.getConvertView();
    }
  }
}

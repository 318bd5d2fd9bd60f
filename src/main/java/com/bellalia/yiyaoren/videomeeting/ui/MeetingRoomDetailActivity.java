/*
 * Shows one meeting room's details and routes the user's actions on it. The room arrives as a
 * serialized extra, and refreshView paints the screen from the roomInfo field. onResume re-fetches
 * the room by its meeting number and repaints, so the screen picks up changes made on the web
 * pages it opens. Clicks do one of three things: open light-app web pages (a config page URL plus
 * a query string), start or schedule a meeting after a remaining-time or expiry check, or rename
 * the room through a POST. The shared progress dialog mDialog is shown before each network call
 * and dismissed from its callbacks.
 */
package com.bellalia.yiyaoren.videomeeting.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.videomeeting.constants.Constants;
import com.bellalia.yiyaoren.videomeeting.constants.VideoLinkUrls;
import com.bellalia.yiyaoren.videomeeting.entity.HomeConfigInfo;
import com.bellalia.yiyaoren.videomeeting.entity.MeetingRoomInfo;
import com.bellalia.yiyaoren.videomeeting.utils.http.CommonCallBack;
import com.bellalia.yiyaoren.videomeeting.utils.http.OkHttpUtils;
import com.bellalia.yiyaoren.videomeeting.view.ContactCustomerServiceDialog;

import java.util.HashMap;
import java.util.Locale;

public class MeetingRoomDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_detail);
        // The room is read from the "classId" key. Without it there is nothing to display, so the
        // screen finishes before any view is bound.
        roomInfo = (MeetingRoomInfo) getIntent().getSerializableExtra("classId");
        if (roomInfo == null) {
            finish();
            return;
        }

        refreshView();
    }

    private void refreshView() {
        mHolder.setText(R.id.btn_left, roomInfo.name);

        // A cubeVolume of -1 marks a room with no member limit. Such a room is shown by remaining
        // time rather than expiry, and its member-upgrade button is hidden. timeVolume / 60 is
        // integer division, so 150 is shown as 2.
        if (roomInfo.cubeVolume == -1) {
            mHolder.setText(R.id.tv_member_limit, getString(R.string.vmeeting_room_detail_no_member_limit));

            mHolder.setVisible(R.id.btn_up_member, false);
            mHolder.setVisible(R.id.layout_expire_time, false);
            mHolder.setVisible(R.id.layout_time_left, true);
            mHolder.setText(R.id.tv_time_left,
                    getString(R.string.vmeeting_room_detail_remain_x_time, roomInfo.timeVolume / 60));
        } else {
            mHolder.setText(R.id.tv_member_limit,
                    getString(R.string.vmeeting_room_detail_cube_vol, roomInfo.cubeVolume));

            mHolder.setVisible(R.id.tv_expire_time, true);
            // Expiry is compared with the device clock. A past expireTime gets the red "expired
            // at" text, and a future one gets the dark grey valid-time text.
            if (roomInfo.expireTime < System.currentTimeMillis()) {
                mHolder.setText(R.id.tv_expire_time,
                        getString(R.string.vmeeting_room_detail_has_expired_at, TimeUtils.china_long_2_str(roomInfo.expireTime)));
                mHolder.setTextColor(R.id.tv_expire_time, 0xFFFF4949);
            } else {
                mHolder.setText(R.id.tv_expire_time, getString(R.string.vmeeting_room_detail_valid_time) + TimeUtils.china_long_2_str(roomInfo.expireTime));
                mHolder.setTextColor(R.id.tv_expire_time, 0xFF333333);
            }

            mHolder.setVisible(R.id.layout_time_left, false);
        }

        // The extend link appears only when allowLongTermUse is nonzero.
        mHolder.setVisible(R.id.tv_up_time, roomInfo.allowLongTermUse != 0);

        mHolder.setText(R.id.tv_room_name, roomInfo.name);
        mHolder.setText(R.id.tv_room_num, getString(R.string.vlink_ordered_room_num) + roomInfo.meetingNumber);
    }

    /**
     * Current room state. onResume replaces the whole object with the server copy, while
     * updateName changes only its name in place.
     */
    private MeetingRoomInfo roomInfo;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_order) {
            // Time rooms need a positive timeVolume, and all other rooms need an expireTime not
            // yet passed by the device clock. btn_start applies the same two checks.
            if ((roomInfo.isTimeRoom() && roomInfo.timeVolume <= 0)) {
                ToastUtil.showToast(mThis, R.string.vmeeting_room_detail_remain_time_0);
            } else if (!roomInfo.isTimeRoom() && roomInfo.expireTime < System.currentTimeMillis()) {
                ToastUtil.showToast(mThis, R.string.vmeeting_room_detail_expired_plz_update);
            } else {
                startActivity(new Intent(mThis, OrderVideoLinkActivity.class).putExtra("room", roomInfo));
            }
        } else if (id == R.id.btn_change_name) {
            showEditDialog();
        } else if (id == R.id.btn_history) {
            // The record page URL is taken from Constants.HOME_CONFIG once checkHomeConfig
            // succeeds. The IM user id, the access token and the meeting number are appended to it
            // as a query string.
            mDialog.show();
            Constants.checkHomeConfig(mThis, new SimpleResultListenerV2() {
                @Override
                public void onSuccess(String result) {
                    mDialog.dismiss();

                    HomeConfigInfo info = Constants.HOME_CONFIG;
                    String params = String.format(Locale.CHINA,"?userId=%s&token=%s&meetingId=%s",
                            ImSdk.getInstance().userId,
                            ImSdk.getInstance().accessToken,
                            roomInfo.meetingNumber);
                    String page = info.meetingRecordPage + params;
                    CommonPaths.ActivityLightApp.create().setUrl(page).start(mThis);
                }

                @Override
                public void onError(String result) {
                    ToastUtil.showToast(mThis, result);
                    mDialog.dismiss();
                }
            });
        } else if (id == R.id.btn_start) {
            if ((roomInfo.isTimeRoom() && roomInfo.timeVolume <= 0)) {
                ToastUtil.showToast(mThis, R.string.vmeeting_room_detail_remain_time_0);
            } else if (!roomInfo.isTimeRoom() && roomInfo.expireTime < System.currentTimeMillis()) {
                ToastUtil.showToast(mThis, R.string.vmeeting_room_detail_expired_plz_update);
            } else {
                quickStartMeeting();
            }
        } else if (id == R.id.btn_up_member) {
            // opened records whether a web page was launched. A cube room without long-term use
            // goes to the add page (action=2). A long-term cube room whose expireTime is behind
            // serverTime goes to the upgrade page (action=4). Every other case, including non-cube
            // rooms, falls back to the customer service dialog.
            boolean opened = false;
            if ("cube".equals(roomInfo.volumeType)) {
                if (roomInfo.allowLongTermUse == 0) {
                    opened = true;
                    String params = String.format(Locale.CHINA, "?meetingId=%s&userId=%s&token=%s&action=2",
                            roomInfo.meetingNumber, DcUserDB.getUserId(), DcUserDB.getToken());
                    Constants.getHomeConfig(homeConfigInfo -> {
                        // Opened for result with code 10000, so onActivityResult can close this
                        // screen when the page reports RESULT_OK.
                        CommonPaths.ActivityLightApp.create().setUrl(homeConfigInfo.getAddMeetingRoomCubePage() + params)
                                .startForResult(mThis, 10000);
                    });
                } else if (roomInfo.serverTime > roomInfo.expireTime) {
                    opened = true;
                    String params = String.format(Locale.CHINA, "?meetingId=%s&userId=%s&token=%s&action=4",
                            roomInfo.meetingNumber, DcUserDB.getUserId(), DcUserDB.getToken());
                    Constants.getHomeConfig(homeConfigInfo -> {
                        CommonPaths.ActivityLightApp.create().setUrl(homeConfigInfo.getUpgradeMeetingRoomCubeVolumePage() + params)
                                .start(mThis);
                    });
                }
            }
            if (!opened) {
                ContactCustomerServiceDialog dialog = new ContactCustomerServiceDialog(mThis, roomInfo.meetingNumber);
                dialog.show();
            }
        } else if (id == R.id.btn_up_time || id == R.id.tv_up_time) {
            // Rooms whose volumeType is "time" open the prestore page (action=3). Every other type
            // opens the prolong-expiry page (action=5).
            if("time".equals(roomInfo.volumeType)){
                //时间会议
                String params = String.format(Locale.CHINA, "?meetingId=%s&userId=%s&token=%s&action=3",
                        roomInfo.meetingNumber, DcUserDB.getUserId(), DcUserDB.getToken());
                Constants.getHomeConfig(homeConfigInfo -> {
                    String page = homeConfigInfo.getPrestoreMeetingRoomTimeVolumePage() + params;
                    CommonPaths.ActivityLightApp.create().setUrl(page).start(mThis);
                });
            }else {
                //延长有效期
                String params = String.format(Locale.CHINA, "?meetingId=%s&userId=%s&token=%s&action=5",
                        roomInfo.meetingNumber, DcUserDB.getUserId(), DcUserDB.getToken());
                Constants.getHomeConfig(homeConfigInfo -> {
                    String page = homeConfigInfo.getProlongMeetingRoomExpiryDatePage() + params;
                    CommonPaths.ActivityLightApp.create().setUrl(page).start(mThis);
                });
            }
        }
    }

    /**
     * Runs in two steps: a GET to the quick-start URL with the meeting number appended, then
     * joinRoomV3 with the id parsed from the response. The progress dialog stays up across both
     * steps.
     */
    private void quickStartMeeting() {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // Stops before joining if the activity is already closing.
                if (isFinishing())
                    return;

                VMeetingInfoVO meeting = JSON.parseObject(result, VMeetingInfoVO.class);
                VMeetingUtils.joinRoomV3(meeting.id, mThis, new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String result) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(String result) {
                        ToastUtil.showToast(mThis, result);
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(String result) {
                ToastUtil.showToast(mThis, result);
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VideoLinkUrls.quickStartMeeting() + roomInfo.meetingNumber, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * onResume also runs right after onCreate. The first paint therefore uses the intent's copy,
     * and the server copy replaces it when the fetch returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (roomInfo == null)
            return;

        OkHttpUtils.get(mThis, String.format("/meeting/number/getMeetingNumberInfo/%s", roomInfo.meetingNumber))
                .execute(new CommonCallBack<MeetingRoomInfo>() {
                    @Override
                    public void onSuccess(MeetingRoomInfo result, int errorCode, String errorMsg) {
                        // A null result or a closing activity leaves the current view untouched.
                        if (result == null || isFinishing())
                            return;

                        roomInfo = result;
                        refreshView();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results matter here. Request code 10000 comes from the add-cube page
        // opened by btn_up_member, and its success closes this screen.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 10000) {
            finish();
        }
    }

    /**
     * Built lazily on first use and then reused. The same EditText, and any text left in it, is
     * shown on every later opening.
     */
    private Dialog dEditName;

    private void showEditDialog() {
        if (dEditName == null) {
            dEditName = new Dialog(mThis, R.style.DimDialog);
            dEditName.setContentView(R.layout.dialog_change_room_name);
            EditText etName = (EditText) dEditName.findViewById(R.id.et_input);
            dEditName.findViewById(R.id.iv_close).setOnClickListener(v -> dEditName.dismiss());
            // The name is trimmed before use. A blank name shows a toast and keeps the dialog
            // open.
            dEditName.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(mThis, getString(R.string.vmeeting_room_detail_plz_input_name));
                    return;
                }
                updateName(name);
            });
        }
        dEditName.show();
    }

    /**
     * Posts a JSON body with meetingNumber and name. On success it updates roomInfo.name and
     * tv_room_name only; the btn_left title keeps the old name until the next refreshView.
     */
    private void updateName(String name) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing())
                    return;

                dEditName.dismiss();
                roomInfo.name = name;
                mHolder.setText(R.id.tv_room_name, name);
            }

            @Override
            public void onError(String result) {
                // The edit dialog is left open on failure so the name can be resubmitted. The
                // progress dialog is closed in onDone rather than in this branch.
                ToastUtil.showToast(mThis, result);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VideoLinkUrls.updateMeetingName(), listener);
        HashMap<String, Object> params = new HashMap<>();
        params.put("meetingNumber", roomInfo.meetingNumber);
        params.put("name", name);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }
}

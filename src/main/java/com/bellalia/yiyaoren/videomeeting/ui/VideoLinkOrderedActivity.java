/*
 * Displays a scheduled video meeting and runs the actions around it: the creator can start, edit,
 * delete or invite, other users join, and a manage mode accepts a host key. onCreate draws any
 * meeting passed in the intent right away. It then calls refreshMeeting, which fetches the current
 * record, replaces meetingInfo and redraws it through fillInfo. Network calls show the shared
 * mDialog as progress and hide it when the request ends. fillInfo sets canDel and canEdit, which
 * showMoreDialog reads each time it opens, and joining always goes through joinMeeting, which
 * checks status and local blocks before handing off to VMeetingUtils.
 */
package com.bellalia.yiyaoren.videomeeting.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.DetailShareConfig;
import com.bellalia.agoravideo.entity.InvitationText;
import com.bellalia.agoravideo.entity.SelGuestExtra;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingModeConfig;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.util.AgoraVideoSpUtils;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.CommonRecyclerAdapter;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.common.widget.wheel.DialogUtils;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.videomeeting.utils.VideoLinkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 预约的视频会议详情
 */
public class VideoLinkOrderedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the "toManageMeeting" extra. It swaps the bottom bar to the manage layout and
     * keeps the more button hidden, even for the creator and even after later redraws by fillInfo.
     */
    private boolean toManage;

    /**
     * Latest known meeting record. It stays null until the intent supplies one or the first query
     * succeeds, which is why onClick ignores taps while it is null.
     */
    private VMeetingInfoVO meetingInfo;
    private MemberAdapter memberAdapter;

    /**
     * More dialog with edit and delete. It is built once so its listeners are set only once, while
     * its button visibility is refreshed on every show.
     */
    private Dialog dMore;
    /**
     * Set by fillInfo from the mode config and the status; status 0 or 1 blocks deletion whatever
     * the config says.
     */
    private boolean canDel;
    private boolean canEdit;
    private Dialog dDel;
    private Dialog dInvite;
    /**
     * Read from the intent and passed to checkInOtherMeeting when joining. It is separate from
     * meetingInfo.imGroupId, which is used for contact selection.
     */
    private String imGroupId;

    /**
     * Request code for the edit screen; a RESULT_OK return triggers a reload of the meeting.
     */
    private final int REQ_CODE_EDIT = 10001;
    /**
     * Request code for the contact picker; its returned id list feeds inviteContact.
     */
    private final int REQ_CODE_CHOOSE_CONTACT = 10002;

    /**
     * Id used for the query, manage, begin and join calls. It is taken from meetingInfo when one
     * is passed, otherwise from the "meetingId" extra.
     */
    private String meetingId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_link_ordered);

        toManage = getIntent().getBooleanExtra("toManageMeeting",false);

        memberAdapter = new MemberAdapter(mThis);
        RecyclerView rvMember = mHolder.getView(R.id.rv_member);
        rvMember.setLayoutManager(new LinearLayoutManager(mThis, RecyclerView.HORIZONTAL, false));
        rvMember.setAdapter(memberAdapter);

        // The meeting object arrives under the "classId" key. When it is absent only the id is
        // known, and the screen stays unfilled until refreshMeeting returns.
        meetingInfo = (VMeetingInfoVO) getIntent().getSerializableExtra("classId");
        imGroupId = getIntent().getStringExtra("imGroupId");
        if (meetingInfo == null) {
            meetingId = getIntent().getStringExtra("meetingId");
        } else {
            meetingId = meetingInfo.id;
            fillInfo();
        }
        // The meeting is always fetched again, even when one was passed in, so status and roles
        // are current; false means redraw only, with no join.
        refreshMeeting(false);
        if (toManage){
            mHolder.setVisible(R.id.layout_normal_btm,false);
            mHolder.setVisible(R.id.layout_manage_btm,true);
            mHolder.setVisible(R.id.btn_more,false);
        }
    }

    /**
     * 填充数据
     */
    private void fillInfo() {
        // A missing mode config is replaced by a default instance so the flag reads below cannot
        // throw; that instance's field defaults then decide canDel and canEdit.
        VMeetingModeConfig config = meetingInfo.modeConfig;
        if (config == null) {
            config = new VMeetingModeConfig();
        }
        // Example: detailPageDelete true with status 2 allows delete, while the same config with
        // status 0 or 1 does not.
        canDel = config.detailPageDelete && meetingInfo.status != 1 && meetingInfo.status != 0;
        canEdit = config.detailPageEdit;
        if (canDel || canEdit) {
            // The more button shows only when an action exists, the screen is not in manage mode
            // and the logged-in user created the meeting.
            mHolder.setVisible(R.id.btn_more, !toManage && TextUtils.equals(ImSdk.getInstance().userId, meetingInfo.creatorId));
        } else {
            mHolder.setVisible(R.id.btn_more, false);
        }
        mHolder.setText(R.id.tv_meeting_name, meetingInfo.name);
        mHolder.setText(R.id.tv_time, TimeUtils.gg_long_3_str(meetingInfo.beginTime) + " - " + TimeUtils.gg_long_3_str(meetingInfo.endTime));

       // The creator sees the host key after the room number, as number, "(", the host password
       // label, the key, ")"; everyone else sees the bare number.
       String num =  meetingInfo.meetingNumber;
        if (TextUtils.equals(ImUtils.getLoginUserId(), meetingInfo.creatorId)) {
            num = meetingInfo.meetingNumber + "(" + getString(R.string.vmeeting_act_host_pwd_colon) + meetingInfo.manageKey+")";
        }

        mHolder.setText(R.id.tv_meeting_room_num, num);
        mHolder.setText(R.id.tv_join_type, makePublicType());
        mHolder.setText(R.id.tv_meeting_creator, meetingInfo.creatorName);
        // For the creator the start button is relabelled as join unless status is 8, where it
        // keeps its layout text and onClick begins the meeting. For anyone else the start button
        // is hidden and the invite button becomes a join button.
        if (TextUtils.equals(ImSdk.getInstance().userId, meetingInfo.creatorId)) { //主持人
            if (meetingInfo.status != 8) {
                mHolder.setText(R.id.btn_start, getString(R.string.vmeeting_ordered_btn_join));
            }
        } else { //非主持人
            mHolder.setVisible(R.id.btn_start, false);
            mHolder.setText(R.id.btn_invite, getString(R.string.vmeeting_ordered_btn_join));
        }

        // joinRange 1 shows private and 2 shows in-company; any other value shows public. Private
        // meetings also hide layout_hide_for_private.
        String joinRange = getString(R.string.vmeeting_ordered_range_public);
        if (meetingInfo.joinRange == 1) {
            joinRange = getString(R.string.vmeeting_ordered_range_private);
        } else if (meetingInfo.joinRange == 2) {
            joinRange = getString(R.string.vmeeting_ordered_range_in_company);
        }
        mHolder.setText(R.id.tv_join_range, joinRange);
        mHolder.setVisible(R.id.layout_hide_for_private, meetingInfo.joinRange != 1);

        // joinRole 2 shows guest; every other value shows audience.
        String joinRole = getString(R.string.vchat_audience);
        if (meetingInfo.joinRole == 2) {
            joinRole = getString(R.string.vchat_guest);
        }
        mHolder.setText(R.id.tv_join_role, joinRole);

        mHolder.setText(R.id.tv_need_confirm, meetingInfo.publicType == 3
                ? getString(R.string.vmeeting_ordered_need_host_agree)
                : getString(R.string.vmeeting_ordered_straight_join));

        // The creator is always first in the horizontal member list, followed by comperesUser when
        // present; no duplicate check is made.
        ArrayList<VMeetingUser> members = new ArrayList<>();
        VMeetingUser creator = new VMeetingUser();
        creator.userId = meetingInfo.creatorId;
        creator.userName = meetingInfo.creatorName;
        creator.userHeadPic = meetingInfo.creatorHeadPic;
        members.add(creator);
        if (meetingInfo.comperesUser != null) members.addAll(meetingInfo.comperesUser);
        memberAdapter.update(members);

        // Audience names are joined with the Chinese enumeration comma. With no audience, both the
        // list and its title are hidden.
        ArrayList<String> audienceNames = new ArrayList<>();
        if (meetingInfo.audiencesUser != null) {
            for (VMeetingUser audiencesUser : meetingInfo.audiencesUser) {
                audienceNames.add(audiencesUser.userName);
            }
        }
        mHolder.setVisible(R.id.tv_audience_list, audienceNames.size() > 0);
        mHolder.setVisible(R.id.tv_title_audience_list, audienceNames.size() > 0);
        mHolder.setText(R.id.tv_audience_list, TextUtils.join("、", audienceNames));
        // allowJoinPwd 1 shows the password rows and hides the confirmation rows; any other value
        // does the reverse.
        mHolder.setVisible(R.id.tv_need_confirm, meetingInfo.allowJoinPwd !=1);
        mHolder.setVisible(R.id.tv_title_need_confirm, meetingInfo.allowJoinPwd != 1);
        mHolder.setVisible(R.id.tv_join_pwd, meetingInfo.allowJoinPwd == 1);
        mHolder.setVisible(R.id.tv_title_join_pwd, meetingInfo.allowJoinPwd == 1);

        //只有主持人才显示密码
        if (meetingInfo.currentUserRole ==1) {
            mHolder.setText(R.id.tv_join_pwd, meetingInfo.joinPwd);
        } else {
            mHolder.setText(R.id.tv_join_pwd, getString(R.string.vchat_enabled));
        }
    }

    /**
     * publicType 3 maps to ask, 2 to disallow, and anything else to auto; the same check for 3
     * also drives tv_need_confirm in fillInfo.
     */
    private String makePublicType() {
        return meetingInfo.publicType == 3
                ? getString(R.string.vmeeting_setting_join_setting_ask)
                : meetingInfo.publicType == 2
                ? getString(R.string.vmeeting_setting_join_setting_disallow)
                : getString(R.string.vmeeting_setting_join_setting_auto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either screen are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQ_CODE_EDIT) {
            refreshMeeting(false);
        } else if (requestCode == REQ_CODE_CHOOSE_CONTACT) {
            // The SDK listener parses the picker result; a null or empty list sends no request.
            ArrayList<String> ids = AgoraVideoSdk.getInstance().agoraVideoSdkListener.parseResultIdList(data);
            if (ids == null || ids.size() == 0) return;
            inviteContact(ids);
        }
    }

    /**
     * Posts the chosen ids, with the current user and meeting id, to the invitation endpoint; the
     * id list goes into the JSON body as an array. A toast reports success or the server error,
     * and onDone hides progress in both cases.
     */
    private void inviteContact(ArrayList<String> ids) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(mThis, R.string.vmeeting_act_invite_suc);
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.addInvitation(), listener);
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", ImSdk.getInstance().userId);
        param.put("meetingId", meetingInfo.id);
        param.put("invitationUserIds", ids);
        request.setJsonObject(param);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    @Override
    public void onClick(View v) {
        if (meetingInfo == null) return;
        int id = v.getId();
        if (id == R.id.btn_more) {
            showMoreDialog();
        } else if (id == R.id.btn_invite) {
            // For non-creators this button was relabelled as join by fillInfo, so it fetches and
            // joins. For the creator the SDK listener decides, and only a true result from
            // useDefaultInvite opens the built-in invite dialog.
            if (TextUtils.equals(ImSdk.getInstance().userId, meetingInfo.creatorId)) {
                //邀请
                if (AgoraVideoSdk.getInstance().agoraVideoSdkListener.useDefaultInvite(mThis, meetingId)) {
                    showInviteDialog();
                }
            } else {
                //到已开始页
                refreshMeeting(true);
            }
        }else if (id == R.id.btn_manage){
            showManageDialog();
        } else if (id == R.id.btn_start) {
            // Status 8 first asks the server to begin the meeting; any other status runs a fresh
            // query that joins on success.
            if (meetingInfo.status == 8) {
                beginMeeting(meetingInfo.id);
            } else {
                refreshMeeting(true);
            }
        }
    }


    /**
     * 刷新会议信息
     *
     * @param join 是否执行加入操作
     */
    private void refreshMeeting(boolean join) {
        // GET with meetingId appended to the query URL. On success the parsed record replaces
        // meetingInfo and the screen is redrawn before any join, so joinMeeting checks the fresh
        // status. A null parse keeps the old data and skips the join.
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                VMeetingInfoVO meeting = JSON.parseObject(data, VMeetingInfoVO.class);
                if (meeting == null) return;
                meetingInfo = meeting;
                fillInfo();
                if (join) {
                    joinMeeting();
                }
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2QueryInfo() + meetingId, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * 加入视频会议
     */
    private void joinMeeting() {
        //记录来源
        AgoraVideoSpUtils.saveRecordJoinPath(3);
        // The join source is saved before these checks, so it is recorded even when status 8 or a
        // local block stops the join.
        if (meetingInfo.status == 8) {
            ToastUtil.showToast(mThis,getString(R.string.vmeeting_join_err_no_start));
            return;
        }
        // A true result from localBlockJoin stops here with no further message from this screen.
        if(VideoLinkUtils.localBlockJoin(mThis, meetingInfo)){
            return;
        }
        // No progress dialog is shown for this step. On success this screen finishes; on error the
        // message is toasted and the user stays on the detail page.
        VMeetingUtils.checkInOtherMeeting(meetingId, mThis, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                finish();
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
            }
        }, imGroupId, null);
    }

    /**
     * Unlike the more, delete and invite dialogs, a new input dialog is built on every call.
     */
    private void showManageDialog(){
        final Dialog dialog = new Dialog(mThis, R.style.DimDialog);
        View v = getLayoutInflater().inflate(R.layout.dialog_vmeeting_input,null);
        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        tv.setText(getString(R.string.vmeeting_ordered_plz_input_manage_pwd));
        dialog.setContentView(v);

        final EditText etInput = (EditText) v.findViewById(R.id.et_room_num);
        // Puts the cursor after any text the layout starts with.
        etInput.setSelection(etInput.getText().length());
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw input, even when empty, is sent as is. The dialog stays open until the
                // server accepts the key.
                String inputStr = etInput.getText().toString();
                manageMeeting(inputStr, dialog);
            }
        });
        dialog.show();
    }


    /**
     * roomNum carries the typed host key and is sent as manageKey together with the meeting and
     * user ids.
     */
    private void manageMeeting(String roomNum, final Dialog manageDialog) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                CommonUtils.hideKeyboard(mThis);
                manageDialog.dismiss();
                // If the activity is finishing when the reply arrives, the keyboard and input
                // dialog are still cleared, but no room is joined.
                if(isFinishing()){
                    return;
                }
                VMeetingUtils.joinRoom(meetingId, mThis);
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.meetingV2Manage(), listener);
        HashMap<String, Object> param = new HashMap<>();
        param.put("manageKey",roomNum);
        param.put("meetingId",meetingId);
        param.put("userId",ImSdk.getInstance().userId);
        request.setJsonObject(param);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }
    private void showMoreDialog() {
        // The dialog is built once, sits at the bottom of the screen and spans the full width.
        if (dMore == null) {
            final Dialog dialog = new Dialog(mThis, R.style.DimDialog);
            dialog.setContentView(R.layout.dialog_video_link_ordered_more);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dMore = dialog;

            dMore.findViewById(R.id.btn_edit).setOnClickListener(v1 -> {
                // The current meetingInfo is passed under "classId" with REQ_CODE_EDIT, so a
                // successful edit reloads this screen.
                startActivityForResult(new Intent(mThis, OrderVideoLinkActivity.class).putExtra("classId", meetingInfo), REQ_CODE_EDIT);
                dMore.dismiss();
            });
            dMore.findViewById(R.id.btn_del).setOnClickListener(v1 -> {
                showDelDialog();
                dialog.dismiss();
            });
            dMore.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> dMore.dismiss());
        }
        // Visibility is reapplied on every show because a refresh can change canDel and canEdit
        // after the dialog was built.
        dMore.findViewById(R.id.btn_del).setVisibility(canDel ? View.VISIBLE : View.GONE);
        dMore.findViewById(R.id.btn_edit).setVisibility(canEdit ? View.VISIBLE : View.GONE);
        dMore.show();
    }

    private void showDelDialog() {
        // The confirmation dialog is cached. Its right button starts deleteMeeting, whose success
        // closes the whole activity.
        if (dDel == null) {
            final Dialog dialog = new Dialog(mThis, R.style.DimDialog);
            View v = getLayoutInflater().inflate(R.layout.dialog_common_ask, null);
            ViewHolder holder = ViewHolder.get(mThis, v);
            dialog.setContentView(v);
            dDel = dialog;
            holder.setText(R.id.tv_message, getString(R.string.vmeeting_ordered_confirm_delete_meeting));
            holder.setText(R.id.btn_left, getString(R.string.cancel));
            holder.setOnClickListener(R.id.btn_left, v1 -> dDel.dismiss());

            holder.setText(R.id.btn_right, getString(R.string.delete));
            holder.setOnClickListener(R.id.btn_right, v1 -> deleteMeeting());
        }
        dDel.show();
    }

    private void showInviteDialog() {
        if (dInvite == null) {
            View v = getLayoutInflater().inflate(R.layout.dialog_video_link_ordered_invite, null);
            ViewHolder holder = ViewHolder.get(mThis, v);
            // The SDK listener's share config decides which channels appear. Since the dialog is
            // built once, the config is read only on the first open.
            DetailShareConfig shareConfig = AgoraVideoSdk.getInstance().agoraVideoSdkListener.makeDetailShareConfig();
            holder.setVisible(R.id.btn_contact, shareConfig.contact);
            holder.setVisible(R.id.btn_wechat, shareConfig.wx);
            holder.setVisible(R.id.btn_sms, shareConfig.sms);
            holder.setVisible(R.id.btn_link, shareConfig.copyUrl);
            holder.setVisible(R.id.btn_send_friend, shareConfig.imGroup);
            holder.setVisible(R.id.btn_apply_activity, shareConfig.applyActivity);

            dInvite = DialogUtils.makeBottomDialog(mThis, v);
            // The codes 1003, 1001 and 1002 pick the WeChat, SMS and copy-link branches in
            // fetchInviteText.
            holder.setOnClickListener(R.id.btn_wechat, v1 -> fetchInviteText(1003));
            holder.setOnClickListener(R.id.btn_sms, v12 -> fetchInviteText(1001));
            holder.setOnClickListener(R.id.btn_link, v13 -> fetchInviteText(1002));
            // Opens the SDK's guest picker with an empty preselection list; the result comes back
            // in onActivityResult under REQ_CODE_CHOOSE_CONTACT.
            holder.setOnClickListener(R.id.btn_contact, v14 -> {
                //选联系人
                AgoraVideoSdk.getInstance().agoraVideoSdkListener.goSelMeetingGuest(mThis, REQ_CODE_CHOOSE_CONTACT, new ArrayList<HashMap<String,String>>(), 0, makeSelExtra());
            });
            holder.setOnClickListener(R.id.btn_cancel, v15 -> dInvite.dismiss());
            holder.setOnClickListener(R.id.btn_send_friend, v16 -> {
                VMeetingUtils.share(meetingInfo, mThis);
            });
            holder.setOnClickListener(R.id.btn_apply_activity,v16 -> {
                goApplyActivity();
                dInvite.dismiss();
            });
        }
        dInvite.show();
    }
    /**
     * Tells the picker which class started it and gives it the meeting's IM group id.
     */
    private SelGuestExtra makeSelExtra() {
        SelGuestExtra extra = new SelGuestExtra();
        extra.fromClass = getClass().getName();
        extra.imGroupId = meetingInfo.imGroupId;

        return extra;
    }

    /**
     * 删除视频会议
     */
    private void deleteMeeting() {
        // GET with the meeting id appended; success toasts and closes the screen, and failure
        // shows the server message.
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(mThis, R.string.vmeeting_oredered_delete_suc);
                finish();
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2Del() + meetingInfo.id, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * 开始预约视频会议
     *
     * @param meetingId 会议id
     */
    private void beginMeeting(String meetingId) {
        // Unlike the other requests, progress is hidden in onSuccess and onError, and onDone does
        // nothing.
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                // Setting status to 1 locally lets joinMeeting pass its status 8 check without
                // another query.
                meetingInfo.status = 1;
                joinMeeting();
                mDialog.dismiss();
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
                mDialog.dismiss();
            }

            @Override
            public void onDone() {
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2Begin() + meetingId, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Binds the creator-plus-comperes list built by fillInfo into rows with a round avatar and a
     * name.
     */
    private class MemberAdapter extends CommonRecyclerAdapter<VMeetingUser> {

        public MemberAdapter(Context ctx) {
            super(ctx);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_order_meeting_choose_member, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder2 = ViewHolder.get(mThis, holder.itemView);
            ImageView img = holder2.getView(R.id.iv_head);

            VMeetingUser user = getItem(position);
            GlideUtils.loadCircle(mThis, user.userHeadPic, img, R.drawable.ic_default_head);

            String name = user.userName;
            String self = ImUtils.getLoginUserId();
            // The "me" suffix is added only when the viewer is the creator and the row's userId is
            // theirs, so non-creators never see it.
            if (TextUtils.equals(self, meetingInfo.creatorId) && TextUtils.equals(self, user.userId)) {
                name += getString(R.string.vmeeting_bracket_me);
            }
            holder2.setText(R.id.tv_name, name);
            holder2.setTextColor(R.id.tv_name, 0xFF212121);
            // Clears any click listener on the recycled row so member rows stay inert.
            holder2.getConvertView().setOnClickListener(null);
        }
    }


    /**
     * 打开创建报名活动页
     */
    private void goApplyActivity() {
        // Builds the enrollment page URL from the IM base URL with the user id, this meeting as
        // superiorId, the meeting name as title and the access token. Only the name is
        // URL-encoded. The light-app screen then opens it.
        String url = PollingURLs.IM_BASE_URL+"generalEnrollMobile/web/#/createEnroll?&userId="+ImUtils.getLoginUserId()+"&origin=meeting&app=VCS&superiorId="+meetingInfo.id+"&title="+Uri.encode(meetingInfo.name)+"&token="+ImSdk.getInstance().accessToken;
        CommonPaths.ActivityLightApp.create()
                .setUrl(url)
                .start(mThis);
    }

    /**
     * Fetches the meeting's invitation texts and then acts on the chosen channel; an action code
     * outside the three handled ones only shows and hides progress.
     */
    private void fetchInviteText(final int action) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                // A reply arriving while the activity is finishing is dropped.
                if (isFinishing()) return;
                InvitationText text = JSON.parseObject(data, InvitationText.class);
                if (action == 1001) {
                    //SMS
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // An "sms:" URI with no number opens the messaging app with only the body
                    // filled in.
                    intent.setData(Uri.parse("sms:"));
                    intent.putExtra("sms_body", text.smsContent);
                    startActivity(intent);
                } else if (action == 1003) {
                    //微信
                    String wxUrl = text.makeWxPage(meetingInfo.id);
                    // The share title is the current user's name followed by the invite text; the
                    // description and page URL come from the fetched invitation.
                    AgoraVideoSdk.getInstance().agoraVideoSdkListener.shareUrlToWx(mThis, ImSdk.getInstance().userName + getString(R.string.vmeeting_act_invite_you_to_meeting), text.wxContent, wxUrl);
                } else if (action == 1002) {
                    //链接
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies copyContent as plain text under the label "invite" and confirms this
                    // with a toast.
                    cmb.setPrimaryClip(ClipData.newPlainText("invite", text.copyContent));
                    ToastUtil.show(mThis, getString(R.string.vmeeting_ordered_link_copied));
                }
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.getMeetingInviteText() + meetingInfo.id, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }
}

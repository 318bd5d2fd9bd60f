/*
 * Shows the settings screen for one member of a group chat, where the current user can make that
 * member a manager or remove the role, lift or set a ban, and remove the member from the group.
 * onCreate loads the locally cached group record and its member list, stored as JSON, then works
 * out the current user's role and the target member's role. Those two roles set the manager switch
 * and decide which controls are visible. A server query then fills in the ban state and checks
 * that the member is still in the group. Each action calls a SessionGroup method or sends a Volley
 * request, and on success updates the in-memory member list, the cached group record or the shared
 * isBanned flag.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.GJson;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.common.widget.UISwitchButton;
import com.bellalia.common.widget.alertview.AlertView;
import com.bellalia.common.widget.alertview.OnItemClickListener;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.GroupUserModel;
import com.bellalia.imsdk.entity.UpdateGroup2Bean;
import com.bellalia.imsdk.entity.event.GroupFinishEvent;
import com.bellalia.imsdk.net.ImCommonRequest;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.net.SessionGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ImMemberSetActivity extends BellaLiaBaseActivity implements View.OnClickListener,
                                                                       OnItemClickListener,
                                                                       CompoundButton.OnCheckedChangeListener {
    private static final String TAG = ImMemberSetActivity.class.getSimpleName();

    /**
     * Matches the result of SetBannedTimeActivity in onActivityResult.
     */
    protected static final int REQUEST_CODE_SET_BANNED =     1001;
    private TextView tv_remove;
    private Button   back_btn;
    private TextView tv_banned;
    private RelativeLayout im_set_banned_ray;
    private RelativeLayout im_manager_banned_ray;
    private UISwitchButton set_manager;
    /**
     * Decides whether tapping the banned row offers an unban sheet or opens the ban-time screen.
     * It is set by the server query, by an OK result from that screen, and by a successful unban.
     */
    private boolean isBanned;
    private String groupId;
    private ChatGroupPo  chatGroupPo;
    AlertView mAlertView;
    /**
     * Role of the logged-in user in this group, read in initView. It stays 0 when that user is not
     * in the cached member list.
     */
    private int userRole;
    private String mUserId;
    /**
     * The default of 3 makes a target member who is missing from the cached list count as a
     * non-manager.
     */
    private int patientRole = 3;// role: 1 群主, 2 管理员, 3 非管理员

    /**
     * Parsed from chatGroupPo.groupUsers. The manager callbacks change a member's role in place
     * and then write the whole list back into the group record.
     */
    List<GroupInfo2Bean.Data.UserInfo> groupUserList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_member_set_activity);
        // The group id and the target member's id both come from intent extras and are passed to
        // every server call below.
        groupId = getIntent().getStringExtra("intent_extra_group_id");
        mUserId = getIntent().getStringExtra("userId");
        ChatGroupDao db = new ChatGroupDao();
        chatGroupPo = db.queryForId(groupId);
        // Without a cached group record there is no member list to take roles from, so the screen
        // closes before any view is set up or any request is sent.
        if (null == chatGroupPo) {
            finish();
            return;
        }
        initView();

        getGroupUser();
    }

    private void initView() {
        back_btn = (Button) getViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        im_set_banned_ray = (RelativeLayout) getViewById(R.id.im_set_banned_ray);
        im_set_banned_ray.setOnClickListener(this);
        tv_banned = (TextView) getViewById(R.id.tv_banned);
        set_manager = (UISwitchButton) getViewById(R.id.set_manager);
        tv_remove = (TextView) getViewById(R.id.tv_remove);
        tv_remove.setOnClickListener(this);
        set_manager.setOnCheckedChangeListener(this);
        im_manager_banned_ray = (RelativeLayout) getViewById(R.id.im_manager_banned_ray);
        // If the stored JSON is empty or null, fastjson returns null here, so an empty list is put
        // in its place and the role loops below simply find no match.
        groupUserList = JSON.parseArray(chatGroupPo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
        if (groupUserList == null) {
            groupUserList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
        }

        for (int i = 0; i < groupUserList.size(); i++) {
            if (groupUserList.get(i).id.equals(ImSdk.getInstance().userId)) {
                userRole = groupUserList.get(i).role;
                break;
            }
        }

        for (int i = 0; i < groupUserList.size(); i++) {
            if (groupUserList.get(i).id.equals(mUserId)) {
                patientRole = groupUserList.get(i).role;
                break;
            }
        }

        // Any role other than 3, meaning owner or manager, shows the switch as on.
        if (patientRole == 3) {
            set_manager.setChecked(false, false);
        } else {
            set_manager.setChecked(true, false);
        }

        // Examples: an owner (1) sees both the manager row and the remove button. A manager (2)
        // viewing a plain member (3) sees only the remove button. A manager viewing another
        // manager sees neither.
        if (userRole == 1){
            im_manager_banned_ray.setVisibility(View.VISIBLE);
            tv_remove.setVisibility(View.VISIBLE);
        } else {
            if (patientRole == 3 && userRole != 3){
                tv_remove.setVisibility(View.VISIBLE);
            } else {
                tv_remove.setVisibility(View.GONE);
            }
            im_manager_banned_ray.setVisibility(View.GONE);
        }
    }

    public void alertShow(View view) {
        // Builds an action sheet with a cancel button and a single unban option. The activity is
        // passed as both the context and the item listener.
        mAlertView = new AlertView(null, null, getString(R.string.im_btn_cancel), new String[]{getString(R.string.im_lift_the_ban)}, this, AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Since the sheet has only one option, any position other than cancel lifts the ban.
        if (position != -1) {// -1 为取消按钮
            setBannedTime();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.im_set_banned_ray) {
            // A member who is already banned is offered an unban. Otherwise the ban-time screen
            // opens and reports back through onActivityResult.
            if (isBanned) {
                alertShow(v);
            } else {
                Intent intent = new Intent(this, SetBannedTimeActivity.class);
                intent.putExtra("userId", mUserId);
                intent.putExtra("intent_extra_group_id", groupId);
                startActivityForResult(intent, REQUEST_CODE_SET_BANNED);
            }
        } else if (id == R.id.tv_remove) {

            // Confirmation dialog: the first button sends the removal request and the second
            // button only dismisses the dialog.
            final MessageDialog deleteDialog = new MessageDialog(this, null, getString(R.string.button_sure_default),
                    getString(R.string.im_btn_cancel), getString(R.string.im_sure_remove_user));
            deleteDialog.setBtn1ClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                    executeUpdateTask();
                }
            });
            deleteDialog.setBtn2ClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();
            deleteDialog.btn1.setTextColor(getResources().getColor(R.color.color_banned_time));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SET_BANNED:
                // Only RESULT_OK marks the member as banned; cancelling the ban-time screen leaves
                // the current state unchanged.
                if (resultCode == RESULT_OK) {
                    isBanned = true;
                    tv_banned.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the manager switch is handled here, so check changes from other buttons are
        // ignored.
        if (buttonView.getId() == R.id.set_manager) {
            if (isChecked) {
                addManager();
            } else {
                cancelManager();
            }
        }
    }

    /**
     * Sends a one-element id list to the server. On success it sets that member's role to 2 and
     * saves the serialized list back into the cached group record, so the screen shows the new
     * role when opened again. On error it turns the switch back off.
     */
    private void addManager() {
        SessionGroup sessionGroup = new SessionGroup(this);
        List<String> userIds = new ArrayList<String>();
        userIds.add(mUserId);
        SimpleResultListenerV2 callback = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String content) {
                ToastUtil.showToast(mThis, R.string.im_set_manager_success);
                set_manager.setChecked(true, false);
                for (int i = 0; i < groupUserList.size(); i++) {
                    if (mUserId.equals(groupUserList.get(i).id)) {
                        groupUserList.get(i).role = 2;
                        break;
                    }
                }
                chatGroupPo.groupUsers = JsonMananger.beanToJson(groupUserList);
                new ChatGroupDao().saveGroup(chatGroupPo);
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
                set_manager.setChecked(false, false);
            }
        };
        sessionGroup.addManager(userIds, groupId, callback);
    }

    /**
     * Mirrors addManager: on success it sets role 3 and saves the group record, and on error it
     * turns the switch back on.
     */
    public void cancelManager() {
        SessionGroup sessionGroup = new SessionGroup(this);
        List<String> userIds = new ArrayList<String>();
        userIds.add(mUserId);
        SimpleResultListenerV2 callback = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String content) {
                ToastUtil.showToast(mThis, R.string.im_cancel_manager_success);
                set_manager.setChecked(false, false);
                for (int i = 0; i < groupUserList.size(); i++) {
                    if (mUserId.equals(groupUserList.get(i).id)) {
                        groupUserList.get(i).role = 3;
                        break;
                    }
                }
                chatGroupPo.groupUsers = JsonMananger.beanToJson(groupUserList);
                new ChatGroupDao().saveGroup(chatGroupPo);
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
                set_manager.setChecked(true, false);
            }
        };
        sessionGroup.delManager(userIds, groupId, callback);
    }

    // 解禁
    private void setBannedTime() {
        SessionGroup sessionGroup = new SessionGroup(this);
        SimpleResultListenerV2 callback = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String content) {
                ToastUtil.showToast(mThis, R.string.im_lift_the_ban_success);
                isBanned = false;
                tv_banned.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
            }
        };
        // Passing false with an empty time lifts the ban. The banned label is hidden only after
        // the server reports success.
        sessionGroup.setPersonalBanned(groupId, mUserId, false, "", callback);
    }

    // 获取群成员用户信息
    private void getGroupUser() {
        // The loading dialog is dismissed in both callbacks.
        mDialog.show();
        SessionGroup sessionGroup = new SessionGroup(this);
        SimpleResultListenerV2 callback = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String content) {
                mDialog.dismiss();
                GroupUserModel groupUserModel = JsonMananger.jsonToBean(content, GroupUserModel.class);
                if (groupUserModel != null) {
                    // An isDelete value of "1" means the member has left the group, so the screen
                    // shows a message and closes instead of showing ban state.
                    if (!TextUtils.isEmpty(groupUserModel.isDelete) && "1".equals(groupUserModel.isDelete)){
                        ToastUtil.show(mThis, getString(R.string.im_user_not_in_group));
                        finish();
                        return;
                    }
                    // An empty or missing ban end time means the member is not banned, and any
                    // value shows the banned label. If parsing fails and the model is null, the
                    // current state is left unchanged.
                    if (TextUtils.isEmpty(groupUserModel.getBannedEndTime())) {
                        isBanned = false;
                        tv_banned.setVisibility(View.GONE);
                    } else {
                        isBanned = true;
                        tv_banned.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String error) {
                mDialog.dismiss();
                ToastUtil.showToast(mThis, error);
            }
        };
        sessionGroup.getGroupUser(groupId, mUserId, callback);
    }

    // 将该成员移出群
    private void executeUpdateTask() {
        mDialog.show();
        RequestQueue queue = VolleyUtil.getQueue(mThis);
        // The server gets the group id, the current user as the one doing the removal, and the
        // target member as the one being removed.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("gid", groupId);
        params.put("fromUserId", ImSdk.getInstance().userId);
        String url = PollingURLs.delGroupUser();
        params.put("toUserId", mUserId);
        StringRequest request = new ImCommonRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                mDialog.dismiss();
                UpdateGroup2Bean g = GJson.parseObject(json, UpdateGroup2Bean.class);
                if (g != null) {
                    // A resultCode of 1 means the member was removed. A GroupFinishEvent is posted
                    // for any subscribers before this screen closes. Other codes show the server's
                    // message, and a response that fails to parse only dismisses the loading
                    // dialog.
                    if (g.resultCode == 1) {
                        ToastUtil.showToast(mThis, R.string.im_remove_user_success);
                        EventBus.getDefault().post(new GroupFinishEvent());
                        ImMemberSetActivity.this.finish();
                    } else {
                        ToastUtil.showToast(mThis, g.resultMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialog.dismiss();
                ToastUtil.showErrorNet(mThis);
            }
        });
        // Volley's policy here uses a 20-second timeout, zero retries and no backoff, so a removal
        // request is sent only once.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 0.0f));
        queue.add(request);
    }
}

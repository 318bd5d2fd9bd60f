/*
 * Lets the user pick contacts from a server-provided list, and then either creates a single or
 * group chat, invites the picked users into an existing group, or returns the picked users to the
 * caller. The launch extras read in initView set the title, whether only one user may be picked,
 * and which of these outcomes the right menu triggers. Loading is two chained POST requests:
 * fetchIdList gets user ids, and only a non-empty result makes fetchGroupUserInfo load their
 * profiles into the adapter. onItemClick keeps mSelectedList (ids) and mCommonUserList (user
 * objects) in step with the adapter's selected flags, and the SessionGroup callback closes the
 * screen once a group is created or opened.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.CreateGroupChatAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.CommonUserPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.router.imdemo.proxy.IMDemoPaths;
import com.bellalia.router.patientCircle.proxy.PatientCirclePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateGroupChatActivity extends ImBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Button back_btn;
    private TextView title;
    private TextView right_menu;
    private ListView lv_contacts;
    private String mUserType;
    private CreateGroupChatAdapter mAdapter;
    /**
     * Shared SessionGroup for create and add requests; its results arrive through callback, which
     * initView attaches before any click can use it.
     */
    SessionGroup groupTool;

    /**
     * Ids of the picked users, in pick order; onItemClick updates it together with mCommonUserList
     * so both always describe the same selection.
     */
    private List<String> mSelectedList;
    private boolean mSingle;
    private int mCount;
    private boolean mCreate;
    private int mFromType;//1,选择参会人
    private List<CommonUserPo> mCommonUserList;//选择参会人
    /**
     * inviteConfirm, isManager and sessionType are only read by addUserToGroup, to choose between
     * returning the ids and adding them directly.
     */
    private boolean inviteConfirm;
    private boolean isManager;
    private int sessionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_create_group_chat);
        initView();
        mSelectedList = new ArrayList<>();
        mCommonUserList = new ArrayList<>();
    }

    private void initView() {
        back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        right_menu = (TextView) findViewById(R.id.right_menu);
        right_menu.setOnClickListener(this);

        lv_contacts = (ListView) findViewById(R.id.lv_contacts);
        lv_contacts.setOnItemClickListener(this);

        mUserType = getIntent().getStringExtra("userType");
        mSingle = getIntent().getBooleanExtra("radio", false);
        mCreate = getIntent().getBooleanExtra("create", true);
        mCount = getIntent().getIntExtra("count", Integer.MAX_VALUE);
        inviteConfirm = getIntent().getBooleanExtra("inviteConfirm", false);
        isManager = getIntent().getBooleanExtra("isManager", false);
        sessionType = getIntent().getIntExtra("sessionType", 0);

        // The create and radio extras choose between the single-chat, group-chat and invite
        // titles; fromType 1 is checked afterwards, so its title replaces any of these.
        if (mCreate) {
            if (mSingle) {
                title.setText(getString(R.string.im_create_single_chat));
            } else {
                title.setText(getString(R.string.im_create_group_chat));
            }
        } else {
            title.setText(getString(R.string.im_invite_user_to_group));
        }

        mFromType = getIntent().getIntExtra("fromType", 0);
        if (mFromType == 1) {
            title.setText(getString(R.string.im_create_a_video_conference));
        }

        mAdapter = new CreateGroupChatAdapter(this);
        lv_contacts.setAdapter(mAdapter);
        groupTool = new SessionGroup(this);
        groupTool.setCallback(callback);
        // The list stays empty until both chained requests succeed; onDone is empty in both
        // listeners, so nothing extra runs when a request completes.
        fetchIdList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.right_menu) {
            //添加参会人
            if (mFromType == 1) {
                // In participant-picking mode, builds one map per picked user with id, name and
                // avatar, plus blank hospital, department and title fields, and returns them as a
                // JSON string under "json" with RESULT_OK; with nothing picked, it only shows a
                // toast and the screen stays open.
                List<Map<String, Object>> commonUserList = new ArrayList<>();
                if (mSelectedList.size() == 0) {
                    ToastUtil.show(mThis, getString(R.string.im_please_select_user));
                } else {
                    Intent intent = new Intent();
                    for (int i = 0; i < mCommonUserList.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", mCommonUserList.get(i).id);
                        map.put("name", mCommonUserList.get(i).name);
                        map.put("pic", mCommonUserList.get(i).headPic);
                        map.put("hospitalId", "");
                        map.put("hospitalName", "");
                        map.put("departId", "");
                        map.put("departments", "");
                        map.put("title", "");
                        commonUserList.add(map);
                    }
                    intent.putExtra("json", JsonMananger.beanToJson(commonUserList));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Returning here keeps participant-picking mode from falling through to group
                // creation or invitation.
                return;
            }
            // A single chat always uses biztype "1_1" with createGroup, while a group chat reads
            // "group_biztype" from shared preferences, falling back to "1_1", and uses
            // createGroupChat; both report back through callback.
            if (mCreate) {
                if (mSingle) {
                    groupTool.createGroup(mSelectedList, "1_1");
                } else {
                    String biztype = SharedPreferenceUtil.getString(this, "group_biztype", "1_1");
                    groupTool.createGroupChat(mSelectedList, biztype);
                }
            } else {
                addUserToGroup();
            }
        }
    }

    private void addUserToGroup() {
        //群成员发起邀请，需确认
        if (!isManager && inviteConfirm && sessionType == 8) {
            Intent intent = new Intent();
            // The cast holds because onCreate always assigns an ArrayList to mSelectedList.
            intent.putStringArrayListExtra("idList", (ArrayList<String>) mSelectedList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Otherwise the ids are added directly to the group whose id the caller passed as
            // "intent_extra_group_id".
            groupTool.addGroupUser(mSelectedList, getIntent().getStringExtra("intent_extra_group_id"));
        }
    }


    private void fetchIdList() {
        SimpleResultListenerV2 l = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed as a JSON array of strings; a null or empty array ends
                // the chain here, leaving the list empty.
                List<String> ids = JSON.parseArray(result, String.class);
                if (ids != null && ids.size() > 0) {
                    fetchGroupUserInfo(ids);
                }
            }

            @Override
            public void onDone() {

            }
        };

        // One page only: at most 300 ids of mUserType, starting from preMaxUserId 0; no further
        // page is requested.
        Map<String, Object> params = new HashMap<>();
        params.put("userType", mUserType);
        params.put("pageSize", "300");
        params.put("preMaxUserId", "0");

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, PollingURLs.getIdList(), l);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private void fetchGroupUserInfo(List<String> ids) {
        SimpleResultListenerV2 l = new SimpleResultListenerV2() {

            @Override
            public void onSuccess(String result) {
                // The whole id list is sent under "userId" as one request; users with an empty
                // name are dropped before the rest are handed to the adapter.
                List<CommonUserPo> users = JSON.parseArray(result, CommonUserPo.class);
                if (users != null && users.size() != 0) {
                    List<CommonUserPo> newUsers = new ArrayList<>();
                    for (CommonUserPo user : users) {
                        if (!TextUtils.isEmpty(user.name)) {
                            newUsers.add(user);
                        }
                    }
                    mAdapter.addData(newUsers);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDone() {

            }
        };

        Map<String, Object> params = new HashMap<>();
        params.put("userId", ids);

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, PollingURLs.authUserInfo(), l);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's flag is flipped first, and the branches below read it to decide between
        // add and remove.
        mAdapter.getItem(position).selected = !mAdapter.getItem(position).selected;
        if (mSingle) {
            // In single mode, both lists are cleared and every other row is unflagged, so at most
            // one user stays picked. For example, with A picked, tapping B sets B's flag, clears
            // the lists, unflags A and then adds B, giving [B]. Tapping A again instead turns A's
            // flag off, and the remove branch finds nothing, because the lists were already
            // cleared.
            mSelectedList.clear();
            mCommonUserList.clear();
            for (int i = 0; i < mAdapter.getDataSet().size(); i++) {
                if (i == position) {
                    continue;
                }
                mAdapter.getItem(i).selected = false;
            }
        }

        if (mAdapter.getItem(position).selected) {
            // The contains check stops the same id from being added twice.
            if (!mSelectedList.contains(mAdapter.getItem(position).id)) {
                mSelectedList.add(mAdapter.getItem(position).id);

                mCommonUserList.add(mAdapter.getItem(position));
            }
        } else {
            if (mSelectedList.contains(mAdapter.getItem(position).id)) {
                mSelectedList.remove(mAdapter.getItem(position).id);

                // This removes the same adapter instance that was added alongside the id, so the
                // two lists shrink together.
                mCommonUserList.remove(mAdapter.getItem(position));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    protected SessionGroup.SessionGroupCallback callback = new SessionGroup.SessionGroupCallback() {

        @Override
        public void onGroupInfo(GroupInfo2Bean.Data data, int code) {
            switch (code) {
                case 1://获取群信息成功
                    ChatGroupDao dao = new ChatGroupDao();
                    // If the group already exists in the local ChatGroupDao, the matching chat
                    // screen opens at once: the single-chat route in single mode, otherwise the
                    // community group chat.
                    if (dao.queryForId(data.gid) != null) {
                        if (mSingle) {
                            IMDemoPaths.ActivityPatientSingleChat.create().setIntent_extra_group_id(data.gid)
                                    .setIntent_extra_group_name(data.gname).start(mThis);
                        } else {
                            PatientCirclePaths.ActivityCommunityGroupChat.create().setIntent_extra_group_id(data.gid)
                                    .setIntent_extra_group_name(data.gname).start(mThis);
                        }
                        finish();
                    } else {
                        // If the group is not stored locally, its info is fetched first, saved
                        // through the dao, and only then is the chat opened; if this fetch fails,
                        // onGroupInfoFailed does nothing and the screen stays open.
                        SessionGroup tool = new SessionGroup(mThis);
                        tool.setCallbackNew(new SessionGroup.SessionGroupCallbackNew() {

                            @Override
                            public void onGroupInfo(ChatGroupPo po, int code) {
                                dao.saveGroup(po);
                                if (mSingle) {
                                    IMDemoPaths.ActivityPatientSingleChat.create().setIntent_extra_group_id(data.gid)
                                            .setIntent_extra_group_name(data.gname).start(mThis);
                                } else {
                                    PatientCirclePaths.ActivityCommunityGroupChat.create()
                                            .setIntent_extra_group_id(data.gid)
                                            .setIntent_extra_group_name(data.gname).start(mThis);
                                }
                                finish();
                            }

                            @Override
                            public void onGroupInfoFailed(String msg) {
                            }
                        });
                        tool.getGroupInfoNew(data.gid);
                    }
                    break;
                case 2://获取群信息失败
                    break;
                case 3://创建群成功
                    // After creation succeeds, the caller receives only the number of picked users
                    // under "count".
                    Intent intent = new Intent();
                    intent.putExtra("count", mSelectedList.size());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }

        @Override
        public void onGroupInfoFailed(String msg) {

        }
    };
}

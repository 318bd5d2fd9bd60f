/*
 * Lets the user pick one group member as the group's new owner and then transfers ownership.
 * onCreate loads the group from the local ChatGroupDao. The members cached in the group's
 * groupUsers JSON are then extended page by page from SessionGroup.getUsersByPage, and the list is
 * shown only after the last page arrives. A tap or a result from ManagerSearchActivity sets a
 * single selection, held in mSelectId and mSelectName. Pressing edit_txt then asks for
 * confirmation before SessionGroup.transferOwner is called; on success a GroupTransferEvent is
 * posted and the screen closes.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.DoubleUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.RadioManagerAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.event.GroupTransferEvent;
import com.bellalia.imsdk.net.SessionGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ManagerChangeActivity extends BellaLiaBaseActivity implements View.OnClickListener {

    // 返回
    private Button back_btn;

    private TextView edit_txt;
    private LinearLayout load_view;
    private ProgressBar progressbar;
    private TextView load_txt;
    private RadioManagerAdapter mAdapter;
    // 搜索
    private RelativeLayout search_ray;

    /**
     * Starts with the cached members whose role is not 1, then grows with every fetched page. It
     * is what the adapter finally shows and what is handed to the search screen.
     */
    private List<GroupInfo2Bean.Data.UserInfo> memberList;
    protected static final int REQUEST_CODE_SEARCH = 9002;
    /**
     * An empty string means nothing is selected, and edit_txt ignores clicks in that state;
     * mSelectName is only used for the confirmation message.
     */
    private String mSelectId = "";
    private String mSelectName = "";

    // -----------------列表----------------------
    private ListView member_list;
    /**
     * Page size for getUsersByPage; a page that returns at least this many members triggers
     * another request.
     */
    private int limit = 250;
    private String groupId;
    private ChatGroupPo chatGroupPo;
    /**
     * Passed unchanged to every page request.
     */
    private String role = "3";
    /**
     * joinTime and lastUserId form the paging cursor: both empty for the first request, then taken
     * from the last member of the previous full page.
     */
    private String joinTime = "";
    private String lastUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_manager_change_activity);
        // The group must exist in the local database, because initData parses its groupUsers and
        // paging reads its userCount; without it the screen closes before any view is set up.
        groupId = getIntent().getStringExtra("intent_extra_group_id");
        chatGroupPo = new ChatGroupDao().queryForId(groupId);
        if (chatGroupPo == null) {
            finish();
            return;
        }
        // The order matters: the paging callback writes to the views and adapter created in
        // initView, and it appends to the memberList created in initData.
        initView();
        initData();
        getAllUserList();
    }

    private void initView() {
        load_view = (LinearLayout) getViewById(R.id.load_view);
        // The loading overlay stays visible until paging ends with a short or empty page.
        load_view.setVisibility(View.VISIBLE);
        load_txt = (TextView) getViewById(R.id.load_txt);
        progressbar = (ProgressBar) getViewById(R.id.progressbar);

        back_btn = (Button) getViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        edit_txt = (TextView) getViewById(R.id.edit_txt);
        edit_txt.setOnClickListener(this);
        // 搜索
        search_ray = (RelativeLayout) getViewById(R.id.search_ray);
        search_ray.setOnClickListener(this);

        member_list = (ListView) getViewById(R.id.member_list);
        mAdapter = new RadioManagerAdapter(this, this);
        member_list.setAdapter(mAdapter);
        member_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GroupInfo2Bean.Data.UserInfo userInfo = mAdapter.getItem(i);
                memberListClick(userInfo);
            }
        });
    }

    private void initData() {
        List<GroupInfo2Bean.Data.UserInfo> members = JSON.parseArray(chatGroupPo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
        memberList = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).role != 1) {
                memberList.add(members.get(i));
            }
        }
    }

    /**
     * Keeps a single selection. For example, tapping A selects A; tapping B then clears A and
     * selects B; tapping B again clears everything and empties mSelectId and mSelectName.
     */
    public void memberListClick(GroupInfo2Bean.Data.UserInfo userInfo) {
        // The flag is flipped first. The loop then copies it onto the entry with the same id and
        // clears every other entry, so at most one member is ever flagged.
        userInfo.selected = !userInfo.selected;
        for (int i = 0; i < mAdapter.getDataSet().size(); i++) {
            if (!mAdapter.getDataSet().get(i).id.equals(userInfo.id)) {
                mAdapter.getDataSet().get(i).selected = false;
            } else {
                mAdapter.getDataSet().get(i).selected = userInfo.selected;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (userInfo.selected) {
            mSelectId = userInfo.id;
            mSelectName = userInfo.name;
        } else {
            mSelectId = "";
            mSelectName = "";
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_btn) {
            finish();

        } else if (i == R.id.search_ray) {
            Intent intent = new Intent(ManagerChangeActivity.this, ManagerSearchActivity.class);
            // memberList goes along as JSON under "data", and singleType true makes the search
            // screen return at most one id.
            intent.putExtra("data", JsonMananger.beanToJson(memberList));
            intent.putExtra("singleType", true);
            startActivityForResult(intent, REQUEST_CODE_SEARCH);

        } else if (i == R.id.edit_txt) {
            // Without a selection the button does nothing.
            if (!TextUtils.isEmpty(mSelectId)) {
                changeManagerDialog(mSelectId, mSelectName);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SEARCH) {
            if (resultCode == RESULT_OK) {
                // In single mode, the search screen always puts selectId, possibly empty. An empty
                // id clears every flag; otherwise only the entry with the matching id is flagged.
                // A back press there sets no result, so the current selection is kept.
                if (data.hasExtra("selectId")) {
                    mSelectId = data.getStringExtra("selectId");
                    mSelectName = data.getStringExtra("selectName");
                    for (int i = 0; i < mAdapter.getDataSet().size(); i++) {
                        if (TextUtils.isEmpty(mSelectId)) {
                            mAdapter.getDataSet().get(i).selected = false;
                        } else {
                            if (mSelectId.equals(mAdapter.getDataSet().get(i).id)) {
                                mAdapter.getDataSet().get(i).selected = true;
                            } else {
                                mAdapter.getDataSet().get(i).selected = false;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * id is final so the dialog's click handler can use it; the transfer starts only on the
     * positive button.
     */
    public void changeManagerDialog(final String id, String name) {
        CustomDialog.Builder builder = new CustomDialog.Builder(ManagerChangeActivity.this, new CustomDialog.CustomClickEvent() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
                transferOwner(id);
            }
        });
        builder.setMessage(getString(R.string.im_transfer_of_group_owners, name)).setPositive(getString(R.string.button_sure_default)).setNegative(getString(R.string.im_btn_cancel)).create().show();
    }

    /**
     * On success the user is told, a GroupTransferEvent is posted on the default EventBus for
     * subscribers to refresh the group, and the screen closes. On error only the message is shown,
     * so the selection stays and the user can try again.
     */
    public void transferOwner(final String userId) {
        SessionGroup sessionGroup = new SessionGroup(this);
        SimpleResultListenerV2 callback = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(mThis, R.string.im_successful_transfer_of_group_owners);
                //刷新群组
                EventBus.getDefault().post(new GroupTransferEvent());
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(mThis, errorMsg);
            }
        };
        sessionGroup.transferOwner(userId, groupId, callback);
    }

    private void updateGroupManagerUserList(String userId) {
        List<GroupInfo2Bean.Data.UserInfo> members = JSON.parseArray(chatGroupPo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
        // 去群主
        for (int i = members.size() - 1; i >= 0; i--) {
            if (members.get(i).role == 1) {
                members.remove(i);
                break;
            }
        }
        GroupInfo2Bean.Data.UserInfo userInfo = new GroupInfo2Bean.Data.UserInfo();
        for (int i = 0; i < mAdapter.getDataSet().size(); i++) {
            if (userId.equals(mAdapter.getItem(i).id)) {
                userInfo = mAdapter.getItem(i);
                userInfo.role = 1;
                break;
            }
        }
        // 添加群主
        members.add(0, userInfo);
        chatGroupPo.groupUsers = JsonMananger.beanToJson(members);
        new ChatGroupDao().saveGroup(chatGroupPo);
    }

    /**
     * Fetches the members page by page. Each success callback starts the next request itself, so
     * pages are requested strictly one after another, each using the cursor left by the previous
     * one.
     */
    private void getAllUserList() {
        SessionGroup sessionGroup = new SessionGroup(this);
        SimpleResultListenerV2 callback = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                // An empty response ends paging and shows whatever has been collected so far.
                if (!TextUtils.isEmpty(data)) {
                    List<GroupInfo2Bean.Data.UserInfo> list = JSON.parseArray(data, GroupInfo2Bean.Data.UserInfo.class);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    memberList.addAll(list);
                    // Since limit is positive, the size check is decisive. For example, with pages
                    // of 250, 250 and 100, two more requests follow and the third page ends
                    // loading.
                    if (list.size() != 0 && list.size() >= limit) {
                        joinTime = String.valueOf(list.get(list.size() - 1).joinTime);
                        lastUserId = list.get(list.size() - 1).id;
                        load_txt.setText(getString(R.string.im_loading, memberList.size(), chatGroupPo.userCount));
                        // The loaded share as a percentage of chatGroupPo.userCount, cut to an int
                        // by the cast; for example, 500 loaded of 1000 gives 50.
                        int progress = (int) DoubleUtil.div(memberList.size() * 100.0, chatGroupPo.userCount, 1);
                        progressbar.setProgress(progress);
                        getAllUserList();
                    } else {
                        load_txt.setText(getString(R.string.im_load_success));
                        progressbar.setProgress(100);
                        // The adapter receives the whole list only once, after the final page.
                        mAdapter.addData(memberList);
                        mAdapter.notifyDataSetChanged();
                        load_view.setVisibility(View.GONE);
                    }
                } else {
                    mAdapter.addData(memberList);
                    mAdapter.notifyDataSetChanged();
                    load_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // An error ends the chain; no further page is requested.
                mAdapter.addData(memberList);
                mAdapter.notifyDataSetChanged();
                load_view.setVisibility(View.GONE);
                ToastUtil.showToast(mThis, error);
            }
        };
        sessionGroup.getUsersByPage(groupId, joinTime, role, lastUserId, limit, callback);
    }
}

/*
 * Shows a team's members in a one-column list loaded through TeamNetUtils, and lets a manager
 * switch into an edit mode where members are ticked and removed with one JSON request. The team
 * comes from the "pageInfo" extra, or from a bare "id" extra when that is missing, and its id
 * drives every request. Three things together decide what a tap does (open a contact, toggle a
 * tick, or nothing): the shared edit flag, each person's canedit and isSelect fields, and the
 * incluceWaitVarifyAndNowMember mode. Edit mode is entered from the popup's second item or the
 * page info's eidt flag. It is left by a delete or by the back button.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlPeopleAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.request.MemberIds;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlRightPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//同事成员列表
public class YyrPlTeamMembersActivity extends PlBaseActivity implements YyrPlRightPopWindow.OnItemClickListener {

    RecyclerView yyr_pl_recycleview_members;
    TeamHomePageResponse info;
    TextView top_left_txt;
    /**
     * True while members are being picked for removal; row taps then stop opening contact details
     * and the back button cancels instead of closing.
     */
    boolean edit;//编辑状态
    /**
     * Backing list shared with the adapter by reference, so every change to it must be followed by
     * notifyDataSetChanged to show on screen.
     */
    List<YyrPlBasePersonData> peopleList;
    YyrPlPeopleAdapter adapter;
    /**
     * List mode handed to the adapter. 1 loads current members here; 4 is set by the wait-verify
     * subclass and skips that load; 6 only lifts the manager guard on ticking.
     */
    int incluceWaitVarifyAndNowMember = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_colleaguemembers_activity);
        setTitle(R.string.yyr_pl_members);
        initEmptyView(false);
        findViewById(R.id.more_img).setOnClickListener(this);
        info = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");
        yyr_pl_recycleview_members = (RecyclerView) findViewById(R.id.yyr_pl_recycleview_members);
        top_left_txt = (TextView) findViewById(R.id.top_left_txt);
        peopleList = new ArrayList<>();
        adapter = new YyrPlPeopleAdapter(this, peopleList);
        // A one-column grid lays rows out like a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        yyr_pl_recycleview_members.setLayoutManager(manager);
        yyr_pl_recycleview_members.setAdapter(adapter);
        // The mode reaches the adapter before any data arrives, so a subclass must set the field
        // before calling this onCreate.
        adapter.setIncludeType(incluceWaitVarifyAndNowMember);
        adapter.setType(YyrPlPeopleAdapter.Type.NOTButton.getType());
        adapter.setOnItemClickListener(new YyrPlPeopleAdapter.OnItemClick() {
            @Override
            public void setOnItemClickListener(int position) {
                // In edit mode a row tap does nothing here; ticking goes through the adapter's
                // radio button listener instead.
                if (!edit) {
                    YyrPlBasePersonData data = peopleList.get(position);
                    ContactDetailActivity.startContactDetailActivity(context, data.userId);
                }
            }
        });

        // Without page info, a fresh response object carries only the team id, so info.id is still
        // null if neither extra was passed.
        if (info == null) {
            info = new TeamHomePageResponse();
            String id = (String) getIntent().getSerializableExtra("id");
            if (id != null) {
                info.id = id;
            }
        }
        peopleList.clear();
        // Called last so the adapter, listeners and info are ready; a subclass override of
        // initData runs here as well.
        initData(info.id);
    }

    public void initData(String id) {
        // Mode 4 skips the member fetch and leaves the list to whatever a subclass loads.
        if (incluceWaitVarifyAndNowMember != 4) {
            initTeamData();
        }
        adapter.notifyDataSetChanged();
        adapter.setOnRadionButtonClickListener(new YyrPlPeopleAdapter.OnButtonCLick() {
            @Override
            public void setOnButtonClickListener(final int position) {
                YyrPlBasePersonData data = peopleList.get(position);
                // Managers (roleType 1) cannot be ticked except in mode 6; the toast explains and
                // their flag stays as it was.
                if (data.roleType == 1 && incluceWaitVarifyAndNowMember != 6) {
                    ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_cannotdeletemanager));
                    return;
                }
                // Toggling rather than setting lets a second tap untick; deleteMembers later reads
                // these flags.
                data.isSelect = !data.isSelect;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.more_img) {
            onMoreClick();
        } else if (id == R.id.top_left_txt) {
            // Acts as the confirm button while in edit mode.
            deleteMembers(peopleList);
        }
        if (id == R.id.back_step_btn) {
            // Back cancels edit mode instead of closing: labels and icons return to the browse
            // look and every row loses its checkbox.
            if (edit) {
                top_left_txt.setText(getResources().getString(R.string.yyr_edit));
                setLeftText(0);
                setLeftIcon(R.drawable.back_exit);
                for (int i = 0; i < peopleList.size(); i++) {
                    // edit is still true at this point, so this always writes 0; the flag is
                    // flipped only afterwards.
                    peopleList.get(i).canedit = edit ? 0 : 1;
                }
                adapter.notifyDataSetChanged();
                edit = edit ? false : true;
                findViewById(R.id.more_img).setVisibility(View.VISIBLE);
                findViewById(R.id.top_left_txt).setVisibility(View.GONE);
            } else {
                finish();
            }
        }
    }


    public void initTeamData() {

        TeamNetUtils.queryTeamMembers(info, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object data) {
                // Anything other than a List, including a null from a failed fetch, adds no rows
                // but still refreshes the empty view below.
                if (data != null && data instanceof List) {
                    List<YyrPlBasePersonData> listData = (ArrayList<YyrPlBasePersonData>) data;
                    for (int i = 0; i < listData.size(); i++) {
                        // type 1 marks current members, as opposed to the 2 the wait-verify screen
                        // gives pending applicants.
                        listData.get(i).type = 1;
                        listData.get(i).userType = "16";
                        processTeamMembers(listData.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                showEmptyViewStr(peopleList, getResources().getString(R.string.yyr_pl_not_frined));
            }
        });
    }

    public void processTeamMembers(YyrPlBasePersonData data) {
        // Only mode 1 adds rows; in any other mode the member is dropped.
        if (incluceWaitVarifyAndNowMember == 1) {
            // The more menu is shown only when the signed-in user is in the list with role 1 or 2;
            // this method never hides it.
            if (TextUtils.equals(data.userId, UserInfo.getUserId())) {
                if (data.roleType == 1 || data.roleType == 2) {
                    findViewById(R.id.more_img).setVisibility(View.VISIBLE);
                }
            }
            // If rows arrive while editing, or while the eidt flag is set, managers (role 1 or 2)
            // get no checkbox and everyone else does.
            if (edit || info.eidt) {
                data.canedit = 1;
                if ((data.roleType == 1 || data.roleType == 2) && incluceWaitVarifyAndNowMember == 1) {
                    data.canedit = 0;
                }
            }
            data.userType = "16";
            peopleList.add(data);
            // The page info's eidt flag opens the screen straight into delete mode; it is checked
            // for every row, each time with the same effect.
            if (info.eidt) {
                setRightText(R.string.delete);
                edit = true;
                findViewById(R.id.top_left_txt).setVisibility(View.VISIBLE);
                findViewById(R.id.more_img).setVisibility(View.GONE);
            }

        }
    }


    public void deleteMembers(final List<YyrPlBasePersonData> personList) {
        List<String> ids = new ArrayList<>();
        // Collects the membership id field, not userId, of every ticked row.
        for (int i = 0; i < personList.size(); i++) {
            if (personList.get(i).isSelect) {
                ids.add(personList.get(i).id);
            }
        }
        // With nothing ticked the user stays in edit mode and no request is sent.
        if (ids.size() == 0) {
            ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_notselectpeople_str));
            return;
        }
        // The edit UI is reset before the request goes out, so a failed delete leaves the page in
        // browse mode with the rows' isSelect flags still set.
        edit = false;
        top_left_txt.setText(getResources().getString(R.string.yyr_edit));
        setLeftText(0);
        setLeftIcon(R.drawable.back_exit);
        findViewById(R.id.more_img).setVisibility(View.VISIBLE);
        findViewById(R.id.top_left_txt).setVisibility(View.GONE);

        //发送网络请求
        showDilog();
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The token is sent under both the hyphen and the underscore spelling of the key.
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        MemberIds.Params paramsBean = new MemberIds.Params();
        paramsBean.memberIds = ids;
        paramsBean.teamId = info.id;
        // The request body is the JSON of the ticked membership ids plus this team's id.
        String json = GsonUtil.getGson().toJson(paramsBean);
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("JSON")
                .setParams(params)
                .setUrl("/company/teamMember/deleteMember")
                .putParamJson(json);
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<Object>() {
            @Override
            public void onFailure(int code, String msg, String error, ResponseBean<Object> responseBean) {
                dismissDialog();
                // The server's message is shown as is and the list is left untouched.
                ToastUtil.showToast(mThis, msg);
            }

            @Override
            public void onSuccessful(String s, Object o) {
                dismissDialog();
                ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_deletefriendsuccess));
                // Posts on the default bus so subscribers that match this type and tab can reload.
                RefreshDataEvent event = new RefreshDataEvent();
                event.type = 10004;
                event.tab = 90002;
                EventBus.getDefault().post(event);
                // Rows are removed by their isSelect flags at callback time rather than by the
                // sent ids. They are gathered first so peopleList is not changed while it is being
                // iterated.
                List<YyrPlBasePersonData> deletePeopleList = new ArrayList<>();
                for (YyrPlBasePersonData data : peopleList) {
                    if (data.isSelect) {
                        deletePeopleList.add(data);
                    }
                }
                peopleList.removeAll(deletePeopleList);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Item order matters: onItemClick treats position 0 as invite and 1 as delete.
     */
    protected YyrPlRightPopWindow onMoreClick() {
        ArrayList<YyrPlRightPopWindow.Item> data = new ArrayList<>();
        data.add(new YyrPlRightPopWindow.Item(getResources().getString(R.string.yyr_pl_invitemembers), R.drawable.yyr_pl_add_members_pop_icon));
        data.add(new YyrPlRightPopWindow.Item(getResources().getString(R.string.yyr_pl_deletemembers), R.drawable.yyr_pl_delete_members_pop_icon));
        YyrPlRightPopWindow popMenu = new YyrPlRightPopWindow(this, data);
        popMenu.setOnItemClickListener(this).showAsDropDown(findViewById(R.id.more_img));
        return popMenu;
    }

    @Override
    public void onItemClick(int position, YyrPlRightPopWindow.Item item) {
        if (position == 0) {
            Intent intent = new Intent(this, YyrPlInviteMembersToTeamActivity.class);
            // Forwards the same page info so the invite screen targets this team.
            intent.putExtra("pageInfo", info);
            startActivity(intent);
        } else if (position == 1) {
            // Enters edit mode the same way processTeamMembers does for the eidt flag, and also
            // sets each existing row's checkbox.
            setRightText(R.string.delete);
            edit = true;
            findViewById(R.id.top_left_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.more_img).setVisibility(View.GONE);
            if (peopleList != null) {
                for (int i = 0; i < peopleList.size(); i++) {
                    peopleList.get(i).canedit = 1;
                    // In mode 1 managers stay uncheckable, matching the toast guard in the button
                    // listener.
                    if ((peopleList.get(i).roleType == 1 || peopleList.get(i).roleType == 2) && incluceWaitVarifyAndNowMember == 1) {
                        peopleList.get(i).canedit = 0;
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // edit was just set, so this always runs: the top-left text becomes the delete confirm
            // and the left button reads cancel with no icon.
            if (edit) {
                top_left_txt.setText(getResources().getString(R.string.yyr_pl_delete));
                setLeftText(R.string.cancel);
                setLeftIcon(0);
            }
        }
    }
}

/*
 * Lists the current user's friends so they can be picked as colleagues for a team. Each onStart
 * rebuilds the list and adapter through initData, which reads the team record from the pageInfo
 * extra and requests both the team homepage and the friend list. Once the friends arrive,
 * initTeamData stamps each person with team fields. It then asks TeamNetUtils which of them are
 * members or have pending invites. Those status strings decide which screen a row's button opens,
 * and every opened screen gets the person, the team record with applyId set, and request code 300.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.utils.GsonUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlPeopleAdapter;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlPeopleInviteCustomerAdapter;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamMemberStatus;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlPersonPageList;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;

import java.util.ArrayList;
import java.util.List;

public class YyrPlIAddColleagueActivity extends SearchRecordActivity implements View.OnClickListener {
    RecyclerView yyr_pl_recycleview;                            // 添加同行界面列表
    List<YyrPlBasePersonData> peopleList = new ArrayList<>();
    YyrPlPeopleInviteCustomerAdapter peopleAdapter;
    /**
     * Type code handed to the adapter in initData.
     */
    public final static String inviteType = "3";   // 添加同行类型；
    /**
     * Team record from the pageInfo extra, reloaded on every initData. info.id and info.teamName
     * are read without a null check after the friend list loads, so the extra must be present.
     */
    TeamHomePageResponse info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_add_sametrade);
        setTitle(R.string.invite_sametrade);
        yyr_pl_recycleview = findViewById(R.id.yyr_pl_recycleview);
        findViewById(R.id.layout_search).setOnClickListener(this);    //  搜索添加好友
        initEmptyView(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_search) {       //  搜索快捷添加好友
            Intent intent = new Intent(mThis, YyrPlSearchFriendToTeamActivity.class);
            // Passes the current team record along so the search screen works on the same team.
            intent.putExtra("pageInfo", info);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the screens opened with request code 300.
        // This means the list and the member statuses are fetched again each time.
        initData();
    }

    /*联系人的请求网络数据*/
    public void initData() {
        // A fresh list and adapter each time discard rows from the previous load instead of
        // appending duplicates to them.
        peopleList = new ArrayList<>();
        peopleAdapter = new YyrPlPeopleInviteCustomerAdapter(mThis, peopleList);    //添加同行列表
        // A single span with vertical scrolling turned off, so the RecyclerView itself never
        // scrolls.
        GridLayoutManager layoutManager = new GridLayoutManager(mThis, 1) {
            @Override
            public boolean canScrollVertically() {             //不可纵向滚动        用gridlayout做listview
                return false;
            }
        };
        peopleAdapter.setType(inviteType);
        yyr_pl_recycleview.setLayoutManager(layoutManager);
        yyr_pl_recycleview.setFocusableInTouchMode(false);
        yyr_pl_recycleview.requestFocus();
        yyr_pl_recycleview.setAdapter(peopleAdapter);
        info = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");
        peopleAdapter.setOnButtonClickListener(new YyrPlPeopleAdapter.OnButtonCLick() {

            @Override
            public void setOnButtonClickListener(int position) {
                // position indexes peopleList, the same list instance the adapter was built with,
                // so rows and data stay aligned.
                YyrPlBasePersonData data = peopleList.get(position);
                Intent intent;
                // from == 1 takes the apply-to-join path whatever the row's status. Otherwise
                // status "1" or "2" opens the detail screen, and anything else, including a null
                // status, opens the invite screen.
                if (info.from == 1) {       //  申请加入团队
                    intent = new Intent(mThis, YyrPlApplyToTeamActivity.class);
                } else {
                    if (TextUtils.equals("1", data.status) || TextUtils.equals("2", data.status)) { // status: 1 已是成员 2 已邀请，待确认
                        intent = new Intent(mThis, YyrPlInviteApplyToTeamOneDetailActivity.class);
                    } else {
                        intent = new Intent(mThis, YyrPlInviteMembersToTeamActivity.class);
                    }
                }
                // Writes the person's id into the shared info object before it goes into the
                // intent. After initTeamData this id equals the person's userId.
                info.applyId = data.id;
                intent.putExtra("inviteType", YyrPlInviteOneDetailActivity.inviteTypeEnum.MANAGER_HAVE_INVITE_OTHER_TYPE.getInviteType());
                intent.putExtra("datadetail", data);// 传好友的所有信息
                intent.putExtra("pageInfo", info);   // 团队信息
                startActivityForResult(intent, 300);
            }

        });
        peopleAdapter.setOnItemClickListener(new YyrPlPeopleAdapter.OnItemClick() {
            @Override
            public void setOnItemClickListener(int position) {
                // Unlike the button, a row tap always opens the detail screen in manager-invite
                // mode, whatever the row's status.
                YyrPlBasePersonData data = peopleList.get(position);
                Intent intent = new Intent(mThis, YyrPlInviteApplyToTeamOneDetailActivity.class);
                intent.putExtra("inviteType", YyrPlInviteOneDetailActivity.inviteTypeEnum.MANAGER_INVITE_OTHER_TYPE.getInviteType()); //管理者邀请
                intent.putExtra("datadetail", data);  //   传好友的所有信息
                info.applyId = data.id;
                intent.putExtra("pageInfo", info);    // 团队信息
                startActivityForResult(intent, 300);
            }
        });
        // Without a team the homepage request is skipped, but listFriend still runs and its
        // success path reads info.id.
        if (info != null) {
            getTeamDetail(info.id);
        }
        listFriend();
    }
    public void getTeamDetail(String teamId) {
        // The progress dialog is dismissed on both success and failure, so it never stays up after
        // the request ends.
        showDilog();
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The same token is sent under both the hyphen and the underscore parameter names.
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("teamId", teamId);
        RequestBean.Builder request = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl("/company/team/queryHomePageInfo");
        DcNet.with(this).doAsynRequest(request, new NormalResponseCallback<TeamHomePageResponse>() {
            @Override
            public void onSuccessful(String string, TeamHomePageResponse response) {
                dismissDialog();
                System.err.println("ssssssssss=" + string);

            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String rawResult, ResponseBean<TeamHomePageResponse> commonResponse) {
                dismissDialog();
                }

        });
    }
    public void listFriend() {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        // Asks for one page starting at index 0 with size 999, so up to 999 friends come back in a
        // single request.
        builder.putParam("pageIndex", "0");
        builder.putParam("pageSize", "999");
        RequestBean.Builder request = RequestBean.builder()
                .setMethod("GET")
                .setParams(builder)
                .setUrl("/health/user/common/friends");
        DcNet.with(this).doAsynRequest(request, new NormalResponseCallback<List<YyrPlBasePersonData>>() {
            //  返回的参数有pageData
            @Override
            public void onSuccessful(String string, List<YyrPlBasePersonData> response) {
                // The raw JSON is parsed again as YyrPlPersonPageList because the friends sit
                // under data.pageData. A null wrapper or an empty page leaves peopleList
                // untouched.
                YyrPlPersonPageList listData =
                        GsonUtil.getGson().fromJson(string, YyrPlPersonPageList.class);
                System.err.println("ssssssssss=" + string);
                if (listData != null) {
                    if (listData.data != null && listData.data.pageData != null) {
                        if (listData.data.pageData.size() > 0) {
                            // addAll changes the list the adapter already holds rather than
                            // replacing it, so notifyDataSetChanged sees the new rows.
                            peopleList.addAll(listData.data.pageData);
                            peopleAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Runs whether or not anything was added, so an empty result shows the empty view.
                showEmptyViewStr(peopleList, null);         //是空白界面，显示展示
                // Team status is fetched only after the friends are in place, because it writes
                // into the entries of peopleList.
                initTeamData(info.id);
            }

            // On an error the list stays empty and the empty view is shown, but initTeamData does not run.
            @Override
            public void onFailure(int errorCode, String errorMsg, String rawResult, ResponseBean<List<YyrPlBasePersonData>> commonResponse) {
                showEmptyViewStr(peopleList, null);         //是空白界面，显示展示

                }

        });
    }

    /*中间有一段请求网络，进行状态的修改*/
    public void initTeamData(String teamId) {
        // Stamps every friend with the team's name and id, copies userId into id, and sets
        // userType "16", so the screens opened later receive a person tied to this team.
        for (int index = 0; index < peopleList.size(); index++) {     // peopleList是YyrPlBasePersonData 列表
            peopleList.get(index).teamName = info.teamName;
            peopleList.get(index).teamId = info.id;
            peopleList.get(index).id = peopleList.get(index).userId;
            peopleList.get(index).userType = "16";
        }
        // Statuses are matched by userId against the returned invites and members. A result that
        // is not a TeamMemberStatus leaves statuses unchanged but still refreshes the list.
        TeamNetUtils.checkTeamStatus(teamId, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object data) {
                if (data != null && data instanceof TeamMemberStatus) {
                    TeamMemberStatus users = (TeamMemberStatus) data;
                    if (users != null) {
                        if (users.waitConfirmInvites != null) {
                            for (int index = 0; index < peopleList.size(); index++) {
                                ArrayList<TeamMemberStatus.InvitePeople> list = users.waitConfirmInvites;
                                for (int temp = 0; temp < list.size(); temp++) {
                                    // A friend counts as pending when they appear as either the
                                    // invitee or the inviter of a waiting invite.
                                    if (TextUtils.equals(list.get(temp).inviteeUserId, peopleList.get(index).userId) ||
                                            TextUtils.equals(list.get(temp).inviterUserId, peopleList.get(index).userId)) {
                                        peopleList.get(index).status = "2";    // 已邀请，待确认
                                    }
                                }
                            }
                        }
                        // The member pass runs second, so a friend found in both lists ends with
                        // "1". For example, a pending "2" becomes "1" once a member match is
                        // found.
                        if (users.members != null) {
                            for (int index = 0; index < peopleList.size(); index++) {
                                ArrayList<TeamMemberStatus.InvitePeople> list = users.members;
                                for (int temp = 0; temp < list.size(); temp++) {
                                    if (TextUtils.equals(list.get(temp).userId, peopleList.get(index).userId)) {
                                        peopleList.get(index).status = "1";    // 已是成员
                                    }
                                }
                            }
                        }
                    }
                }
                // Refreshes even when the callback brings no usable data, so the rows always
                // reflect the current peopleList.
                peopleAdapter.notifyDataSetChanged();       // 列表刷新  name status
            }
        });
    }
}

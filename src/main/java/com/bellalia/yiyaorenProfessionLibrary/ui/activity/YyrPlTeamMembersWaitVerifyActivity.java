/*
 * Reuses the member list screen to show people waiting to join the team, each with an accept
 * button. Setting the mode to 4 before super.onCreate makes the inherited onCreate skip the member
 * fetch and call this class's initData. That initData loads applicants and rewires the adapter's
 * listeners. Accepting one removes that row and posts a refresh event, and a bus event of type
 * 10007 reloads the whole list.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlPeopleAdapter;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.response.BaseResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlRightPopWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//同事待验证列表
public class YyrPlTeamMembersWaitVerifyActivity extends YyrPlTeamMembersActivity implements YyrPlRightPopWindow.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which hands the mode to the adapter and calls initData
        // with it.
        incluceWaitVarifyAndNowMember = 4;
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; needed for the reloads in onEventMainThread.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.yyr_pl_waitvefity_str));
        // Replaces the button-less row type the parent set, so rows show the accept button.
        adapter.setType(YyrPlPeopleAdapter.Type.HAVEButton.getType());
    }

    @Override
    public void initData(String id) {
        // Clearing first makes an event-driven reload replace the rows rather than append to them.
        peopleList.clear();
        adapter.notifyDataSetChanged();
        showDilog();
        TeamNetUtils.initApplyTeamData(id, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object data) {
                dismissDialog();
                // A non-List response only closes the dialog; the empty view is not updated then.
                if (data != null && data instanceof List) {
                    List<YyrPlBasePersonData> listData = (List<YyrPlBasePersonData>) data;
                    if (listData.size() > 0) {
                        for (int i = 0; i < listData.size(); i++) {
                            // type 2 marks pending applicants.
                            listData.get(i).type = 2;
                            listData.get(i).userType = "16";
                        }
                    }
                    peopleList.addAll(0, listData);
                    adapter.notifyDataSetChanged();
                    showEmptyViewStr(peopleList, null);
                }
            }
        });

        // A button tap accepts the applicant on that row.
        adapter.setOnButtonClickListener(new YyrPlPeopleAdapter.OnButtonCLick() {
            @Override
            public void setOnButtonClickListener(int position) {
                receiveInvate(peopleList.get(position));
            }
        });
        // The parent call skips its member fetch because the mode is 4, but still installs the
        // tick-toggle listener.
        super.initData(id);
        // Set after the parent's listener so it replaces the contact-detail one from onCreate. A
        // tap opens the greeting screen as an apply-type invite, with the row carrying this team's
        // id.
        adapter.setOnItemClickListener(new YyrPlPeopleAdapter.OnItemClick() {
            @Override
            public void setOnItemClickListener(int position) {
                YyrPlBasePersonData detailData = peopleList.get(position);
                Intent intent = new Intent(mThis, YyrPlTeamWaitVerifySayHelloActivity.class);
                detailData.teamId = info.id;
                intent.putExtra("inviteType", YyrPlInviteOneDetailActivity.inviteTypeEnum.APPLY_INVITE_TYPE.getInviteType());
                intent.putExtra("datadetail", detailData);
                mThis.startActivity(intent);
            }
        });
    }

    public void receiveInvate(final YyrPlBasePersonData data) {
        showDilog();
        TeamNetUtils.receiveInvate("1", data, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object data1) {
                dismissDialog();
                if (data1 != null && data1 instanceof String) {
                    String respond = (String) data1;
                    // Only resultCode 1 counts as accepted; any other code, or a reply that is not
                    // a String, just closes the dialog.
                    if (GsonUtil.getGson().fromJson(respond, BaseResponse.class).resultCode == 1) {
                        // The row object is marked type 1, the member type, before it leaves this
                        // list.
                        data.type = 1;
                        peopleList.remove(data);
                        showEmptyViewStr(peopleList, null);
                        RefreshDataEvent event = new RefreshDataEvent();
                        // Posted with default fields so other screens can refresh.
                        EventBus.getDefault().post(event);
                        ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_addother_success));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDataEvent data) {
        // Only type 10007 triggers a reload; initData then clears, refetches and installs all
        // listeners again.
        if (data.type == 10007) {
            if (info != null) {
                initData(info.id);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus keeps no reference to a finished screen.
        EventBus.getDefault().unregister(this);
    }
}

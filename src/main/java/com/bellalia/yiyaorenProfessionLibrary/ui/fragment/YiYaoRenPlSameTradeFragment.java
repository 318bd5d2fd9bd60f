/*
 * Shows the user's same-trade friend list in the shared grid page. onViewCreated hides the
 * colleague section, sets the header title, installs the empty view and fetches the list. A
 * pull-down or a RefreshDataEvent clears the list and fetches again. The network callback wipes
 * the cached rows under key "16" and rebuilds peopleList as a "同行好友" header plus the returned
 * friends. It stores them only when there are any, shows or hides the empty prompt, and finally
 * prepends the app rows. The empty prompt leads to the add-friend screen and the all-friend entry
 * to the invite list.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.bellalia.common.media.utils.NetUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.dao.YyrPlPersonDao;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAddSameTradeActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAllInviteToFriendActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class YiYaoRenPlSameTradeFragment extends YiYaoRenPlMainBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentView.findViewById(R.id.yyl_pl_colleague_layout).setVisibility(View.GONE);
        // This view is added to yyr_pl_addemptylist before initEmptyView runs, so that method's
        // lookups from fragmentView can reach views inside it.
        View emptyView = View.inflate(mContext, R.layout.yyr_pl_empty_layout_noapp_people, null);
        yiyaoren_pl_tv_allpeople.setText(getResources().getString(R.string.yyr_newfriend));
        yyr_pl_addemptylist.addView(emptyView);
        initEmptyView(emptyView);
        yyr_pl_empty_nocustomer.setVisibility(View.GONE);

        getData();
    }

    public void getData(){
        listFriend();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.yyl_pl_allfriend) {
            startActivity(new Intent(mContext, YyrPlAllInviteToFriendActivity.class));
        } else if (id == R.id.yye_pl_tv_empty) {
            //去添加同行好友
            startActivity(new Intent(mContext, YyrPlAddSameTradeActivity.class));
        }
    }

    /**
     * 同行的好友列表
     */
    public void listFriend() {
        // When offline only a toast is shown; the request still goes out.
        if (!NetUtil.checkNetworkEnable(mContext)){
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.yyr_pl_net_err));
        }
        TeamNetUtils.ColleagueListFriend(new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object object) {
                peopleList.clear();
                // A null result passes this cast and is treated as an empty list by the null check
                // below.
                List<YyrPlBasePersonData> colleagueList = (ArrayList<YyrPlBasePersonData>) object;
                YyrPlPersonDao dao = YyrPlPersonDao.getInstance();
                // The rows are deleted before the result is examined, so an empty or null reply
                // leaves no cached rows under "16".
                dao.deleteAllFriend("16");
                YyrPlBasePersonData myfriendBean = new YyrPlBasePersonData();
                myfriendBean.type = -101;
                myfriendBean.name = "同行好友";
                peopleList.add(myfriendBean);

                if (colleagueList != null && colleagueList.size() > 0) {
                    peopleList.addAll(colleagueList);
                    // The saved list includes the header row, and saving happens only when friends
                    // were returned.
                    dao.addAndUpdataDoctLis(peopleList,  true, "16");
                    // The visibility changes sit inside this null check, so they happen only when
                    // the adapter exists.
                    if (peopleAdapter != null) {
                        peopleAdapter.notifyDataSetChanged();
                        yye_pl_tv_empty.setVisibility(View.GONE);
                        yyr_pl_rl_emptyView.setVisibility(View.GONE);
                    }
                }
                // Size 1 means only the header is present, for example after a null or empty
                // reply. The null check covers the case where initEmptyView has not run.
                if (peopleList.size() <= 1 && yye_pl_tv_empty != null) {
                    yye_pl_tv_empty.setText(Html.fromHtml("您还没有好友，快去<font color='#2594ff'>添加好友</font>吧"));
                    yye_pl_tv_empty.setVisibility(View.VISIBLE);
                    yyr_pl_rl_emptyView.setVisibility(View.VISIBLE);
                }

                // Called even when there are no friends, so the app section is always prepended;
                // with 3 friends the list grows from 4 to 6 rows.
                getAppList();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        refreshData(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
    }

    @Override
    public void refreshData(RefreshDataEvent refreshDataEvent) {
        // Clearing and notifying first removes the old rows while the new request is pending.
        peopleList.clear();
        if (peopleAdapter != null) {
            peopleAdapter.notifyDataSetChanged();
        }
        getData();
    }
}

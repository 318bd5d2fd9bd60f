/*
 * Shows the team list for a signed-in user, or a login prompt for a guest, inside a
 * pull-to-refresh scroll view. teamList fetches the list from the team-list endpoint and writes it
 * into teamAndPeopleList, which the adapter displays. The last seen token is kept in
 * loginUserToken. refreshData runs on resume and whenever visibility is hinted; it compares that
 * token with the current one, and on a change it reloads the teams and switches between the list
 * and the guest prompt.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlContactAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.BaseFragment;
import com.bellalia.yiyaorenProfessionLibrary.app.YiyaorenlibraryLike;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class YyrPlContactListFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    public View fragmentView;
    public YyrPlContactAdapter peopleAdapter;
    /**
     * Token seen at the last check; a difference from the current token is taken as a login or
     * logout.
     */
    public String loginUserToken;
    PullToRefreshScrollView yyr_pl_main_pullrefresh;
    /**
     * Replaced wholesale by each successful teamList response; the adapter reads from this same
     * list.
     */
    public List<TeamHomePageResponse> teamAndPeopleList = new ArrayList<>();
    RelativeLayout yyr_common_guest_layout;
    RelativeLayout yyr_pl_rl_contactlist;
    RecyclerView yyr_pl_rc_contactlist;


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.yyr_pl_contact_list_fragment, null);
        // The adapter is built on teamAndPeopleList itself, so teamList shows results by refilling
        // this list and notifying.
        peopleAdapter = new YyrPlContactAdapter(mContext, teamAndPeopleList);
        yyr_pl_rl_contactlist = (RelativeLayout) fragmentView.findViewById(R.id.yyr_pl_rl_contactlist);
        yyr_common_guest_layout = (RelativeLayout) fragmentView.findViewById(R.id.yyr_common_guest_layout);
        yyr_pl_rc_contactlist = (RecyclerView) fragmentView.findViewById(R.id.yyr_pl_rc_contactlist);
        fragmentView.findViewById(R.id.yyr_common_tv_login).setOnClickListener(this);
        yyr_pl_main_pullrefresh = (PullToRefreshScrollView) fragmentView.findViewById(R.id.yyr_pl_main_pullrefresh);
        // Only pull-down is enabled on the scroll view.
        yyr_pl_main_pullrefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        yyr_pl_main_pullrefresh.setOnRefreshListener(this);
        // The list is shown by default and is swapped for the guest prompt when the current user
        // is a guest.
        yyr_pl_rl_contactlist.setVisibility(View.VISIBLE);
        yyr_common_guest_layout.setVisibility(View.GONE);
        loginUserToken = UserInfo.getToken();
        if (com.bellalia.yiyaorencommon.UserInfo.isGuest()) {
            yyr_common_guest_layout.setVisibility(View.VISIBLE);
            yyr_pl_rl_contactlist.setVisibility(View.GONE);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1) {
            // The RecyclerView never scrolls on its own, so vertical scrolling is left to the
            // surrounding pull-to-refresh scroll view.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With one span, each position whose view type the adapter can report takes that
                // span. If the adapter throws for a position, 4 is returned instead.
                try {
                    peopleAdapter.getItemViewType(position);
                    return 1;
                } catch (Exception e) {
                    return 4;
                }
            }
        });
        yyr_pl_rc_contactlist.setLayoutManager(gridLayoutManager);
        yyr_pl_rc_contactlist.setFocusableInTouchMode(false);
        yyr_pl_rc_contactlist.requestFocus();
        yyr_pl_rc_contactlist.setAdapter(peopleAdapter);
        // The first load is sent right away, whether or not the user is a guest.
        teamList();
        return fragmentView;
    }

    public class LitterAppBroadCastReceiver3 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yyr_common_tv_login) {//登录
            CommonPaths.Activity_Login.create().start(getContext());
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down does not reload the teams; it only closes the refresh indicator 3000 ms later.
        yyr_pl_main_pullrefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                yyr_pl_main_pullrefresh.onRefreshComplete();
            }
        }, 3000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up sends a fresh team-list request, which replaces the current entries on success.
        teamList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateFragmentView has bound the views. The null check
        // skips refreshData until then, because refreshData touches those layouts.
        if (yyr_common_guest_layout != null) {
            refreshData();
        }
    }

    public void refreshData() {
        // Example: the fragment was created with token a, and after login the current token is b.
        // loginUserToken becomes b, the teams are reloaded and the list replaces the guest prompt.
        // On the next resume both tokens are b and nothing happens.
        if (!TextUtils.equals(loginUserToken, UserInfo.getToken())) {
            //可能登录了
            loginUserToken = UserInfo.getToken();
            teamList();
            if (com.bellalia.yiyaorencommon.UserInfo.isGuest()) {
                yyr_common_guest_layout.setVisibility(View.VISIBLE);
                yyr_pl_rl_contactlist.setVisibility(View.GONE);
            } else {
                yyr_common_guest_layout.setVisibility(View.GONE);
                yyr_pl_rl_contactlist.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.equals(loginUserToken, UserInfo.getToken())) {
            loginUserToken = UserInfo.getToken();
        }

    }

    @Override
    public void onResume() {
        // Resuming, for example after returning from the login screen, runs the token check so
        // that a new login is picked up.
        super.onResume();
        refreshData();
    }


    /*
     * 团队主页的列表
     */
    public void teamList() {
        // The token is sent under both the hyphen and the underscore key spelling.
        RequestParams.Builder builder = RequestParams.builder();
        String accessToken = DcUserDB.getToken();
        builder.putParam("access-token", accessToken);
        builder.putParam("access_token", accessToken);
        RequestBean.Builder builder1 = RequestBean.builder()
                .setMethod("GET")
                .setParams(builder)
                .setUrl("/company/team/teamList");
        DcNet.with(YiyaorenlibraryLike.app).doAsynRequest(builder1, new NormalResponseCallback<List<TeamHomePageResponse>>() {
            @Override
            public void onSuccessful(String s, List<TeamHomePageResponse> bean) {
                // A null result leaves the list unchanged. Otherwise the results replace earlier
                // entries, so a reload after the token changes shows each team once.
                if (null != bean) {
                    teamAndPeopleList.clear();
                    teamAndPeopleList.addAll(bean);
                    peopleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<List<TeamHomePageResponse>> responseBean) {
            }
        });
    }

}

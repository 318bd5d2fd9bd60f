/*
 * Shows the user's customer list in the shared grid page. On view creation it sets up the
 * empty-state view and fetches the list. Each refresh, from a pull-down or a posted
 * RefreshDataEvent, clears the shared list and fetches again. The network callback rebuilds
 * peopleList as a header row plus the returned people, shows or hides the empty prompt, and
 * replaces the cached rows stored under key "3". It then prepends the fixed app rows through
 * getAppList. Tapping the empty prompt opens the doctor/hospital search, and the all-friend entry
 * opens the invite list.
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
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.SearchDoctorHospitalActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAllInviteDoctorToFriendActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class YiYaoRenPlCustomerFragment extends YiYaoRenPlMainBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentView.findViewById(R.id.yyl_pl_colleague_layout).setVisibility(View.GONE);
        yiyaoren_pl_tv_allpeople.setText(getText(R.string.yyr_pl_newcustomer));

        // The empty view is added to yyr_pl_addemptylist before initEmptyView runs, so that
        // method's lookups, which start from fragmentView, can reach views inside it.
        View emptyView = View.inflate(mContext, R.layout.yyr_pl_empty_layout_noapp_people, null);
        yyr_pl_addemptylist.addView(emptyView);
        initEmptyView(emptyView);

        yyr_pl_iv_empty.setBackgroundResource(R.drawable.yyr_pl_customer_noteamdata);
        yyr_pl_empty_nocustomer.setVisibility(View.GONE);
        getData();
    }

    public void getData(){
        doctorListFriend();
    }

    /**
     * 用户的我的客户列表
     */
    public void doctorListFriend() {
        // When offline only a toast is shown; the request below is still sent.
        if (!NetUtil.checkNetworkEnable(mContext)){
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.yyr_pl_net_err));
        }
        TeamNetUtils.doctorListFriend(mContext, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object object) {
                // The list is cleared before the type check, so a result that is not a List leaves
                // it empty and skips the rest of this callback.
                peopleList.clear();
                if (object instanceof List<?>) {
                    List<YyrPlBasePersonData> doctorList = (List<YyrPlBasePersonData>) object;
                    // A header row of type -101 always comes first, so a size of 1 after the merge
                    // means no customers were returned.
                    YyrPlBasePersonData myfriendBean = new YyrPlBasePersonData();
                    myfriendBean.type = -101;
                    myfriendBean.name = mContext.getString(R.string.yyr_pl_mycustomer);
                    peopleList.add(myfriendBean);

                    if (doctorList.size() > 0) {
                        peopleList.addAll(doctorList);
                        peopleAdapter.notifyDataSetChanged();
                        yye_pl_tv_empty.setVisibility(View.GONE);
                        yyr_pl_rl_emptyView.setVisibility(View.GONE);
                    }

                    // Example: 0 customers gives size 1 and shows the prompt, while 2 customers
                    // give size 3 and leave it hidden.
                    if (peopleList.size() <= 1) {
                        yye_pl_tv_empty.setText(Html.fromHtml("您还没有客户，快去<font color='#2594ff'>添加客户</font>吧"));
                        yye_pl_tv_empty.setVisibility(View.VISIBLE);
                        yyr_pl_rl_emptyView.setVisibility(View.VISIBLE);
                    }

                    //保存本地数据库
                    YyrPlPersonDao dao = YyrPlPersonDao.getInstance();
                    // Old rows under "3" are removed first, so the save below replaces the cache
                    // instead of adding to it. The saved list includes the header row and is
                    // written even when no customers came back.
                    dao.deleteAllFriend("3");
                    dao.addAndUpdataDoctLis(peopleList,true,"3");
                    // This runs after the save, so the app rows it inserts at index 0 are not
                    // stored; with 2 customers the list grows from 3 to 5 rows.
                    getAppList();
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The base call closes the spinner after 3 seconds; the reload itself finishes
        // asynchronously in the callback.
        refreshData(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
    }

    @Override
    public void refreshData(RefreshDataEvent refreshDataEvent) {
        // Clearing and notifying first empties the grid at once while the new request is pending.
        peopleList.clear();
        if (peopleAdapter != null) {
            peopleAdapter.notifyDataSetChanged();
        }
        getData();
    }

    @Override
    public void onClick(View view) {
        // The base handler has no cases, so these ids are handled only here; yye_pl_tv_empty gets
        // this listener in initEmptyView.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.yyl_pl_allfriend) {
            //全部好友
            Intent intent = new Intent(mContext, YyrPlAllInviteDoctorToFriendActivity.class);
            startActivity(intent);
        } else if (id == R.id.yye_pl_tv_empty) {
            startActivity(new Intent(mContext, SearchDoctorHospitalActivity.class));
        }
    }
}

/*
 * Shows the signed-in user's company on the shared main-list screen: it reveals the company row,
 * hides the team icon and the customer and colleague sections, and fills the department label from
 * a company-info request. Loading runs through getData, which requests company info and then the
 * inherited app list. Pull-down refresh and refresh events clear the inherited peopleList first,
 * so each reload starts from an empty list.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.media.utils.NetUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaoren.login.response.LoginResponse;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectPeopleActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;
import com.bellalia.yiyaorencommon.CompanyResponse;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class YyrCompanyFragment extends YiYaoRenPlMainBaseFragment {
    /**
     * Filled with the company name when the company-info request succeeds; it is assigned in
     * onViewCreated before the first request is sent.
     */
    TextView tv_depart;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentView.findViewById(R.id.yyr_pl_company).setVisibility(View.VISIBLE);
        fragmentView.findViewById(R.id.yyr_pl_company).setOnClickListener(this);

        fragmentView.findViewById(R.id.head_iconteam).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.yyl_pl_customer_layout).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.yyl_pl_colleague_layout).setVisibility(View.GONE);
        tv_depart=fragmentView.findViewById(R.id.tv_depart);
        // The no-app empty layout is added into the inherited container and wired by
        // initEmptyView. The no-customer view is hidden because this screen has no customer
        // section.
        View emptyLayout = View.inflate(mContext, R.layout.yyr_pl_empty_layout_noapp_people, null);
        yyr_pl_addemptylist.addView(emptyLayout);
        initEmptyView(emptyLayout);
        yyr_pl_empty_nocustomer.setVisibility(View.GONE);
        getData();
    }

    /**
     * Called on creation and on each refresh: company info first, then the inherited app list.
     */
    public void getData() {
        listFriend();
        getAppList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.yyr_pl_company) {
            // The company row opens the in-company people chooser, passing two select-type codes
            // taken from the picker's enum.
            Intent intent = new Intent(mContext, ChoicePeopleInCompanyActivity.class);
            intent.putExtra("notshowselecth", YyrPlSelectPeopleActivity.selectTypeEnum.NOT_SHOW_SELECT_H.getSelectType());
            intent.putExtra("notshowcircle", YyrPlSelectPeopleActivity.selectTypeEnum.NOT_SHOW_CHOICE_CIRCLE.getSelectType());
            startActivity(intent);
        }
    }

    public void listFriend() {
        // When offline, only a toast is shown; the request below is still sent.
        if (!NetUtil.checkNetworkEnable(mContext)) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.yyr_pl_net_err));
        }
        getCompanyInfo();
    }

    public void getCompanyInfo() {
        RequestParams.Builder builder = RequestParams.builder();
        String accessToken = DcUserDB.getToken();
        String tel = UserInfo.getPhone();
        // The token is sent under both the hyphen and the underscore key spelling, along with the
        // stored phone number.
        builder.putParam("access-token", accessToken);
        builder.putParam("access_token", accessToken);
        builder.putParam("telephone", tel);
        RequestBean.Builder builder1 = RequestBean.builder()
                .setMethod("GET")
                .setParams(builder)
                .setUrl("company/user/queryUserCompanyInfo");
        DcNet.with(DApplicationLike.app).doAsynRequest(builder1, new NormalResponseCallback<CompanyResponse>() {
            @Override
            public void onSuccessful(String s, CompanyResponse bean) {
                // The stored user is wrapped in a fresh LoginResponse with the current token and
                // the returned company attached, then saved. Later reads of the stored user
                // therefore carry the company info, and the label is set only after that save.
                YiYaoRenUser user=DcUserDB.getUser(YiYaoRenUser.class);
                LoginResponse response=new LoginResponse();
                response.user=user;
                response.access_token=DcUserDB.getToken();
                response.user.companyInfo=bean;
                response.user.loginInfo=user.loginInfo;
                response.saveUser();
                tv_depart.setText(bean.name);
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<CompanyResponse> responseBean) {
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The inherited list is emptied before getData, so the reload starts from no entries.
        peopleList.clear();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up only defers to the base class; nothing more is loaded here.
        super.onPullUpToRefresh(refreshView);
    }

    @Override
    public void refreshData(RefreshDataEvent event) {
        peopleList.clear();
        getData();
    }
}

/*
 * Searches doctors and shows them in a PullToRefreshListView, using the listview, adapter,
 * pageIndex, searchText, doctorsSelect, rl_history and recordType fields it inherits. A search
 * goes from forSearch to getSearchResult to requestDoctor, which sends a paged GET and flattens
 * each result's enterpriseUserList into both doctors and doctorsSelect before notifying the
 * adapter. Pulling down resets pageIndex to 0 and pulling up increments it before requesting
 * again. Each pull also schedules its own onRefreshComplete after refreshTime, so the spinner
 * stops even without a callback.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.entity.SearchDoctorInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class YyrPlSearchDoctorActivity extends YylPlCommonItemActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>  {

    /**
     * Type codes compared with the inherited recordType; the hospital code decides whether the
     * list can be pulled both ways.
     */
    public static final String SEARCH_DOCTOR_TYPE = "2";
    public static final String SEARCH_HOSPITAL_TYPE = "3";

    public static final String EXTRA_DOCTOR_ID = "doctorid";
    public static final String EXTRA_DOCTOR_NAME = "doctorname";
    public static final String EXTRA_DOCTOR_CUSTOMERID = "doctorcustomerid";
    public static final String EXTRA_DOCTOR_SELECT = "doctorsSelect";
    public static final String EXTRA_SEARCH_TEXT = "searchText";
    public static final String EXTRA_HOSPITAL_NAME = "hospitalName";
    public static final String EXTRA_HOSPITAL_ID = "hospital_id";
    

    List<Doctor> doctors;
    public static String TAG = "HomeVisitChoiceHospitalActivity";

    int  page = 1;
    /**
     * Delay in milliseconds before a pull's spinner is closed regardless of the network callback.
     */
    int refreshTime = 1500;

    // 没有数据时的底层提示
    ImageView iv_notresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_searchdoctor_activity);
        doctors = new ArrayList<Doctor>();
        // initView must run before the adapter is set on the last line, because it is what finds
        // listview.
        initView();
        initEmptyView(true);
        getRecord();
        listview.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        iv_notresult = (ImageView) findViewById(R.id.iv_notresult);
        if (recordType != SEARCH_HOSPITAL_TYPE) {
            // BOTH mode turns on pull-down and pull-up, which reach onPullDownToRefresh and
            // onPullUpToRefresh through the listener set below.
            listview.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listview.setOnRefreshListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // rl_history is bound here so that every setContentView call rebinds it, and each call
        // also sets page back to 1.
        rl_history = (RelativeLayout) findViewById(R.id.rl_history);
        page = 1;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        getSearchResult(searchText);
        // Stops the spinner refreshTime ms later, even if the request fails silently or is skipped
        // because searchText is empty.
        listview.getRefreshableView().postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, refreshTime);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the next zero-based page; a failed request does not roll the increment back.
        pageIndex +=1;
        getSearchResult(searchText);
        listview.getRefreshableView().postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, refreshTime);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    @Override
    public void forSearch(String msg) {
        // Results are requested before the base forSearch handling runs, starting from the first page.
        pageIndex = 0;
        getSearchResult(msg);
        super.forSearch(msg);
    }
    @Override
    public void getSearchResult(String msg) {
        // Empty or null text sends no request; the delayed runnable still closes any pull spinner.
        if (TextUtils.isEmpty(msg))
            return;

        requestDoctor();
    }
    public void requestDoctor(){
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The query carries the token under both key spellings, the search text, the paging
        // values and check=false.
        builder.putParam("access-token", token)
                .putParam("access_token", token)
                .putParam("keyWord", searchText)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", 20)
                .putParam("check", false);
        RequestBean.Builder requestBuilder = RequestBean.builder()
                .setMethod("GET")
                .setParams(builder)
                .setUrl("/health/m/circle/doctor/search");
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<List<SearchDoctorInfo>>() {
            @Override
            public void onFailure(int errorCode, String errorDes, String rawResponse, ResponseBean<List<SearchDoctorInfo>> rawBean) {
                listview.onRefreshComplete();
            }

            @Override
            public void onSuccessful(String rawResponse, List<SearchDoctorInfo> data) {
                System.err.println("ssssssssss=" + rawResponse);
                listview.onRefreshComplete();
                // Example: two results holding 2 and 0 enterprise users add 2 entries to each
                // list; the first page replaces both lists, later pages are appended.
                if(pageIndex == 0) {
                    doctors.clear();
                    doctorsSelect.clear();
                }
                if(data!=null&&data.size()>0) {
                    for(int i=0;i<data.size();i++) {
                        SearchDoctorInfo info=data.get(i);
                        if(info.enterpriseUserList!=null&&info.enterpriseUserList.size()>0) {
                            for(int j=0;j<info.enterpriseUserList.size();j++) {
                                doctors.add(info.enterpriseUserList.get(j));
                                doctorsSelect.add(info.enterpriseUserList.get(j));
                            }
                        }
                    }
                    if(TextUtils.isEmpty(searchText)) {
                    }
                }else {
                    // With no results, the history panel is hidden and the empty message is built
                    // from the current searchText.
                    rl_history.setVisibility(View.GONE);
                    String str = getResources().getString(R.string.yyr_pl_search_empty_result_doctor_str, searchText);
                    showEmptyViewStr(doctorsSelect, str);
                }
                // The adapter is notified on both branches so the list and the empty state stay in
                // step.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

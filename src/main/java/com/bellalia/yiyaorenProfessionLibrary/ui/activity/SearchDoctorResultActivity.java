/*
 * Lists the doctors of one hospital department, taken from the SearchDeptInfo passed in the
 * "depart" extra. The request runs in onStart, so the list is fetched again each time the screen
 * becomes visible. The response wraps each doctor in a YyrPlSearchDoctor, and its top-level fields
 * are copied onto the nested Doctor before it is listed. Tapping a row opens that doctor's detail
 * screen.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bellalia.common.media.entity.Result;
import com.bellalia.common.media.net.HttpManager;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlShowFriendDoctorDepartAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.dao.DoctorDao;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.entity.SearchDeptInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlSearchDoctor;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorResultActivity extends PlBaseActivity implements View.OnClickListener, HttpManager.OnHttpListener {

    ViewStub vstub_title;

    PullToRefreshListView listview;

    YyrPlShowFriendDoctorDepartAdapter adapter;
    /**
     * doctorsSelect is the list the adapter shows; doctors is only created here.
     */
    List<Doctor> doctors;
    List<BaseSearch> doctorsSelect;
    /**
     * page starts at 1 and is reset whenever a layout is set. No request in this class sends it.
     */
    int page = 1;

    DoctorDao dao;
    SearchDeptInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_searchdoctor_activity);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        doctors = new ArrayList<>();
        dao = DoctorDao.getInstance();
        findViewById(R.id.ll_sub).setVisibility(View.GONE);
        // The department comes from the "depart" extra and is used for both the title and the
        // request.
        info = (SearchDeptInfo) getIntent().getSerializableExtra("depart");
        doctorsSelect = new ArrayList<>();
        findViewById(R.id.layout_titlebar).setVisibility(View.VISIBLE);
        // The title is set only when the department name is not empty; otherwise the default title
        // stays.
        if(!TextUtils.isEmpty(info.departments)){
            setTitle("" + info.departments);
        }

        // The adapter holds the same list object that onSuccessful clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = new YyrPlShowFriendDoctorDepartAdapter(this, doctorsSelect,true);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so the header count is subtracted to get the
                // adapter index. For example, with one header, a tap on position 1 maps to item 0,
                // and a tap on the header gives -1 and returns.
                position = position - listview.getRefreshableView().getHeaderViewsCount();
                if(position < 0){
                    return;
                }
                Object bean = adapter.getItem(position);
                // Detail opens for every doctor here without checking friend status, and it
                // carries the same fields that the search screen copies.
                if (bean != null && bean instanceof Doctor) {
                    Doctor doctor = (Doctor) bean;
                    YyrPlBasePersonData data = new YyrPlBasePersonData();
                    Intent intent = new Intent(SearchDoctorResultActivity.this, YyrPlDoctorDetailInfoActivity.class);
                    data.headPicFileName = doctor.headPicFileName;
                    data.name = doctor.name;
                    data.userId = doctor.userId;
                    data.existFriendApply = doctor.existFriendApply;
                    data.friendApply = doctor.friendApply;
                    intent.putExtra("datadetail", data);
                    intent.putExtra("userId", doctor.userId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        vstub_title = (ViewStub) findViewById(R.id.vstub_title);
        RelativeLayout payment_topbar = (RelativeLayout) findViewById(R.id.ll_sub);
        page = 1;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running the request in onStart means returning from the detail screen refetches the
        // list. onSuccessful clears the list first, so the rows are not duplicated.
        requestDoctor(info);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_search) {
            forSearch();
        } else if (v.getId() == R.id.tv_search) {
            finish();
        }
    }

    public void forSearch() {
    }

    /**
     * These HttpManager callbacks are empty, so every result here goes through the DcNet callback
     * in requestDoctor.
     */
    @Override
    public void onSuccess(Result result) {

    }

    @Override
    public void onFailure(Exception e, String errorMsg, int errorCode) {

    }

    @Override
    public void onSuccess(ArrayList result) {

    }

    public void requestDoctor(SearchDeptInfo info) {
        // A missing department sends no request and shows no dialog.
        if (info == null) {
            return;
        }
        showDilog();
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        params.putParam("hospitalId", info.hospitalId);
        params.putParam("deptId", info.deptId);
        // The request filters by hospitalId and deptId only and has no paging parameters, so the
        // whole department comes in one response.
        params.putParam("check",false);
        RequestBean.Builder builder = RequestBean.builder().setMethod("GET").setParams(params).setUrl("/health/doctor/getDoctorByHosAndDept");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<List<YyrPlSearchDoctor>>() {
            @Override
            public void onFailure(int code, String msg, String failureCode, ResponseBean<List<YyrPlSearchDoctor>> dataResponse) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String JsonString, List<YyrPlSearchDoctor> data) {
                System.err.println("ssssssssss=" + JsonString);
                // The list is cleared before the data is checked, so a null or empty response
                // leaves the screen empty. A failure leaves the old rows in place.
                doctorsSelect.clear();
                dismissDialog();
                if (data != null && data.size() > 0) {
                    for(YyrPlSearchDoctor searchDoctor : data){
                        // Entries without a nested doctor are skipped. The wrapper's id becomes
                        // userId, and its friendApply value becomes existFriendApply on the listed
                        // Doctor.
                        if(searchDoctor.doctor != null){
                            searchDoctor.doctor.userId = searchDoctor.id;
                            searchDoctor.doctor.name = searchDoctor.name;
                            searchDoctor.doctor.status = searchDoctor.status;
                            searchDoctor.doctor.headPicFileName = searchDoctor.headPicFileName;
                            searchDoctor.doctor.existFriendApply = searchDoctor.friendApply;
                            doctorsSelect.add(searchDoctor.doctor);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}

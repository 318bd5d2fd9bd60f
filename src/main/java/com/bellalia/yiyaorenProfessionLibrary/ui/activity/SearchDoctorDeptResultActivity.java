/*
 * Lists the departments of one hospital, loaded from /health/doctor/getDeptByHospitalId using the
 * user token and the hospital id from the intent. Tapping a department opens
 * SearchDoctorResultActivity for a result. When a doctor is chosen there, its details are passed
 * on to this screen's caller and the screen closes. The search box cannot be typed into and opens
 * YyrPlSearchDoctorActivity instead. setContentView reads hospitId, so it has to run before
 * requestDoctorDept in onCreate.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bellalia.common.media.entity.Result;
import com.bellalia.common.media.net.HttpManager;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.SearchDoctorDepAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.dao.DoctorDao;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.entity.SearchDeptInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorDeptResultActivity extends PlBaseActivity implements View.OnClickListener, HttpManager.OnHttpListener {

    /**
     * Intent extra keys that callers set. When the hospital name is missing or empty, the default
     * add-doctor title is used.
     */
    public static final String EXTRA_HOSPIT_NAME = "hospitName";
    public static final String EXTRA_HOSPIT_ID = "hospitId";

    ViewStub vstub_title;
    EditText et_search;
    ListView listview;
    List<Doctor> doctors;
    SearchDoctorDepAdapter adapter;
    DoctorDao dao;
    int page = 1;
    public String hospitId;

    List<Doctor> doctorsSelect;
    List<SearchDeptInfo> depts;

    /**
     * Matched in onActivityResult to pick out the doctor-selection result.
     */
    private final int REQUEST_SELECT_DOCTOR = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yyr_pl_activity_search_doctordept);

        initEmptyView(true);

        String hostName = getIntent().getStringExtra(EXTRA_HOSPIT_NAME);
        if (TextUtils.isEmpty(hostName)) {
            setTitle(R.string.yyr_pl_add_doctor_str);
        } else {
            setTitle(hostName);
        }
        listview = (ListView) findViewById(R.id.listview);
        doctors = new ArrayList<>();
        doctorsSelect = new ArrayList<>();
        dao = DoctorDao.getInstance();
        depts = new ArrayList<>();
        // The adapter shows depts itself, so the request callback edits that list in place and
        // then notifies the adapter.
        adapter = new SearchDoctorDepAdapter(this, R.layout.adatper_searchdoctor_dept, depts);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doctorsSelect.clear();
                SearchDeptInfo dept = adapter.getItem(position);
                Intent intent = new Intent(SearchDoctorDeptResultActivity.this, SearchDoctorResultActivity.class);
                intent.putExtra("depart", dept);
                startActivityForResult(intent, REQUEST_SELECT_DOCTOR);
            }
        });
        requestDoctorDept();
    }

    /**
     * Runs from onCreate's setContentView call, so the search box and hospitId are ready before
     * the first request.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        vstub_title = (ViewStub) findViewById(R.id.vstub_title);

        findViewById(R.id.rl_et).setVisibility(View.GONE);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        et_search.clearFocus();
        // TYPE_NULL keeps the soft keyboard from opening, so tapping the box only fires onClick.
        et_search.setInputType(InputType.TYPE_NULL);
        et_search.setOnClickListener(this);

        Intent intent = getIntent();
        hospitId = intent.getStringExtra(EXTRA_HOSPIT_ID);

        page = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sends the token under both "access-token" and "access_token", along with the hospital id and
     * check=false. The GET runs asynchronously, and the body is parsed as a list of
     * SearchDeptInfo.
     */
    public void requestDoctorDept() {
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);

        params.putParam("hospitalId", hospitId);
        params.putParam("check", false);

        RequestBean.Builder requestBean = RequestBean.builder()
                .setMethod("GET")
                .setParams(params)
                .setUrl("/health/doctor/getDeptByHospitalId");
        DcNet.with(this).doAsynRequest(requestBean,  new NormalResponseCallback<List<SearchDeptInfo>>() {

            // On failure the list keeps whatever it showed before, and an empty list shows the empty view.
            @Override
            public void onFailure(int arg0, String arg1, String arg2, ResponseBean<List<SearchDeptInfo>> responseBean) {
                showEmptyViewStr(depts, getResources().getString(R.string.yyr_pl_no_doctor_str));
            }

            @Override
            public void onSuccessful(String arg0, List<SearchDeptInfo> arg1) {
                System.err.println("ssssssssss="+arg0);
                // Clearing first makes a repeated request replace the list instead of appending to
                // it. A null or empty result leaves depts empty, so the no-doctor empty view is
                // shown.
                depts.clear();
                if(arg1 != null && arg1.size()>0){
                    depts.addAll(arg1);
                }
                adapter.notifyDataSetChanged();
                showEmptyViewStr(depts, getResources().getString(R.string.yyr_pl_no_doctor_str));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The search box opens the doctor search screen, and tv_search closes this one.
        if (v.getId() == R.id.et_search) {
            Intent intent = new Intent(this, YyrPlSearchDoctorActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_search) {
            finish();
        }
    }

    /**
     * The keyword is ignored, so this only repeats the same department request.
     */
    public void getSearchResultWith(String keyword) {
        requestDoctorDept();
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onSuccess(Result result) {
    }

    @Override
    public void onSuccess(ArrayList result) {

    }

    @Override
    public void onFailure(Exception error, String msg, int errorType) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pass the chosen doctor back to the caller
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_DOCTOR) {
            Intent intent = new Intent();
            intent.putExtra("doctorname", data.getStringExtra("doctorname"));
            intent.putExtra("doctorid", data.getStringExtra("doctorid"));
            intent.putExtra("doctorcustomerid", data.getStringExtra("doctorcustomerid"));
            intent.putExtra("hospitalName", data.getStringExtra("hospitalName"));
            intent.putExtra("hospital_id", data.getStringExtra("hospital_id"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

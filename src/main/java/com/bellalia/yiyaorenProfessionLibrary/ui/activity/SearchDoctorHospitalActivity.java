/*
 * Lets the user search either doctors or hospitals from one screen, with the mode held in the
 * inherited recordType (SEARCH_DOCTOR_TYPE for doctors, SEARCH_HOSPITAL_TYPE for hospitals).
 * getSearchResult sends the text to the endpoint for the current mode, and both request callbacks
 * feed setData, which fills the shared doctorsSelect list behind the adapter. Tapping a doctor
 * opens the detail or invite screen, depending on friend status. Tapping a hospital opens a
 * department screen for a result, and onActivityResult passes the chosen doctor back to this
 * screen's caller. An EventBus subscription, registered in onCreate and removed in onDestroy,
 * updates a listed doctor's friend-apply state.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bellalia.common.media.utils.InputUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.HospitalDes;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.SearchRecords;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.entity.HospitalInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The doctor and hospital search entries are shown and wired to onClick here. Doctor mode is
 * highlighted by default through the hint set in onCreate.
 */
public class SearchDoctorHospitalActivity extends YyrPlSearchDoctorActivity{
    boolean click;
    ImageView iv_hospital;
    ImageView iv_doctor;
    /**
     * Both flags are set to true after a successful response of their kind and are not read in
     * this class.
     */
    boolean requestDoctor;
    boolean requestHospital;

    /**
     * The final request code is assigned in the constructor, so it is fixed before
     * onActivityResult can compare against it.
     */
    public SearchDoctorHospitalActivity() {
        REQUEST_SELECT_DOCTOR = 1001;
    }

    private final int REQUEST_SELECT_DOCTOR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll_searchdoctor).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_searchhospital).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_searchdoctor).setOnClickListener(this);
        findViewById(R.id.ll_searchhospital).setOnClickListener(this);
        iv_hospital = (ImageView) findViewById(R.id.iv_hospital);
        iv_doctor = (ImageView) findViewById(R.id.iv_doctor);
        et_search.setHint(getResources().getString(R.string.yyr_pl_search_doctor_name_str));
        findViewById(R.id.ll_addtype).setVisibility(View.VISIBLE);
        // Registration is needed for onEvent to receive Doctor events; onDestroy unregisters it so
        // the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
        click = true;
    }

    @Override
    public void getSearchResult(String searchtext) {
        // Empty text sends no request, and the list keeps what it shows. Any mode other than
        // SEARCH_HOSPITAL_TYPE is treated as a doctor search.
        if(!TextUtils.isEmpty(searchtext)){
            if(recordType.equals(SEARCH_HOSPITAL_TYPE)){
                requestHosptial(searchtext);
            }else{
                requestDoctor(searchtext);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void requestDoctor(String text) {
        showDilog();
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        // Paging here uses the inherited pageIndex with a fixed page size of 20, sent as numbers,
        // while the hospital request sends the same values as strings.
        params.putParam("pageIndex", pageIndex);
        params.putParam("pageSize", 20);
        params.putParam("keyWord", text);
        params.putParam("check",false);
        RequestBean.Builder builder = RequestBean.builder().setMethod("GET").setParams(params).setUrl("/health/m/circle/doctor/search");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<List<Doctor>>() {
            @Override
            public void onFailure(int code, String msg, String failureCode, ResponseBean<List<Doctor>> dataResponse) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String JsonString, List<Doctor> data) {
                System.err.println("ssssssssss=" + JsonString);
                dismissDialog();
                requestDoctor = true;
                List<BaseSearch> list = new ArrayList<>();
                // A null or empty response becomes an empty list, so setData still runs and can
                // show the empty-result text.
                if (data != null && data.size()>0) {
                    list.addAll(data);
                }
                setData(list);
            }
        });
    }

    @Override
    /**
     * data为科室跳转到医生
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the department screen started with REQUEST_SELECT_DOCTOR is
        // handled. The doctor and hospital extras are copied into a new result, and this screen
        // closes so the choice reaches whoever started it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_DOCTOR) {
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

    public void requestHosptial(String text) {
        showDilog();
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        params.putParam("name", text);
        params.putParam("pageIndex", "" + pageIndex);
        params.putParam("pageSize", "" + 20);
        RequestBean.Builder builder = RequestBean.builder().setMethod("GET").setParams(params).setUrl("/health/base/getHospitals");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<List<HospitalInfo>>() {
            @Override
            public void onFailure(int code, String msg, String failureCode, ResponseBean<List<HospitalInfo>> dataResponse) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String JsonString, List<HospitalInfo> data) {
                dismissDialog();
                requestHospital = true;
                // On the first page the shared list is cleared before setData, which also clears
                // it when pageIndex is 0.
                if (pageIndex == 0) {
                    doctorsSelect.clear();
                }
                List<BaseSearch> list = new ArrayList<>();
                if (data != null && data.size()>0) {
                    list.addAll(data);
                }
                setData(list);
            }
        });
    }

    @Override
    public void itemClick(BaseSearch bean) {
        // The result row type decides the action. Doctors open a screen, history records rerun a
        // search, and hospitals open the department picker for a result.
        if (bean != null && bean instanceof Doctor) {
            Doctor doctor = (Doctor) bean;
            YyrPlBasePersonData data = new YyrPlBasePersonData();
            data.headPicFileName = doctor.headPicFileName;
            data.name = doctor.name;
            data.userId = doctor.userId;
            data.existFriendApply = doctor.existFriendApply;
            data.friendApply = doctor.friendApply;
            // For example, friend == 1 with existFriend false still counts as a friend and opens
            // the detail screen. friend == 0 with existFriend false opens the invite screen.
            if(doctor.friend == 1 || doctor.existFriend){
                Intent intent = new Intent(SearchDoctorHospitalActivity.this, YyrPlDoctorDetailInfoActivity.class);
                intent.putExtra("userId", doctor.userId);
                intent.putExtra("datadetail", data);
                startActivity(intent);
            }else if(doctor.friend != 1 && !doctor.existFriend){
                Intent intent = new Intent(SearchDoctorHospitalActivity.this, YyrPlInviteDoctorActivity.class);
                intent.putExtra("datadetail", data);
                intent.putExtra("userId", doctor.userId);
                startActivity(intent);
            }
        } else if (bean instanceof HospitalDes) {
            HospitalDes hospital = (HospitalDes) bean;
            if (hospital.name != null) {
                String name = hospital.name;
            }
        } else if (bean instanceof SearchRecords) {
            SearchRecords record = (SearchRecords) bean;
            // Picking a history record runs the search first, then hides the keyboard and puts the
            // text in the box with the cursor at its end.
            String searchtext = record.searchresult;
            if (!TextUtils.isEmpty(searchtext)) {
                searchText = searchtext;
                getSearchResult(searchText);
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                et_search.setText(searchText);
                et_search.setSelection(searchText.length());
            }
        }else if(bean instanceof HospitalInfo){
            HospitalInfo hos = (HospitalInfo)bean;
            Intent intent = new Intent(this, SearchDoctorDeptResultActivity.class);
            intent.putExtra("hospitId", hos.id);
            intent.putExtra("hospitName", hos.name);
            // The department screen is started for a result so that its doctor choice comes back
            // through onActivityResult.
            startActivityForResult(intent,REQUEST_SELECT_DOCTOR);
        }
    }

    /**
     * Left empty, so switching modes in onClick loads no history records.
     */
    @Override
    public void getRecord() {
    }

    public void showGuider() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Switching into doctor mode clears the list only when the previous mode was hospital, so
        // hospital rows never sit under doctor mode. Pull mode BOTH allows refresh and load-more
        // for doctors.
        if (v.getId() == R.id.ll_searchdoctor) {
            click = true;
            if (recordType.equals(SEARCH_HOSPITAL_TYPE)) {
                doctorsSelect.clear();
                adapter.notifyDataSetChanged();
            }
            recordType = SEARCH_DOCTOR_TYPE;
            et_search.setHint(getResources().getString(R.string.yyr_pl_search_doctor_name_str));
            iv_hospital.setBackgroundResource(R.drawable.yyr_pl_dg_unselect_circle);
            iv_doctor.setBackgroundResource(R.drawable.yyr_pl_dg_select_circle);
            listview.onRefreshComplete();
            listview.setMode(PullToRefreshBase.Mode.BOTH);
            getRecord();
            InputUtils.showInput(this,et_search);
            showGuider();
        } else if (v.getId() == R.id.ll_searchhospital) {
            click = true;
            iv_hospital.setBackgroundResource(R.drawable.yyr_pl_dg_select_circle);
            iv_doctor.setBackgroundResource(R.drawable.yyr_pl_dg_unselect_circle);
            et_search.setHint(getResources().getString(R.string.yyr_pl_search_hospital_name_str));
            listview.onRefreshComplete();
            // Pulling is disabled in hospital mode, so only the page already held in pageIndex is
            // requested.
            listview.setMode(PullToRefreshBase.Mode.DISABLED);
            if (recordType.equals(SEARCH_DOCTOR_TYPE)) {
                doctorsSelect.clear();
                adapter.notifyDataSetChanged();
            }
            recordType = SEARCH_HOSPITAL_TYPE;
            InputUtils.showInput(this,et_search);
            getRecord();
            showGuider();
        }
    }

    /**
     * The current box text is stored in searchText first so the empty-result message names what
     * was searched. When pageIndex is 0 the rows replace the list; on later pages they are
     * appended. For example, 20 doctors on page 0 followed by 5 on page 1 leave 25 rows.
     */
    public void setData(List<BaseSearch> datas) {
        if(et_search != null && et_search.getText() != null){
            searchText = et_search.getText().toString();
        }
        rl_history.setVisibility(View.GONE);
        if (pageIndex == 0) {
            doctorsSelect.clear();
        }
        if (datas != null && datas.size()>0) {
            this.doctorsSelect.addAll(datas);
        }
        if(doctorsSelect.size() > 0){
            rl_history.setVisibility(View.GONE);
        }
        String text = null;
        // The empty-result text follows the mode. A recordType equal to SEARCH_DOCTOR_TYPE gets the
        // doctor message, and anything else gets the hospital message.
        if(recordType == SEARCH_DOCTOR_TYPE){
            text = getResources().getString(R.string.yyr_pl_search_empty_result_doctor_str,searchText);
        }else{
            text = getResources().getString(R.string.yyr_pl_search_empty_result_hospital_str,searchText);
        }
        showEmptyViewStr(doctorsSelect,text);
        showGuider();

        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Doctor doctor) {
        // indexOf finds the row through Doctor.equals. The listed object keeps its own data, and
        // only existFriendApply is copied from the event. Nothing changes when no row matches.
        int position = doctorsSelect.indexOf(doctor);
        if(position >= 0){
            Doctor listed = (Doctor)doctorsSelect.get(position);
            listed.existFriendApply = doctor.existFriendApply;
            doctorsSelect.set(position,listed);
            adapter.notifyDataSetChanged();
        }
    }


}

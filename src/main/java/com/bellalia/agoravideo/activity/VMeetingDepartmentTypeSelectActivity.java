/*
 * Collects meeting invitees in three groups (departments, doctors and, in company mode,
 * colleagues) and returns them to the caller as one list. onCreate splits the incoming "classId"
 * list into the groups. Each button opens a picker seeded with that group's current list, and
 * onActivityResult replaces the group with the picker's result before redrawing its one-line
 * summary. Pressing back or the left title button returns the merged list with RESULT_OK.
 */
package com.bellalia.agoravideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.SelGuestExtra;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.imsdk.activities.ImBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择会议邀请的科室、医生和同事的界面
 */

public class VMeetingDepartmentTypeSelectActivity extends ImBaseActivity implements View.OnClickListener {


    /**
     * The request codes let onActivityResult tell which picker returned, and so which group to
     * replace.
     */
    private static final int REQ_CODE_DOCTOR = 1001;
    private static final int REQ_CODE_DEPARTMENT = 1002;
    private static final int REQ_CODE_COLLEAGUE = 1003;

    private ArrayList<HashMap<String,String>> mDoctorList = new ArrayList<>();
    private ArrayList<HashMap<String,String>> mColleagueList = new ArrayList<>();
    private ArrayList<HashMap<String,String>> mDepartmentList = new ArrayList<>();
    private boolean forCompany;

    /**
     * Same key that onCreate reads as a literal and that is passed on to the department picker.
     */
    public static final String INTENT_FOR_COMPANY = "forCompany";
    public static final String INTENT_IS_GUEST = "isGuest";

    private ViewHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_department_type_select);
        mHolder = ViewHolder.get(mThis,findViewById(R.id.root_layout));

        forCompany = getIntent().getBooleanExtra("forCompany",false);

        // Items with isDepartment "true" always become departments. Outside company mode every
        // other item is a doctor; in company mode only items of type "doctor" are doctors and the
        // rest are colleagues.
        ArrayList<HashMap<String,String>> inList
                = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("classId");
        if (inList == null) {
            inList = new ArrayList<>();
        }
        for (HashMap<String, String> item : inList) {
            if ("true".equals(item.get("isDepartment"))) {
                mDepartmentList.add(item);
            } else if (forCompany) {
                if ("doctor".equals(item.get("type"))) {
                    mDoctorList.add(item);
                } else {
                    mColleagueList.add(item);
                }
            } else {
                mDoctorList.add(item);
            }
        }

        // These must be bound before the refresh calls below, which write into them.
        tvDoctorNum = (TextView) findViewById(R.id.tv_doctor);
        tvDepartmentNum = (TextView) findViewById(R.id.tv_department);
        tvColleagueNum = (TextView) findViewById(R.id.tv_colleague);

        refreshDepartmentNum();
        refreshDoctorNum();


        // The colleague summary is filled only in company mode; otherwise mColleagueList stays
        // empty, since the split above never adds to it.
        if (forCompany) {
            mHolder.setText(R.id.tv_invite_department,getString(R.string.vchat_invite_department));
            mHolder.setVisible(R.id.btn_go_colleague,true);
            refreshColleagueNum();
        }

    }

    private TextView tvDoctorNum;
    private TextView tvDepartmentNum;
    private TextView tvColleagueNum;

    //刷新科室显示
    private void refreshDepartmentNum() {
        refreshUser(tvDepartmentNum,mDepartmentList,null);
    }

    private void refreshDoctorNum() {
        refreshUser(tvDoctorNum,mDoctorList,null);
    }

    private void refreshColleagueNum() {
        refreshUser(tvColleagueNum,mColleagueList,null);
    }

    /**
     * Builds the summary from the first entry's name and the total count. Example: three entries
     * whose first name is "ABCDEFGHIJ" give "ABCDEFGH..." then the etc string, "3" and the people
     * string, while a single entry shows only its name. An empty list sets hint, which every
     * caller passes as null.
     */
    private void refreshUser(TextView tv,ArrayList<HashMap<String,String>> list,String hint) {
        if (list.size() == 0) {
            tv.setText(hint);
        } else {
            StringBuilder sb = new StringBuilder();
            String docName = list.get(0).get("name");
            if (!TextUtils.isEmpty(docName)) {
                if (docName.length() > 8) {
                    docName = docName.substring(0,8)+"...";
                }
                sb.append(docName);
            }
            if (list.size() > 1) {
                // If the first name is empty, the etc string is skipped and the text starts with
                // the count.
                if (!TextUtils.isEmpty(docName)) {
                    sb.append(getString(R.string.vmeeting_start_etc));
                }
                sb.append(list.size());
                sb.append(getString(R.string.vmeeting_start_etc_people));
            }
            tv.setText(sb.toString());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves every group unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQ_CODE_DOCTOR) {
            ArrayList<HashMap<String,String>> list = AgoraVideoSdk.getInstance().agoraVideoSdkListener.parseResultUserList(data);

            // A null result keeps the previous doctors, and the summary is redrawn either way.
            if (list != null) {
                mDoctorList = list;
            }

            refreshDoctorNum();
        } else if (requestCode == REQ_CODE_DEPARTMENT) {
            // The department picker returns its list directly under the RETURN_RESULT extra. The
            // doctor and colleague results are parsed by the SDK listener instead.
            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String,String>> list
                    = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");

            if (list != null) {
                mDepartmentList = list;
            }

            refreshDepartmentNum();
        } else if (requestCode == REQ_CODE_COLLEAGUE) {
            ArrayList<HashMap<String,String>> list = AgoraVideoSdk.getInstance().agoraVideoSdkListener.parseResultUserList(data);

            if (list != null) {
                mColleagueList = list;
            }

            refreshColleagueNum();
        }
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is ordered doctors, colleagues, then departments, and it is always sent with
        // RESULT_OK, even when nothing changed.
        ArrayList<HashMap<String,String>> list = new ArrayList<>();
        list.addAll(mDoctorList);
        list.addAll(mColleagueList);
        list.addAll(this.mDepartmentList);
        setResult(RESULT_OK,new Intent().putExtra("android.intent.extra.RETURN_RESULT",list));
        super.onBackPressed();
    }

    /**
     * Tells the guest picker which screen launched it, using this class's runtime name.
     */
    private SelGuestExtra makeSelExtra() {
        SelGuestExtra data = new SelGuestExtra();
        data.fromClass = this.getClass().getName();
        return data;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_go_department) {
            Intent intent =
                    new Intent(mThis,VMeetingChooseDoctorDepartmentActivity.class)
                            .putExtra(INTENT_FOR_COMPANY,forCompany)
                            .putExtra("classId",mDepartmentList);
            startActivityForResult(intent,REQ_CODE_DEPARTMENT);
        } else if (id == R.id.btn_go_doctor) {
            // In company mode, doctors go to the company picker with flag true and colleagues go
            // to the same picker with flag false. Outside company mode, doctors go through the
            // general guest picker.
            if (forCompany) {
                AgoraVideoSdk.getInstance().agoraVideoSdkListener.goSelMeetingGuestForCompany(mThis,REQ_CODE_DOCTOR
                        ,mDoctorList, 16,true);
            } else {
                AgoraVideoSdk.getInstance().agoraVideoSdkListener.goSelMeetingGuest(mThis,REQ_CODE_DOCTOR
                        ,mDoctorList, 16,makeSelExtra());
            }
        } else if (id == R.id.btn_go_colleague) {
            AgoraVideoSdk.getInstance().agoraVideoSdkListener.goSelMeetingGuestForCompany(mThis,REQ_CODE_COLLEAGUE
                    ,mColleagueList, 16,false);
        }
    }


}

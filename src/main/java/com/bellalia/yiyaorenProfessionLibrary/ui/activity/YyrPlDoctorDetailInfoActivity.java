/*
 * Shows a doctor's profile on top of the shared friend-detail screen. onCreate binds the header
 * and doctor views, then asks the inherited getFriendDetail to load the user. It also checks the
 * local person table to choose between the friend and add-friend states. The setPersonData
 * override fills in hospital, department, title, specialty and the certification badge from
 * userData. The say-hello action passes that same userData on to the greeting screen, and
 * getGroupType and friendType supply this variant's fixed type codes.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlChoiceDepAdapter;
import com.bellalia.yiyaorenProfessionLibrary.db.dao.YyrPlPersonDao;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;

public class YyrPlDoctorDetailInfoActivity extends YyrPlBaseFriendDetailActivity implements YyrPlChoiceDepAdapter.OnclickListener, View.OnClickListener {

    TextView tv_hospital;
    TextView tv_department;
    TextView tv_position;
    TextView tv_goodat;
    ImageView yyr_pl_userimage_certify;
    TextView yyr_pl_userindroduction;
    /**
     * Intent extra key under which startSayHellow passes userData, so the receiving screen must
     * read the same key.
     */
    public static final String USERINFO_DOCTOR_DATA = "UserInfoResponse";
    RelativeLayout yyr_pl_titlebarbackground;
    RelativeLayout yyr_pl_doctordetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_doctor_detailinfo);
        yyr_pl_doctordetail =(RelativeLayout) findViewById(R.id.yyr_pl_doctordetail);
        // Lets the content lay out beneath the status bar, so the header image can extend under it
        // while the title bar is made transparent below.
        yyr_pl_doctordetail.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_goodat = (TextView) findViewById(R.id.tv_goodat);
        yyr_pl_username = (TextView) findViewById(R.id.yyr_pl_username);
        yyr_pl_iv_titlebackground = (ImageView) findViewById(R.id.yyr_pl_iv_titlebackground);
        yyr_pl_userimage = (ImageView) findViewById(R.id.yyr_pl_userimage);
        yyr_pl_titlebarbackground = (RelativeLayout) findViewById(R.id.yyr_pl_titlebarbackground);
        yyr_pl_addfriend_des = (TextView) findViewById(R.id.yyr_pl_addfriend_des);
        yyr_pl_addfriend_iv = (ImageView) findViewById(R.id.yyr_pl_addfriend_iv);
        yyr_pl_userimage_certify = (ImageView) findViewById(R.id.yyr_pl_userimage_certify);
        yyr_pl_titlebarbackground.setBackgroundColor(getResources().getColor(R.color.translate));
        yyr_pl_userindroduction = (TextView) findViewById(R.id.yyr_pl_userindroduction);
        yyr_pl_detailbutton = (LinearLayout) findViewById(R.id.yyr_pl_detailbutton);
        yyr_pl_detailbutton.setOnClickListener(this);
        findViewById(R.id.yyr_pl_userindroduction).setOnClickListener(this);
        // Reads userId from the inherited data field, which must already be non-null here or this
        // throws. Every view that setPersonData touches has been bound above.
        getFriendDetail(data.userId);
        // A local person record for this user means they are already a friend. A null result
        // switches the header button to the add-friend text and icon instead.
        YyrPlBasePersonData tempdata = YyrPlPersonDao.getInstance().queryByUserId(data.userId);
        more_img = (ImageView) findViewById(R.id.more_img);
        more_img.setVisibility(View.GONE);
        more_img.setOnClickListener(this);
        // Fixed friend type code for this doctor screen, written into the inherited friendType
        // field.
        friendType =  "3";
        if(tempdata != null){
            friend = true;
        }else{
            yyr_pl_addfriend_des.setText(getResources().getString(R.string.yyr_pl_addfriend));
            yyr_pl_addfriend_iv.setBackgroundResource(R.drawable.yyr_pl_addfriendicon);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void startSayHellow() {
        Intent intent = new Intent(this, YyrPlSayHelloActivity.class);
        // If userData is still null at this point, the extra is put as null.
        intent.putExtra(USERINFO_DOCTOR_DATA, userData);
        startActivity(intent);
    }

    @Override
    public void setOnClickListener(int position) {

    }

    @Override
    protected String getGroupType() {
        // Fixed group type code this doctor variant reports to the parent class.
        return "3_16";
    }

    @Override
    public void setPersonData() {
        // Does nothing unless both userData and its doctor section are present, leaving the views
        // at their layout defaults.
        if (userData != null
                && userData.doctor != null) {
            tv_hospital.setText(userData.doctor.hospital);
            tv_department.setText(userData.doctor.departments);
            tv_position.setText(userData.doctor.title);
            // The badge is hidden first so it never lingers from earlier data. Only status 1 shows
            // it again.
            yyr_pl_userimage_certify.setVisibility(View.GONE);
            // status 1: certified
            if(userData.status == 1){
                yyr_pl_userimage_certify.setVisibility(View.VISIBLE);
            }
            // Falls back to the placeholder string when skill is null or empty, so an empty skill
            // shows the yyr_pl_not_str text instead of a blank.
            String userJob = getResources().getString(R.string.yyr_pl_not_str);
            if (userData.doctor != null && !TextUtils.isEmpty(userData.doctor.skill)) {
                userJob = userData.doctor.skill;
            }
            tv_goodat.setText(userJob);
        }
    }

}

/*
 * Shows a doctor's invite detail on the base invite-detail screen, with userType set to "3" before
 * the base setup runs. If the data already records a friend application, the action area is
 * replaced by a grey awaiting-verification label. Tapping the profile opens the doctor's detail
 * screen.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;

public class YyrPlInviteDoctorDetailActivity extends YyrPlInviteFriendDetailActivity {

    TextView tvplace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userType = "3";

        super.onCreate(savedInstanceState);
        workDes = "";
        workUnit = "";
        tvplace = findViewById(R.id.tvplace);
        // The badge check compares the string status with "1", while setPeopleInfo later compares
        // the numeric status with 1.
        if (TextUtils.equals(dataDetail.status, "1")) {
            yyr_pl_userimage_certify.setVisibility(View.VISIBLE);
        }
        // Either flag counts as a pending application: click_layout is hidden and the status text
        // takes its place.
        if (dataDetail.friendApply || dataDetail.existFriendApply) {
            click_layout.setVisibility(View.GONE);
            yyr_pl_status_txt.setVisibility(View.VISIBLE);
            yyr_pl_status_txt.setText(getResources().getString(R.string.yyr_pl_waitvarify));
            yyr_pl_status_txt.setTextColor(getResources().getColor(R.color.color_888888));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yyr_pl_userinfo) {
            Intent intent = new Intent(context, YyrPlDoctorDetailInfoActivity.class);
            intent.putExtra("userId", dataDetail.userId);
            context.startActivity(intent);
        } else {
            super.onClick(v);
        }

    }

    @Override
    public void setPeopleInfo(UserInfoResponse data) {
        // The hospital is set only when tvplace was found.
        if (tvplace != null) {
            tvplace.setText(data.doctor.hospital);
            tvplace.setVisibility(View.VISIBLE);
        }
        if (1 == data.status) {
            yyr_pl_userimage_certify.setVisibility(View.VISIBLE);
        }

    }
}

/*
 * Shows a doctor's skill and introduction, both read from the UserInfoResponse passed in the
 * launching intent under the key "UserInfoResponse".
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;

public class DoctorIntroductionActivity  extends PlBaseActivity {
  TextView yyr_pl_professional;
    TextView yyr_pl_des;
    UserInfoResponse data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_doctor_activity_introduction);
        // The extra must be present, because data is dereferenced below without a null check.
        data = (UserInfoResponse) getIntent().getSerializableExtra("UserInfoResponse");
        yyr_pl_professional= (TextView) findViewById(R.id.yyr_pl_professional);
        yyr_pl_des=(TextView) findViewById(R.id.yyr_pl_des);
        setTitle(R.string.yyr_pl_doctor_sampledes_str);
        // When the doctor is null or a field is empty, that TextView keeps the text from its
        // layout.
        if (data.doctor != null&&!TextUtils.isEmpty(data.doctor.skill)) {
            yyr_pl_professional.setText(data.doctor.skill);
        }
        if (data.doctor != null&&!TextUtils.isEmpty(data.doctor.introduction)) {
            yyr_pl_des.setText(data.doctor.introduction);
        }
    }
}

/*
 * Shows a dialog that asks the user to confirm applying to join a meeting held by another company.
 * The static openUi picks the screen from the meeting's allowJoinPwd flag, either this dialog or
 * the password dialog. Both get the same extras: the meeting under "classId", the user name, and
 * the out-of-company flag. On confirm, this dialog passes the meeting and user name on to
 * VMeetingApplyJoinActivity and closes.
 */
package com.bellalia.agoravideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.common.utils.ViewUtils;
import com.bellalia.yiyaoren.videomeeting.ui.BaseActivity;

public class DialogApplyOutCompanyActivity extends BaseActivity {

    /**
     * Extra key set to true by openUi for both target screens.
     */
    public static final String EXTRA_APPLY_OUT_COMPANY = "extra_apply_out_company";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_apply_out_company);

        ViewUtils.throttleFirst(findViewById(R.id.tv_cancel), clickCallback);
        ViewUtils.throttleFirst(findViewById(R.id.tv_confirm), clickCallback);
    }

    /**
     * The same callback serves both buttons, so it branches on the view id. Any other view id does
     * nothing.
     */
    private final ViewUtils.ViewClickCallback clickCallback = (v) -> {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_confirm) {
            // The meeting is read from the "classId" extra and forwarded unchanged under the same
            // key. The out-of-company flag is not forwarded.
            VMeetingInfoVO meetingInfo = ((VMeetingInfoVO) getIntent().getSerializableExtra("classId"));
            String userName = getIntent().getStringExtra("userName");
            startActivity(new Intent(mThis, VMeetingApplyJoinActivity.class)
                    .putExtra("classId", meetingInfo)
                    .putExtra("userName", userName));
            finish();
        }
    };

    public static void openUi(Context context, VMeetingInfoVO vo, String userName) {
        Intent intent;
        // Only the value 1 routes to the password dialog. Every other value, including 0, opens
        // this apply dialog.
        if (vo.allowJoinPwd == 1) {  // 允许跨公司加入且设置密码：openUi跳转输入密码
            intent = new Intent(context, VMeetingJoinByPwdDialogActivity.class);
        } else {  // 允许跨公司加入且不设置密码：跳转加入会议申请
            intent = new Intent(context, DialogApplyOutCompanyActivity.class);
        }
        intent.putExtra("classId", vo)
                .putExtra("userName", userName)
                .putExtra(EXTRA_APPLY_OUT_COMPANY, true);
        // Starting an activity from a non-Activity context such as an application context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

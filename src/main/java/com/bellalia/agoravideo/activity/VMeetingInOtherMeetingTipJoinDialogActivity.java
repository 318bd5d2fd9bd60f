/*
 * Shows a dimmed dialog that cannot be cancelled by back or an outside tap, asking whether to join
 * another meeting; the meeting name goes into the title text. openUi packs the meeting id, name,
 * IM group id and user name into the intent, and onCreate reads them back and builds the dialog.
 * Confirm calls VMeetingUtils.joinRoomV3ForIm with these values. Every path that dismisses the
 * dialog finishes the activity through the dismiss listener, so the activity lives only as long as
 * the dialog.
 */
package com.bellalia.agoravideo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.async.SimpleResultListener;
import com.bellalia.imsdk.activities.ImBaseActivity;

/**
 * 提请用户，是否需要跳转到另一个会议。
 */

public class VMeetingInOtherMeetingTipJoinDialogActivity extends ImBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private Dialog mJoinDialog;

    private String meetingId;
    private String meetingName;
    private String imGroupId;
    private String userNameInGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen
        // bounds, behind the system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        meetingName = getIntent().getStringExtra("meetingName");
        meetingId = getIntent().getStringExtra("meetingId");
        imGroupId = getIntent().getStringExtra("imGroupId");
        userNameInGroup = getIntent().getStringExtra("userNameInGroup");
        mJoinDialog = new Dialog(mThis, R.style.DimDialog);
        mJoinDialog.setContentView(R.layout.dialog_vmeeting_in_other_meeting_join_tip);

        // Dismissing here also finishes the activity, through the listener set below.
        mJoinDialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> mJoinDialog.dismiss());
        mJoinDialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // The success and error callbacks do nothing; only onDone dismisses the dialog, which
            // closes this screen.
            VMeetingUtils.joinRoomV3ForIm(meetingId, mThis, new SimpleResultListener<VMeetingInfoVO>() {
                @Override
                public void onSuccess(VMeetingInfoVO result) {

                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onDone() {
                    mJoinDialog.dismiss();
                }
            }, imGroupId, userNameInGroup);
        });
        // Ties the activity's lifetime to the dialog's lifetime.
        mJoinDialog.setOnDismissListener(dialog -> finish());
        // With these two settings, only the cancel and confirm buttons can close the dialog.
        mJoinDialog.setCancelable(false);
        mJoinDialog.setCanceledOnTouchOutside(false);
        mJoinDialog.show();
        ((TextView) mJoinDialog.findViewById(R.id.tv_title)).setText(getString(R.string.vmeeting_join_tip_other_meeting_desc, meetingName));

    }

    public static void openUi(Context context, String meetingId, String meetingName, String imGroupId, String userNameInGroup) {
        Intent intent = new Intent(context, VMeetingInOtherMeetingTipJoinDialogActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("meetingName", meetingName);
        intent.putExtra("imGroupId", imGroupId);
        intent.putExtra("userNameInGroup", userNameInGroup);
        context.startActivity(intent);
    }
}

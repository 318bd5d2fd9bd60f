/*
 * Shows a dialog after a meeting number has been matched from the clipboard. The dialog lists the
 * meeting's subject, time range and number. Confirming first runs a local block check. If that
 * check allows it, joinMeeting shows the progress dialog, records the join path and asks
 * VMeetingUtils.checkInOtherMeeting to join. A success closes the dialog, and an error shows a
 * toast and leaves the dialog open.
 */
package com.bellalia.agoravideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.AgoraVideoSpUtils;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.ViewUtils;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.yiyaoren.videomeeting.ui.BaseActivity;
import com.bellalia.yiyaoren.videomeeting.utils.VideoLinkUtils;

/**
 * 剪切板匹配到会议号之后显示的dailog
 */
public class DialogClipboardJoinActivity extends BaseActivity {

    /**
     * Meeting read from the "classId" extra in onCreate; the confirm handler uses its id.
     */
    private VMeetingInfoVO mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isPortrait = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_clipboard_join);
        mInfo = ((VMeetingInfoVO) getIntent().getSerializableExtra("classId"));
        // Without a meeting the layout is shown but neither button gets a listener and no text is
        // set.
        if (mInfo == null) {
            return;
        }
        // The join is attempted only when localBlockJoin returns false.
        ViewUtils.throttleFirst(findViewById(R.id.tv_confirm), (view) -> {
            if (!VideoLinkUtils.localBlockJoin(mThis, mInfo)) {
                joinMeeting(mInfo.id);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        // Builds three lines, for example "主题：Weekly\n时间：start    end\n会议号：123", with both times
        // formatted by TimeUtils.a_long_3_str.
        StringBuilder sb = new StringBuilder();
        sb.append("主题：").append(mInfo.name).append("\n");
        sb.append("时间：").append(TimeUtils.a_long_3_str(mInfo.beginTime)).append("    ")
                .append(TimeUtils.a_long_3_str(mInfo.endTime)).append("\n");
        sb.append("会议号：").append(mInfo.meetingNumber);
        mHolder.setText(R.id.tv_msg, sb);
    }

    private void joinMeeting(String meetingId) {
        // Skips the join if the activity is already closing, so no progress dialog is shown on a
        // finishing screen.
        if (isFinishing()) {
            return;
        }
        mDialog.show();

        //记录入会方式
        AgoraVideoSpUtils.saveRecordJoinPath(1);
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {

            @Override
            public void onSuccess(String entity) {
                // A late success after the activity started finishing returns without dismissing
                // the progress dialog or calling finish again.
                if (isFinishing()) {
                    return;
                }
                mDialog.dismiss();
                finish();
            }

            @Override
            public void onError(String resultMsg) {
                // On error the dialog stays open, so the user can press confirm again.
                ToastUtil.showToast(mThis, resultMsg);
                mDialog.dismiss();
            }
        };
        // The user name comes from the IM SDK singleton rather than from an extra.
        String userName = ImSdk.getInstance().userName;
        VMeetingUtils.checkInOtherMeeting(meetingId, mThis, listener, null, userName);
    }

    public static void openUi(Context context, VMeetingInfoVO vo) {
        Intent intent = new Intent(context, DialogClipboardJoinActivity.class);
        intent.putExtra("classId", vo);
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

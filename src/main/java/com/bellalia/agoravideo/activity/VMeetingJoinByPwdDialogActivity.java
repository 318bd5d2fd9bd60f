/*
 * Shows a password dialog over this activity and, once the server accepts the password, either
 * forwards to DialogApplyOutCompanyActivity or joins the meeting. The dialog's dismiss listener
 * calls finish(), so every path that dismisses it also closes this activity. The check runs in two
 * stages: a local test that the trimmed input is exactly four characters, then a POST of the
 * password and meeting id. The tvWarn view is shared: a failed local check or a server reply shows
 * it with a message, and any edit to the input hides it again. The base-class mDialog stays
 * visible while the POST is in flight.
 */
package com.bellalia.agoravideo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.ConfirmJoinPwdInfoVO;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;

import java.util.HashMap;

public class VMeetingJoinByPwdDialogActivity extends ImBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Meeting passed by the caller under the "classId" extra; its id is sent with the password and
     * used to join the room.
     */
    VMeetingInfoVO mInfo;
    private Dialog mPwdDialog;
    private TextView tvWarn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw without layout limits so that only the dim dialog is visible over
        // whatever lies behind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        mInfo = (VMeetingInfoVO) getIntent().getSerializableExtra("classId");
        Dialog pwdDialog = new Dialog(mThis, R.style.DimDialog);
        pwdDialog.setContentView(R.layout.dialog_vmeeting_join_by_pwd);
        pwdDialog.findViewById(R.id.btn_close).setOnClickListener(v -> pwdDialog.dismiss());
        pwdDialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> checkPwd());
        // Closing the dialog by any route, whether the close button, a rejected join or a
        // successful one, ends the activity.
        pwdDialog.setOnDismissListener(dialog -> finish());
        // Back press and outside touches cannot dismiss the dialog, so only the close button or a
        // finished join ends it.
        pwdDialog.setCancelable(false);
        pwdDialog.setCanceledOnTouchOutside(false);
        pwdDialog.show();
        mPwdDialog = pwdDialog;

        tvWarn = (TextView) mPwdDialog.findViewById(R.id.tv_warn);
        ((EditText) mPwdDialog.findViewById(R.id.et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears an earlier warning, so a stale message never stays next to new
                // input.
                tvWarn.setVisibility(View.GONE);
            }
        });
    }

    private void checkPwd() {
        EditText etPwd = (EditText) mPwdDialog.findViewById(R.id.et);
        String pwd = etPwd.getText().toString().trim();
        // Trimming happens first, so " 1234 " passes, while "123" or "12345" shows the format
        // warning and sends nothing.
        if (TextUtils.isEmpty(pwd) || pwd.length() != 4) {
            tvWarn.setVisibility(View.VISIBLE);
            tvWarn.setText(R.string.vmeeting_join_by_pwd_warn);
            return;
        }

        // Progress dialog from the base class; it is hidden in onDone once the request finishes.
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // The activity may already be finishing when the reply arrives; touching the
                // dialog views then is skipped.
                if (isFinishing()) {
                    return;
                }
                ConfirmJoinPwdInfoVO vo = JSON.parseObject(result, ConfirmJoinPwdInfoVO.class);
                // A confirmStatus of 1 means the password was accepted; any other value shows a
                // fixed error text in the warning view.
                if (vo.confirmStatus == 1) {
                    if (getIntent().getBooleanExtra("extra_apply_out_company", false)) {
                        // putExtras copies every extra from this intent, so the next activity
                        // receives the same meeting under "classId". Dismissing afterwards
                        // finishes this activity.
                        startActivity(new Intent(mThis, DialogApplyOutCompanyActivity.class).putExtras(getIntent()));
                        mPwdDialog.dismiss();
                    } else {
                        joinMeeting(mInfo.id);
                    }
                } else {
                    tvWarn.setVisibility(View.VISIBLE);
                    tvWarn.setText("密码错误");
                }
            }

            @Override
            public void onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                tvWarn.setVisibility(View.VISIBLE);
                // The server's error message is shown as it is, in the same view as the format
                // warning.
                tvWarn.setText(msg);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };

        String url = VChatUrls.makeUrl("meeting/v3/info/confirmJoinPwd");
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, url, listener);
        HashMap<String, String> body = new HashMap<>();
        body.put("joinPwd", pwd);
        body.put("meetingId", mInfo.id);
        // The password and meeting id are sent together as a JSON object in the POST body.
        request.setJsonObject(body);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);

    }

    /**
     * Dismisses the dialog whether the join succeeds or fails, so the activity always finishes; on
     * failure a toast shows the reason first.
     */
    private void joinMeeting(String id) {
        VMeetingUtils.joinRoomV3(id, mThis, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                mPwdDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(mThis, msg);
                mPwdDialog.dismiss();
            }
        });
    }
}

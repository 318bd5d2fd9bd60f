/*
 * Lets the user write a message and post it, along with the meeting number taken from the intent
 * extra "meetingNum". The send button is enabled only while the message is non-empty. On success a
 * toast is shown and the screen closes; only the success path is overridden here.
 */
package com.bellalia.yiyaoren.videomeeting.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.agoravideo.R;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaoren.videomeeting.utils.http.OkHttpUtils;
import com.bellalia.yiyaoren.videomeeting.utils.http.callback.DialogResultCallback;

import java.util.HashMap;

@Deprecated
public class LeaveMessageActivity extends BaseTitleActivity {
    private EditText etMsg;
    private TextView tvSend;

    @Override
        public View getContentView() {
            return inflate(R.layout.activity_leave_message);
                }

    @Override
    public void initView() {
        setBackIcon(R.mipmap.icon_back);
        setBaseTitleColor(Color.WHITE);
        setBackStr("留言");
        etMsg = findViewById(R.id.et_msg);
        tvSend = findViewById(R.id.tv_send);
    }

    @Override
    protected void initListener() {
        super.initListener();
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled again on every text change, based on the current length, so
                // clearing the text disables it.
                tvSend.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSend.setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>();
            // The message is sent untrimmed, so whitespace-only text is accepted.
            params.put("leaveWordContent", etMsg.getText().toString());
            // This is null if the caller did not pass "meetingNum", and it is sent as is.
            params.put("meetingNumber", getIntent().getStringExtra("meetingNum"));
            OkHttpUtils.post(mThis, "/meeting/videocomm/app/meetingRoomUpgradeLeaveWord")
                    .upJson(params).execute(new DialogResultCallback<String>(mThis) {
                @Override
                protected void onSuccessV2(String result) {
                    ToastUtil.showToast(mThis, "留言成功");
                    finish();
                }
            });
        });
    }

}

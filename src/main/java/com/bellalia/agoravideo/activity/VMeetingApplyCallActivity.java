/*
 * Screen for a personal room whose owner is absent. onCreate reads the meeting, fills in the room
 * and owner names and wires the two buttons. The call button posts a meeting call request to the
 * creator, with a progress dialog shown until onDone dismisses it. On success a toast says the
 * owner was called and the screen closes. On error the server message is toasted and the screen
 * stays open.
 */
package com.bellalia.agoravideo.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A personal room whose owner is not in it: the visitor may call the owner (a meeting call to the
 * creator) and wait for them, or leave. The meeting comes under "classId".
 */
public class VMeetingApplyCallActivity extends ImBaseActivity implements View.OnClickListener {
    private VMeetingInfoVO info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_apply_call_creator);
        // A missing or null extra closes the screen at once, and the return keeps the views from
        // being filled from a null meeting.
        info = (VMeetingInfoVO) getIntent().getSerializableExtra("classId");
        if (info == null) {
            finish();
            return;
        }
        // Binds against the activity's content root so that the ids are found in the inflated
        // layout.
        ViewHolder holder = ViewHolder.get(mThis, findViewById(android.R.id.content));
        holder.setText(R.id.tv_name, info.name);
        holder.setText(R.id.tv_creator, info.creatorName);
        holder.setOnClickListener(R.id.btn_call, this);
        holder.setOnClickListener(R.id.btn_cancel, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_call) {
            callCreator();
        } else if (v.getId() == R.id.btn_cancel) {
            finish();
        }
    }

    private void callCreator() {
        // Shown before the request is queued and dismissed in onDone.
        mDialog.show();
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.meetingCallUser(), new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(mThis, R.string.vmeeting_detai_called_waiting);
                // Closes the screen only after the request succeeds; an error leaves it open so
                // the button can be pressed again.
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(mThis, msg);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizId", info.id);
        map.put("type", "10");
        List<String> userIds = new ArrayList<>();
        // Only the meeting's creator is called, sent as a one-element userIds list in the JSON
        // body, while bizId carries the meeting id.
        userIds.add(info.creatorId);
        map.put("userIds", userIds);
        request.setJsonObject(map);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }
}

/*
 * Lets the user send a request to join a group and closes the screen once the request is accepted.
 * The "from" extra picks the path. If it equals mFrom, SessionGroup.applyUserselfToAddGroup is
 * called and its result comes back through the shared callback. Any other value goes through
 * joinGroup, which posts gid, fromUserId, createTime and reason to one of two endpoints, chosen by
 * bizSubType. On that path success sets RESULT_OK before finishing, and the reason falls back to a
 * default text built from the user name.
 */
package com.bellalia.imsdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.net.SessionGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * @Package: com.bellalia.imsdk.activities
 * @ClassName: ApplyToChatGroupActivity
 * @Description: 申请加群
 */
public class ApplyToChatGroupActivity extends ImBaseActivity implements View.OnClickListener {

    private TextView top_btn_cancel;
    private TextView top_right_complete;
    private EditText edit_txt;

    /**
     * The value of the "from" extra that selects the self-application path. Any other value,
     * including the default 0, goes through joinGroup.
     */
    public static final int mFrom = 1;
    private int sourceType;
    private String fromUserId;
    /**
     * Sent as createTime by joinGroup. It stays 0 when the extra is missing or when the screen was
     * opened with mFrom.
     */
    private long mTs;
    private SessionGroup groupTool;
    private String groupId;
    private String bizSubType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_apply_to_group_chat);
        initView();
        groupTool = new SessionGroup(this);
        // The callback must be set before the complete button can reach applyUserselfToAddGroup,
        // because success and failure of that call are reported only through it.
        groupTool.setCallback(callback);
    }

    private void initView(){
        top_btn_cancel = (TextView) findViewById(R.id.top_btn_cancel);
        top_btn_cancel.setOnClickListener(this);
        top_right_complete = (TextView) findViewById(R.id.top_right_complete);
        top_right_complete.setOnClickListener(this);
        edit_txt = (EditText) findViewById(R.id.edit_txt);
        groupId = getIntent().getStringExtra("groupId");
        sourceType = getIntent().getIntExtra("from", 0);
        // fromUserId, mTs and bizSubType are read only on the joinGroup path. With mFrom they stay
        // null or 0 and are never sent.
        if(sourceType != mFrom) {
            fromUserId = getIntent().getStringExtra("fromUserId");
            mTs = getIntent().getLongExtra("mTs", 0);
            bizSubType = getIntent().getStringExtra("bizSubType");
        }
    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.top_btn_cancel) {
            finish();

        } else if (i == R.id.top_right_complete) {
            if (sourceType == mFrom) {
                groupTool.setCallback(callback);
                // This path always sends the default reason formatted with the current user name.
                // Text typed into edit_txt is not used here.
                groupTool.applyUserselfToAddGroup(groupId,
                        getString(R.string.im_apply_to_group_reason,ImSdk.getInstance().userName));

            } else {
                joinGroup();

            }

        }
    }

    /**
     * onGroupInfo is treated as success and ignores its data and ts arguments: it shows the
     * submitted toast and closes the screen without setting a result.
     */
    protected SessionGroup.SessionGroupCallback callback = new SessionGroup.SessionGroupCallback() {
        @Override
        public void onGroupInfo(GroupInfo2Bean.Data data, int ts) {
            ToastUtil.showToast(mThis, getString(R.string.im_application_submitted));
            finish();
        }

        @Override
        public void onGroupInfoFailed(String err) {
            // The screen stays open on failure, so the user can tap complete again.
            ToastUtil.showToast(mThis, err);
        }
    };

    private void joinGroup(){
        // The dialog is dismissed in onDone, not in onSuccess or onError, so a single place hides
        // it whatever the outcome.
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // RESULT_OK tells the caller that the join request was accepted. Errors only show
                // a toast and leave the result unset.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(String ret) {
                ToastUtil.showToast(mThis, ret);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
                super.onDone();
            }
        };
        String reason = edit_txt.getText().toString();
        // An empty or blank-free empty field falls back to the default reason, so the server
        // always receives a non-empty reason.
        if(TextUtils.isEmpty(reason)) {
            reason = getString(R.string.im_apply_to_group_reason,ImSdk.getInstance().userName);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("gid", groupId);
        map.put("fromUserId", fromUserId);
        map.put("createTime", mTs);
        map.put("reason" , reason);
        // TextUtils.equals tolerates a null bizSubType. Only "circle" sends form parameters to the
        // circle endpoint; every other value, including null, sends the map as a JSON body to the
        // normal endpoint.
        if (TextUtils.equals("circle",bizSubType )){
            String url = PollingURLs.scanGroupJoinCircle();
            DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, url, listener);
            request.setParams(VolleyUtil.makeParam(map));
            RequestQueue requestQueue = VolleyUtil.getQueue(ImSdk.getInstance().context);
            requestQueue.add(request);
        }else {
            String url = PollingURLs.scanGroupJoinNormal();
            DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, url, listener);
            request.setJsonObject(map);
            RequestQueue requestQueue = VolleyUtil.getQueue(ImSdk.getInstance().context);
            requestQueue.add(request);
        }

    }
}

/*
 * Lets the user type a meeting room number, looks the room up on the server, checks whether the
 * logged-in user may manage it, and opens the management screen for it. Room numbers that pass the
 * check are kept as a history list, newest first and at most five entries. The list is stored as a
 * JSON array string in this activity's private preferences and shown in a list view. onCreate
 * loads the history before the adapter first displays it, and queryMeeting updates the history,
 * the adapter and the preferences together. Tapping a history row only fills the input field; the
 * user must still press the join button.
 */
package com.bellalia.agoravideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VMeetingGoManageActivity extends ImBaseActivity implements View.OnClickListener {

    private EditText etInputJoin;
    private ListView lvHistory;
    private List<String> roomHistory;
    /**
     * Preferences key under which the history is stored as a JSON array of strings.
     */
    private final String KEY_ROOM_NUM_HISTORY = "room_num_history";
    private SharedPreferences sp;
    private HistoryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_go_manage);
        setTheme(R.style.ActionSheetStyleiOS7);
        etInputJoin = findViewById(R.id.et_input_join);
        sp = getPreferences(MODE_PRIVATE);
        // When nothing is stored yet, parsing gives null and the code below falls back to an empty
        // list, so roomHistory is never null afterwards.
        roomHistory = JSON.parseArray(sp.getString(KEY_ROOM_NUM_HISTORY, null), String.class);
        if (roomHistory == null) {
            roomHistory = new ArrayList<>();
        }
        lvHistory = findViewById(R.id.list_view);
        mAdapter = new HistoryAdapter(mThis);
        lvHistory.setAdapter(mAdapter);
        // The adapter shows the same list object that queryMeeting later reorders and trims.
        mAdapter.update(roomHistory);
    }

    @Override
    public void onClick(View v) {
        // Only the join button is handled; an empty field shows a prompt instead of sending a
        // request.
        if (v.getId() == R.id.btn_input_join) {// 加入会议详情
            String num = etInputJoin.getText().toString();
            if (!TextUtils.isEmpty(num)) {
                queryMeeting(num);
            } else {
                ToastUtil.showToast(mThis, R.string.vchat_plz_input_room_number);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends a GET for the room number, parses the response as a list of meetings, and acts on the
     * first entry only. The progress dialog shown here is dismissed in onDone.
     */
    private void queryMeeting(final String roomNum) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                List<VMeetingInfoVO> list = JSON.parseArray(result, VMeetingInfoVO.class);
                // A null or empty result means no meeting has that room number.
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast(mThis, R.string.vmeeting_join_err_no_exist);
                } else {
                    final VMeetingInfoVO vMeetingInfoVO = list.get(0);

                    // Managers may always manage; others only meetings that are neither private nor online
                    if ((vMeetingInfoVO.managerIds == null || !vMeetingInfoVO.managerIds.contains(ImUtils.getLoginUserId()))
                            && ("private_meeting".equals(vMeetingInfoVO.meetingModel)
                            || "online_meeting".equals(vMeetingInfoVO.meetingModel))) {
                        ToastUtil.showToast(mThis, R.string.vmeeting_go_manage_no_rights);
                        return;
                    }
                    // Moves the number to the front without duplicates. Example: with history
                    // [A,B,C,D,E], querying C gives [C,A,B,D,E]; querying F gives [F,A,B,C,D,E],
                    // which is then trimmed to [F,A,B,C,D].
                    roomHistory.remove(roomNum);
                    roomHistory.add(0, roomNum);
                    // The cap of five is applied only here, so stored history never grows past
                    // five entries through this screen.
                    if (roomHistory.size() > 5) {
                        roomHistory.subList(5, roomHistory.size()).clear();
                    }
                    mAdapter.update(roomHistory);
                    // The list is saved after trimming, so the stored JSON matches what the
                    // adapter shows.
                    sp.edit().putString(KEY_ROOM_NUM_HISTORY, JSON.toJSONString(roomHistory)).apply();
                    // The meeting object is passed as a Serializable extra together with a flag
                    // that marks this as a management visit. The activity then finishes, so going
                    // back does not return to this input screen.
                    startActivity(new Intent(mThis, VideoLinkOrderedActivity.class).putExtra("toManageMeeting", true).
                            putExtra("classId", (Serializable) list.get(0)));
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                // The error text from the request layer is shown to the user as it is.
                ToastUtil.showToast(mThis, msg);
            }

            @Override
            public void onDone() {
                // Pairs with the mDialog.show() at the start of queryMeeting.
                mDialog.dismiss();
            }
        };
        // The room number is appended to the end of the query URL, and the company id goes as a
        // request parameter.
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2QueryRoomNumber() + roomNum, listener);
        HashMap param = new HashMap();
        param.put("companyId", AgoraVideoSdk.getInstance().agoraVideoSdkListener.companyId());
        request.setParams(param);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Renders each stored room number as one row; the rows read etInputJoin from the enclosing
     * activity.
     */
    private class HistoryAdapter extends CommonAdapterV2<String> {

        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = ViewHolder.get(mThis, convertView, parent,
                    R.layout.vmeeting_item_join_history, position);
            vh.setText(R.id.tv_content, getItem(position));
            vh.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fills the input field with this row's number but does not start a query.
                    etInputJoin.setText(getItem(position));
                }
            });
            return vh.getConvertView();
        }
    }
}

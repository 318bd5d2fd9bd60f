/*
 * Lets the user type a room number, looks it up on the server and opens VideoLinkOrderedActivity
 * for the first meeting found. Room numbers that matched a meeting are kept newest first, at most
 * five, as a JSON array in this activity's private preferences. They are listed under the input
 * box, and tapping one copies it into the box.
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
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class VMeetingJoinActivity extends ImBaseActivity implements View.OnClickListener {

    private EditText etInputJoin;
    private SharedPreferences sp;
    /**
     * Preference key whose value is a JSON array of room-number strings.
     */
    private final String KEY_ROOM_NUM_HISTORY = "room_num_history";
    private List<String> roomHistory;
    private ListView lvHistory;
    private HistoryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_join);
        setTheme(R.style.ActionSheetStyleiOS7);
        etInputJoin = findViewById(R.id.et_input_join);
        // getPreferences gives a file private to this activity, so the history is not shared with
        // other screens.
        sp = getPreferences(MODE_PRIVATE);
        // 房间号历史
        roomHistory = JSON.parseArray(sp.getString(KEY_ROOM_NUM_HISTORY, null), String.class);
        if (roomHistory == null) {
            roomHistory = new ArrayList<>();
        }
        lvHistory = findViewById(R.id.list_view);
        mAdapter = new HistoryAdapter(mThis);
        lvHistory.setAdapter(mAdapter);
        mAdapter.update(roomHistory);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_input_join) {
            String roomNumber = etInputJoin.getText().toString();
            // Empty input only shows a toast and sends no request.
            if (!TextUtils.isEmpty(roomNumber)) {
                queryMeeting(roomNumber);
            } else {
                ToastUtil.showToast(mThis, R.string.vmeeting_join_plz_input_room_num);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void joinRoom(String roomNumber) {
        VMeetingUtils.joinRoom(roomNumber, mThis);
    }

    /**
     * Shows the dialog and GETs meetingV2QueryRoomNumber() plus the room number, with companyId
     * from the SDK listener as a parameter. onDone hides the dialog on both success and error.
     */
    private void queryMeeting(String roomNumber) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                List<VMeetingInfoVO> infos = JSON.parseArray(result, VMeetingInfoVO.class);
                // An empty or missing result leaves the history untouched and is tracked with an
                // empty id and status -1.
                if (infos == null || infos.size() == 0) {
                    ToastUtil.showToast(mThis, R.string.vmeeting_join_err_no_exist);
                    VMeetingUtils.trackVideoInfo("",-1,"加入会议页-加入会议","");
                    return;
                }
                // Move to front without duplicates. Example: [A,B,C,D,E] queried with C gives
                // [C,A,B,D,E]; queried with F it gives [F,A,B,C,D,E], which is trimmed to five by
                // dropping E.
                roomHistory.remove(roomNumber);
                roomHistory.add(0, roomNumber);
                if (roomHistory.size() > 5) {
                    roomHistory.subList(5, roomHistory.size()).clear();
                }
                mAdapter.update(roomHistory);
                // Saved after every successful lookup; apply writes asynchronously.
                sp.edit().putString(KEY_ROOM_NUM_HISTORY, JSON.toJSONString(roomHistory)).apply();
                // Only the first match is opened, even if the server returns several.
                VMeetingInfoVO info = infos.get(0);
                startActivity(new Intent(mThis, VideoLinkOrderedActivity.class).putExtra("classId", info));
                VMeetingUtils.trackVideoInfo(info.id,info.status,"加入会议页-加入会议","");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(mThis, message);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET,
                VChatUrls.meetingV2QueryRoomNumber() + roomNumber, listener);

        Map<String, String> params = new HashMap<>();
        params.put("companyId", AgoraVideoSdk.getInstance().agoraVideoSdkListener.companyId());

        request.setParams(params);

        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private class HistoryAdapter extends CommonAdapterV2<String> {

        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent,
                    R.layout.vmeeting_item_join_history, position);
            holder.setText(R.id.tv_content, (CharSequence) getItem(position));
            // Tapping a history row only fills the input; joining still needs the join button.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etInputJoin.setText((CharSequence) getItem(position));
                }
            });
            return holder.getConvertView();
        }
    }
}

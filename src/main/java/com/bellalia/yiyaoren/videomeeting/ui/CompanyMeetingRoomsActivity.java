/*
 * Shows a company's meeting rooms and lets the user start a booking from any of them. onCreate
 * reads the company id from the intent, attaches a RoomAdapter to the list, and calls fetchRooms.
 * That request posts the id and parses the JSON array reply into MeetingRoomInfo rows for the
 * adapter. Each row shows the name and number plus a capacity and remaining-time summary chosen by
 * room type. Its button opens OrderVideoLinkActivity with the row's room under the "room" extra. A
 * loading dialog covers the request.
 */
package com.bellalia.yiyaoren.videomeeting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.yiyaoren.videomeeting.entity.MeetingRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CompanyMeetingRoomsActivity extends BaseActivity {
    private RoomAdapter mRoomAdapter;
    private String companyId;
    /**
     * Extra key that launching code must use to pass the company id.
     */
    private static final String INTENT_COMPANY_ID = "companyId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_meeting_rooms);

        // If the extra is missing this is null, and null is sent as the list's only element.
        companyId = getIntent().getStringExtra(INTENT_COMPANY_ID);

        mRoomAdapter = new RoomAdapter(mThis);
        ListView listView = mHolder.getView(R.id.list_view);
        listView.setAdapter(mRoomAdapter);

        fetchRooms();
    }

    private void fetchRooms() {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // When the screen is closing, the update and the dialog dismissal are both
                // skipped.
                if (mThis.isFinishing()) {
                    return;
                }
                // The reply body must be a JSON array of room objects.
                List<MeetingRoomInfo> roomInfos = JSON.parseArray(result, MeetingRoomInfo.class);
                mRoomAdapter.update(roomInfos);
                mDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
                mDialog.dismiss();
            }
        };

        DCommonRequestV2 request = new DCommonRequestV2(
                Request.Method.POST,
                VChatUrls.makeUrl("meeting/number/getCompanyMeetingNumberList"),
                listener);

        // Builds a body of the form {"companyIds": [companyId]}, a list holding exactly one id.
        Map<String, Object> params = new HashMap<>();
        List<String> companyIds = new ArrayList<>();
        companyIds.add(companyId);
        params.put("companyIds", companyIds);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private class RoomAdapter extends CommonAdapterV2<MeetingRoomInfo> {
        public RoomAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // ViewHolder.get reuses convertView when one is passed in, so every field below is
            // rewritten on each call.
            ViewHolder holder = ViewHolder.get(mThis,
                    convertView,
                    parent,
                    R.layout.list_item_company_meeting_rooms,
                    position);

            MeetingRoomInfo roomInfo = getItem(position);
            holder.setText( R.id.tv_name, roomInfo.name + " " + roomInfo.meetingNumber);

            // If the room is neither kind, both stay null and the row shows "null" twice via %s.
            String rooms = null;
            String leftString = null;
            if (roomInfo.isCubeRoom()) {
                if (roomInfo.cubeVolume == -1) {
                    rooms = "不限方";
                    // Integer division by 60 truncates, so a timeVolume of 150 shows 2.
                    leftString = "剩余" + roomInfo.timeVolume / 60 + "分钟";
                } else  {
                    rooms = roomInfo.cubeVolume + "方";
                    // expireTime is compared with System.currentTimeMillis, so it is epoch
                    // milliseconds. A past value takes the expired wording, a future one the
                    // due-date wording.
                    if (roomInfo.expireTime < System.currentTimeMillis()) {
                        leftString = "已于" + TimeUtils.china_long_2_str(roomInfo.expireTime) + "过期";
                    } else {
                        leftString = TimeUtils.g_long_3_str(roomInfo.expireTime) + "到期";
                    }
                }
            } else if (roomInfo.isTimeRoom()) {
                    rooms = "不限";
                    // -1 gets its own label and any value below -1 the arrears label. For example,
                    // -5 takes the second branch and 90 shows 1.
                    if (roomInfo.timeVolume == -1) {
                        leftString = "不限制";
                    } else if (roomInfo.timeVolume < -1) {
                        leftString = "会议室已欠费";
                    } else {
                        leftString = "剩余" + roomInfo.timeVolume/60 + "分钟";
                    }
            }

            String roomNumMessage = String.format(Locale.CHINA, "%s （%s）", rooms, leftString);
            holder.setText(R.id.tv_room_num, roomNumMessage);
            // The lambda captures this row's roomInfo, and the listener is reset on every getView,
            // so a recycled row never opens a stale room.
            holder.setOnClickListener(R.id.btn_order, v -> {
                Intent intent = new Intent(mThis, OrderVideoLinkActivity.class);
                // Passing the object as an extra requires MeetingRoomInfo to be Serializable or
                // Parcelable.
                intent.putExtra("room", roomInfo);
                startActivity(intent);
            });

            return holder.getConvertView();
        }
    }
}

/*
 * Shows two lists of fixed meeting rooms, and both are fetched from the server again on every
 * resume. The first holds the user's own fixed rooms, capped at three with a "more" button. The
 * second is a grid of all fixed rooms for the current company. Each fetch sends a GET through the
 * shared Volley queue, and its listener updates one adapter and switches that section's
 * visibility. The own-room rows, the room grid's action buttons and the "more" button each lead to
 * a different screen.
 */
package com.bellalia.agoravideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.FixedMeetingInfo;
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
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 固定会议室列表界面
 */

public class VMeetingFixedRoomsActivity extends ImBaseActivity implements View.OnClickListener {
    private ViewHolder mHolder;
    private ListView lvMy;
    private GridView gvRoom;

    /**
     * Holds at most three of the user's own rooms, trimmed in fetchMyList.
     */
    private MyFixedAdapter mMyAdapter;
    private RoomAdapter mRoomAdapter;

    /**
      获取单例的vChatManager对象
     */
    private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();

    /**
     * onCreate only wires the views and empty adapters, and the data arrives later from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_fixed_rooms);

        mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));

        lvMy = (ListView) mHolder.getView(R.id.lv_my_fixed);
        mMyAdapter = new MyFixedAdapter(mThis);
        lvMy.setAdapter(mMyAdapter);

        gvRoom = (GridView) mHolder.getView(R.id.gv_room);
        mRoomAdapter = new RoomAdapter(mThis);
        gvRoom.setAdapter(mRoomAdapter);

    }

    @Override
    protected void onResume() {
        // Refetches on every resume so that room status and the user's own rooms are current after
        // returning from another screen. The two requests are independent and may complete in
        // either order.
        super.onResume();
        fetchMyList();
        fetchRoomList();
    }

    /**
     * 获取我的固定会议室列表
     */
    private void fetchMyList() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                List<VMeetingInfoVO> list = JSON.parseArray(data, VMeetingInfoVO.class);
                // A null parse result becomes an empty list, so the size checks below cannot
                // throw.
                if (list == null) list= new ArrayList<>();
                // The "more" button appears only when there are more than three rooms. With 5
                // rooms the button shows and rows 0 to 2 are listed. With 2 rooms it stays hidden
                // and both are listed.
                mHolder.setVisible(R.id.btn_my_more, list.size() > 3);

                List<VMeetingInfoVO> showLists = list.size() > 3 ? list.subList(0, 3) : list;

                mMyAdapter.update(showLists);

                // The whole own-room section is hidden when the adapter holds no rows.
                mHolder.setVisible(R.id.layout_my_room, mMyAdapter.getCount() > 0);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(mThis, msg);
            }
        };
        // GET with no parameters. The queue is obtained from the IM SDK's context, not from this
        // activity.
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2MyFixed(), listener);

        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * 获取固定会议室列表
     */
    private void fetchRoomList() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                // Unlike fetchMyList, this parse result reaches the adapter without a null check.
                List<FixedMeetingInfo> list = JSON.parseArray(data, FixedMeetingInfo.class);
                mRoomAdapter.update(list);

                // The empty view shows exactly when the grid adapter ends up with zero items.
                mHolder.setVisible(R.id.v_empty, mRoomAdapter.getCount() == 0);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(mThis, msg);
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2FixedList(), listener);
        HashMap<String, String> params = new HashMap<>();
        // The room list is scoped by the company id supplied by the SDK listener.
        params.put("companyId", AgoraVideoSdk.getInstance().agoraVideoSdkListener.companyId());
        request.setParams(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }


    /**
     * RoomAdapter适配器
     */
    private class RoomAdapter extends CommonAdapterV2<FixedMeetingInfo> {
        /**
         * Three row backgrounds, chosen by position modulo 3. Position 4 gives 4 % 3 = 1, which is
         * the yellow background.
         */
        private int[] arrBg = {R.drawable.vmeeting_fixed_item_blue, R.drawable.vmeeting_fixed_item_yellow, R.drawable.vmeeting_fixed_item_green};

        public RoomAdapter(Context mThis) {
            super(mThis);
        }

        @Override
        public View getView(int i, View itemView, ViewGroup viewGroup) {
            ViewHolder itemHolder = ViewHolder.get(mThis, itemView, viewGroup, R.layout.vmeeting_item_fixed_room, i);
            final FixedMeetingInfo item = getItem(i);
            itemHolder.setText(R.id.tv_name, item.name);
            itemHolder.setText(R.id.tv_meeting_room_num, getString(R.string.vmeeting_tlive_room_num) + "：" + item.partNumber);
            // Status 2 disables the button and labels it as taken, and every other status gets the
            // preorder label. Both branches set the text because a recycled row may still carry
            // the other label.
            itemHolder.getView(R.id.btn_action).setEnabled(item.status != 2);
            if (item.status == 2) {
                itemHolder.setText(R.id.btn_action, getString(R.string.vmeeting_room_is_taken));
            } else {
                itemHolder.setText(R.id.btn_action, getString(R.string.vchat_preorder));
            }
            itemHolder.getView(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the start screen with the chosen room under the key "fixedInfo".
                    Intent intent = new Intent(mThis, VMeetingStartActivity.class);
                    intent.putExtra("fixedInfo", item);
                    startActivity(intent);
                }
            });

            itemHolder.getConvertView().setBackgroundResource(arrBg[i % 3]);
            return itemHolder.getConvertView();
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the full list of the user's fixed rooms. The button is visible only when there are
        // more than three.
        if (v.getId() == R.id.btn_my_more) {
            startActivity(new Intent(mThis, VMeetingMyFixedActivity.class));
        }
    }

    /**
     * MyFixedAdapter适配器
     */
    private class MyFixedAdapter extends CommonAdapterV2<VMeetingInfoVO> {

        public MyFixedAdapter(Context mThis) {
            super(mThis);
        }

        @Override
        public View getView(int i, View itemView, ViewGroup viewGroup) {
            ViewHolder itemHolder = ViewHolder.get(mThis, itemView, viewGroup, R.layout.vmeeting_item_my_fixed, i);
            final VMeetingInfoVO item = getItem(i);
            itemHolder.setText(R.id.tv_name, item.name);
            itemHolder.setText(R.id.tv_meeting_room_num, getString(R.string.vmeeting_tlive_room_num) + "：" + item.partNumber);
            itemHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an own-room row opens VideoLinkOrderedActivity with that meeting
                    // under the key "classId".
                    Intent intent = new Intent(mThis, VideoLinkOrderedActivity.class);
                    intent.putExtra("classId", item);
                    startActivity(intent);
                }
            });

            return itemHolder.getConvertView();
        }
    }
}

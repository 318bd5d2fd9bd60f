/*
 * Shows one department's video meetings in a pull-to-refresh list, with today's meetings placed
 * before paged history meetings. Two GET requests carry the hospital and department ids from the
 * launching intent. Each success callback rewrites its own backing list and calls refreshData,
 * which joins both lists into the adapter and toggles the empty view. Pulling down reloads today's
 * meetings and history page 0, while pulling up requests the page held in targetPage. The adapter
 * draws each row, adds a section header wherever the state string changes between neighbouring
 * rows, and opens the meeting screen on tap.
 */
package com.bellalia.agoravideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.PageTemplate;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 科室的视频会诊日历
 */

public class VMeetingDepartmentCalendarActivity extends ImBaseActivity implements View.OnClickListener {


    private PullToRefreshListView lv;
    private CalendarAdapter mAdapter;
    private ViewHolder mHolder;
    private String hospitalId;
    private String deptId;

    /**
     * Both ids are read back in onCreate under these same extra keys and sent unchanged as request
     * parameters.
     */
    public static void openUi(Activity activity ,String hospitalId, String deptId) {
        activity.startActivity(new Intent(activity,VMeetingDepartmentCalendarActivity.class)
                .putExtra("hospitalId",hospitalId)
                .putExtra("deptId",deptId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_department_calendar);
        hospitalId = getIntent().getStringExtra("hospitalId");
        deptId = getIntent().getStringExtra("deptId");

        mHolder = ViewHolder.get(mThis,findViewById(R.id.root_layout));
        mHolder.setText(R.id.title,getString(R.string.vchat_meeting));
        lv = ((PullToRefreshListView) mHolder.getView(R.id.list_view));
        mAdapter = new CalendarAdapter(mThis);
        lv.setAdapter(mAdapter);
        // BOTH turns on pull-down (full reload) and pull-up (next history page); the onDone of
        // either request ends the refresh spinner.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                fetchTodayList();
                fetchHistoryList(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                fetchHistoryList(targetPage);
            }
        });


        // The first load uses the same pair of requests as a pull-down.
        fetchTodayList();
        fetchHistoryList(0);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default: break;
        }
    }

    private ArrayList<VMeetingInfoVO> todayList = new ArrayList<>();
    private void fetchTodayList() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String json) {
                // A null parse result is treated as an empty day, so the today section is cleared
                // rather than left stale.
                List<VMeetingInfoVO> list = JSON.parseArray(json,VMeetingInfoVO.class);
                if (list == null) list = new ArrayList<>();
                todayList.clear();
                todayList.addAll(list);

                refreshData();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(mThis,message);
            }

            @Override
            public void onDone() {
                // Runs after both success and error, so the list's refresh indicator stops however
                // the request ends.
                lv.onRefreshComplete();
            }
        };

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET
                , PollingURLs.IM_BASE_URL + "meeting/onlinemeeting/app/queryTodayMeeting",listener);

        HashMap<String,String> params = new HashMap<>();
        params.put("deptId",deptId);
        params.put("hospitalId",hospitalId);
        request.setParams(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private ArrayList<VMeetingInfoVO> historyList = new ArrayList<>();
    /**
     * Next history page to request on pull-up; a page-0 fetch resets it to 0, and it moves forward
     * only after a non-empty page arrives.
     */
    private int targetPage;
    private void fetchHistoryList(final int page) {
        // A page-0 call starts paging over, so replies for later pages that are still in flight no
        // longer match targetPage.
        if (page == 0) {
            targetPage = 0;
        }
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String json) {
                // Drops replies that no longer match the expected page. Example: after a pull-down
                // resets targetPage to 0, a late reply for page 2 is ignored instead of being
                // appended to the fresh list.
                if (page != targetPage) return;
                PageTemplate<VMeetingInfoVO> template = JSON.parseObject(json
                        ,new TypeReference<PageTemplate<VMeetingInfoVO>>(){});
                if (template == null) return;

                if (template.pageData == null) {
                    template.pageData = new ArrayList<>();
                }
                // Page 0 replaces the history; any other page appends to it.
                if (page == 0) historyList.clear();
                historyList.addAll(template.pageData);

                refreshData();

                // An empty page leaves targetPage unchanged, so the next pull-up asks for the same
                // page again. Example: page 0 with 10 items moves targetPage to 1; if page 1 comes
                // back empty, each later pull-up requests page 1 again.
                if (template.pageData.size()>0) {
                    targetPage++;
                }

            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(mThis,message);
            }

            @Override
            public void onDone() {
                lv.onRefreshComplete();
            }
        };

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET
                , PollingURLs.IM_BASE_URL + "meeting/onlinemeeting/app/queryHistoryMeeting",listener);

        HashMap<String,String> params = new HashMap<>();
        params.put("deptId",deptId);
        params.put("hospitalId",hospitalId);
        params.put("pageIndex",page+"");
        request.setParams(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private void refreshData() {
        // Today's meetings always come first, then history in arrival order; a fresh list is built
        // so that neither field list is handed to the adapter.
        List<VMeetingInfoVO> list = new ArrayList<>();
        list.addAll(todayList);
        list.addAll(historyList);
        mAdapter.update(list);

        // Checked after the update, so the empty view appears only when both lists are empty.
        mHolder.setVisible(R.id.v_empty,mAdapter.getCount() == 0);

    }

    private class CalendarAdapter extends CommonAdapterV2<VMeetingInfoVO> {

        public CalendarAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.vmeeting_item_main,position);

            final VMeetingInfoVO item = getItem(position);

            holder.setText(R.id.tv_room_name,item.name);

            // The Date constructor takes beginTime as epoch milliseconds.
            holder.setText(R.id.tv_time, TimeUtils.c_format.format(new Date(item.beginTime)));

            holder.setText(R.id.tv_room_info,getString(R.string.vmeeting_format_room_num_starter,item.meetingNumber,item.creatorName));

            holder.setVisible(R.id.iv_online, "online_meeting".equals(item.meetingModel));

            ImageView iv = (ImageView) holder.getView(R.id.iv_pic);

            // Status 1 plays the frame animation, and the cast needs vmeeting_anim_in to be an
            // AnimationDrawable. Any other status loads the meeting icon as a circle, with a
            // default placeholder image.
            if (item.status == 1) { //正在会议中
                iv.setImageResource(R.drawable.vmeeting_anim_in);
                final AnimationDrawable anim = (AnimationDrawable) iv.getDrawable();
                anim.start();
            } else {
                GlideUtils.loadCircle(mThis,item.meetingIcon,iv,R.drawable.vmeeting_item_meeting);
            }

            String myId = ImUtils.getLoginUserId();
            // Rows are recycled, so the tag is made visible again here before the branches below
            // decide whether to hide it.
            holder.setVisible(R.id.tv_tag,true);
            holder.setText(R.id.tv_room_name,item.name);
            // Order matters here. Status 9 hides the tag even for meetings the user manages, and
            // management is checked before the guest role, so a manager who is also role 2 gets
            // the blue tag.
            if (item.status == 9) {
                holder.setVisible(R.id.tv_tag,false);
            } else if (item.managerIds != null && item.managerIds.contains(myId)) {//我管理的会议
                holder.setText(R.id.tv_tag,getString(R.string.vchat_managed_by_me));
                holder.setBackgroundRes(R.id.tv_tag,R.drawable.vmeeting_main_tag_blue);
                holder.setTextColorRes(R.id.tv_tag,R.color.vmeeting_tag_blue);
            } else if (item.currentUserRole == 2) {//我是嘉宾
                holder.setText(R.id.tv_tag,getString(R.string.vchat_i_am_guest));
                holder.setBackgroundRes(R.id.tv_tag,R.drawable.vmeeting_main_tag_yellow);
                holder.setTextColorRes(R.id.tv_tag,R.color.vmeeting_tag_yellow);
            } else {//与我无关
                holder.setVisible(R.id.tv_tag,false);
            }

            // lastStr stays null for the first row, so that row shows a header unless its own
            // state string is null.
            String lastStr = null;
            if (position > 0) {
                VMeetingInfoVO lastItem = getItem(position-1);
                lastStr = lastItem.makeStateStr();
            }

            String thisStr = item.makeStateStr();
            // A header appears only where the state string differs from the row above, so
            // consecutive meetings with the same state share one title.
            if  (TextUtils.equals(thisStr,lastStr)) {
                holder.setVisible(R.id.layout_title_type, false);
            } else {
                holder.setVisible(R.id.layout_title_type, true);
                holder.setText(R.id.tv_title_type, thisStr);
            }


            // A new listener is attached on every bind, so a recycled view always opens the
            // meeting it currently shows. The whole item is passed in the "classId" extra.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mThis, VideoLinkOrderedActivity.class)
                            .putExtra("classId", item));
                }
            });


            return holder.getConvertView();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }
    }
}

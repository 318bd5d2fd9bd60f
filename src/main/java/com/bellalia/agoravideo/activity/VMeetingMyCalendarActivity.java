/*
 * Shows a paged list of the user's calendar meetings: pulling down reloads from page 0 and pulling
 * up loads the next page. targetPage is shared by all requests. fetchData sets it to the requested
 * page, a matching reply advances it by one, so between requests it holds the next page to fetch.
 * Replies for pages that are no longer the latest are ignored. CalendarAdapter draws each meeting
 * with a role tag and opens VideoLinkOrderedActivity when a row is tapped.
 */
package com.bellalia.agoravideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatUrls;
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
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Date;

public class VMeetingMyCalendarActivity extends ImBaseActivity implements View.OnClickListener {

    private ViewHolder mHolder;
    private PullToRefreshListView lv;
    private CalendarAdapter mAdapter;
    /**
     * Next page index to request. It also serves as the marker that tells which in-flight reply is
     * still current.
     */
    private int targetPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_my_calendar);
        mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
        lv = (PullToRefreshListView) mHolder.getView(R.id.list_view);
        mAdapter = new CalendarAdapter(mThis);
        lv.setAdapter(mAdapter);

        // Loads the first page right away; the refresh listeners are attached afterwards.
        fetchData(0);
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                fetchData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                fetchData(targetPage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
        }
    }

    private void fetchData(final int page) {
        // Recording the page here makes this the latest request. If the user pulls down while page
        // 2 is loading, targetPage becomes 0, and the page 2 reply then fails the check below and
        // is dropped.
        targetPage = page;
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                PageTemplate<VMeetingInfoVO> pageTemplate = JSON.parseObject(result, new TypeReference<PageTemplate<VMeetingInfoVO>>() {
                });
                // drop responses of outdated requests
                if (targetPage != page) return;
                if (pageTemplate == null || pageTemplate.pageData == null) {
                    return;
                }
                // Page 0 replaces the whole list, while any later page is appended to the existing
                // data.
                if (targetPage == 0) {
                    mAdapter.update(pageTemplate.pageData);
                } else {
                    mAdapter.getData().addAll(pageTemplate.pageData);
                    mAdapter.notifyDataSetChanged();
                }
                // After page 0 loads, targetPage becomes 1, so the next pull-up asks for page 1.
                targetPage++;
                // The empty view follows the adapter's total count, not just the size of the
                // latest page.
                mHolder.setVisible(R.id.v_empty, mAdapter.getCount() == 0);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(mThis, msg);
            }

            @Override
            public void onDone() {
                // Ends the pull-to-refresh animation once the request finishes.
                lv.onRefreshComplete();
            }
        };

        String url = VChatUrls.meetingV2MyCalendar();
        // The page index is appended directly to the end of the base calendar URL.
        url = url + targetPage;
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private class CalendarAdapter extends CommonAdapterV2<VMeetingInfoVO> {

        public CalendarAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when possible, so every field below must be set again for each
            // position.
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.vmeeting_item_my_calendar, position);
            final VMeetingInfoVO item = getItem(position);
            holder.setText(R.id.tv_room_name, item.name);
            // beginTime is treated as milliseconds since the epoch by the Date constructor.
            String time = TimeUtils.c_format.format(new Date(item.beginTime));
            holder.setText(R.id.tv_time, time);
            holder.setText(R.id.tv_room_info, getString(R.string.vmeeting_format_room_num_starter, item.meetingNumber, item.creatorName));
            // Using equals on the literal means a null meetingModel simply hides the online icon.
            holder.setVisible(R.id.iv_online, "online_meeting".equals(item.meetingModel));

            ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
            GlideUtils.loadCircle(mThis, item.meetingIcon, ivPic, R.drawable.vmeeting_item_meeting);

            String userId = ImUtils.getLoginUserId();
            // Visibility is reset before the tag rules run, because a recycled row may still have
            // the tag hidden from an earlier item.
            holder.setVisible(R.id.tv_tag, true);
            holder.setText(R.id.tv_room_name, item.name);
            // Tag rules apply in order: status 9 hides the tag, then a user listed in managerIds
            // gets the blue tag, then currentUserRole 2 gets the yellow guest tag, and any other
            // case hides the tag.
            if (item.status == 9) {
                holder.setVisible(R.id.tv_tag, false);
            } else if (item.managerIds != null && item.managerIds.contains(userId)) {
                holder.setText(R.id.tv_tag, getString(R.string.vchat_managed_by_me));
                holder.setBackgroundRes(R.id.tv_tag, R.drawable.vmeeting_main_tag_blue);
                holder.setTextColorRes(R.id.tv_tag, R.color.vmeeting_tag_blue);
            } else if (item.currentUserRole == 2) {
                holder.setText(R.id.tv_tag, getString(R.string.vchat_i_am_guest));
                holder.setBackgroundRes(R.id.tv_tag, R.drawable.vmeeting_main_tag_yellow);
                holder.setTextColorRes(R.id.tv_tag, R.color.vmeeting_tag_yellow);
            } else {
                holder.setVisible(R.id.tv_tag, false);
            }
            // The listener is set on each bind so that it captures this position's item rather
            // than one left over on a recycled view.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tapped meeting is passed under the "classId" extra.
                    startActivity(new Intent(mThis, VideoLinkOrderedActivity.class).putExtra("classId", item));
                }
            });

            return holder.getConvertView();
        }
    }
}

/*
 * Shows live search results as rows inflated from item_find_onlive. Each bind loads the cover,
 * writes the title and start time, and shows the status block for playing entries. It also starts
 * the animated live icon and picks the top, bottom and divider views by the row's place in the
 * list. Taps are throttled and route to the player as a meeting.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSearchBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.concurrent.TimeUnit;

public class LiveSearchAdapter extends BaseDelegateAdapter<LiveSearchBean.ListBean> {

    public LiveSearchAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return inflater.inflate(R.layout.item_find_onlive, viewGroup, false);
    }

    @Override
    public void convert(RecyclerHolder holder, LiveSearchBean.ListBean listBean, int position) {

        LinearLayout ll_container = holder.getView(R.id.ll_container);
        LinearLayout ll_status = holder.getView(R.id.ll_status);
        RoundImageView iv_item_onlive_cover = holder.getView(R.id.iv_item_onlive_cover);

        // Entries whose livetv_type is "livetv" use the poster image; all others use the cover
        // image.
        if (listBean.getLivetv_type().equals("livetv")){
            ImageUtils.showImage(getActivity(), listBean.getPoster_img(), iv_item_onlive_cover);
        } else {
            ImageUtils.showImage(getActivity(), listBean.getCover_img(), iv_item_onlive_cover);
        }

        TextView textview_item_onlive_title = holder.getView(R.id.textview_item_onlive_title);
        TextView textview_item_time = holder.getView(R.id.textview_item_time);


        textview_item_onlive_title.setText(listBean.getTitle());
        // The time line joins the start time as formatted by onliveTimeFormat with its HH:mm clock
        // time, separated by a space.
        textview_item_time.setText(TimeUtils.onliveTimeFormat(listBean.getStart_time()) + " " + TimeUtils.getFormatDate(listBean.getStart_time(), "HH:mm"));
        String status = listBean.getPublish_status();
        // Only the exact status "playing" shows the status block; null or any other value hides
        // it.
        if ("playing".equals(status)) {
            ll_status.setVisibility(View.VISIBLE);
        } else {
            ll_status.setVisibility(View.GONE);
        }

        View view_line = holder.getView(R.id.view_line);
        View view_bottom = holder.getView(R.id.view_bottom);
        View view_top = holder.getView(R.id.view_top);
        ImageView iv_onlive_label = holder.getView(R.id.iv_onlive_label);
        // A new animation drawable is set and started on every bind, regardless of the entry's
        // status.
        iv_onlive_label.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.anim_onlive_label));
        AnimationDrawable drawable = (AnimationDrawable) iv_onlive_label.getDrawable();
        drawable.start();
        // The first row gets the top cap and a divider, middle rows get only the divider, and the
        // last row gets the bottom cap without a divider. With a single item, position 0 is also
        // the last position, but the first branch wins, so that row shows the top cap and divider
        // and no bottom cap.
        if (position == 0) {
            view_bottom.setVisibility(View.GONE);
            view_top.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else if (position > 0 && position < getItemCount() - 1) {
            view_bottom.setVisibility(View.GONE);
            view_top.setVisibility(View.GONE);
            view_line.setVisibility(View.VISIBLE);
        } else if (position == getItemCount() - 1) {
            view_bottom.setVisibility(View.VISIBLE);
            view_top.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }




        //防止快速点击
        RxView.clicks(ll_container).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    // throttleFirst lets the first click through and drops further clicks for 1000
                    // ms, so a quick double tap starts one route. Every result routes as
                    // TYPE_MEETING by its id, whatever its livetv_type.
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_MEETING, listBean.get_id());
                });


    }
}

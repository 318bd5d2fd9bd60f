/*
 * Binds each RoadShowLiveV6Bean into an item_road_show row inside a vlayout delegate adapter.
 * createView inflates the row, and convert looks up its views, fills the poster, title, subtitle
 * and start time, and picks a live-status badge. A section header appears only on the first row
 * and a bottom line only on the last. Row clicks are throttled and routed to live playback by the
 * bean's id. The view fields are reassigned on every convert call, so they only ever hold the
 * views of the row bound most recently.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveV6Bean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.concurrent.TimeUnit;

/**
 * 路演列表界面
 */
public class RoadShowLiveListDelegateAdapter extends BaseDelegateAdapter<RoadShowLiveV6Bean> {


    /**
     * Used for resources, image loading and play routing; the constructor casts it to Activity for
     * the base class, so callers must pass an Activity.
     */
    Context context;
    TextView tv_type;
    ImageView iv_head;
    TextView tv_title;
    TextView tv_content;
    ImageView iv_onlive_label;
    TextView tv_date;
    View linearlayout_line;
    /**
     * Throws ClassCastException if the context is not an Activity.
     */
    public RoadShowLiveListDelegateAdapter(Context context, LayoutHelper helper) {
        super((Activity) context, helper);
        this.context = context;

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return inflater.inflate(R.layout.item_road_show, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, RoadShowLiveV6Bean listBean, int position) {
        // Views are looked up on every bind rather than cached in the holder.
        tv_type = holder.itemView.findViewById(R.id.tv_type) ;
        iv_head = holder.itemView.findViewById(R.id.iv_head);
        tv_title = holder.itemView.findViewById(R.id.tv_title);
        tv_content = holder.itemView.findViewById(R.id.tv_content);
        iv_onlive_label = holder.itemView.findViewById(R.id.iv_onlive_label);
        tv_date = holder.itemView.findViewById(R.id.tv_date);
        linearlayout_line = holder.itemView.findViewById(R.id.linearlayout_line);
        // With 5 items only position 4 shows the line; with a single item, that row gets both the
        // header and the line.
        if (position == getDatas().size() -1){
            linearlayout_line.setVisibility(View.VISIBLE);
        }else {
            linearlayout_line.setVisibility(View.GONE);
        }
        if (position == 0){
            tv_type.setText(context.getResources().getString(R.string.str_livetv));
            tv_type.setVisibility(View.VISIBLE);
        }else {
            tv_type.setVisibility(View.GONE);
        }
        ImageUtils.showImage(context,listBean.getPosterImage(),iv_head);
        tv_title.setText(listBean.getTitle());
        tv_content.setText(listBean.getSubTitle());
        // The start time is shown as month and day followed by hour:minute.
        tv_date.setText(TimeUtils.getFormatDate(listBean.getStartTime(),"MM月dd日 HH:mm"));

        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap opens playback once.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)//防止快速点击
                .subscribe(unit -> {
                    String id = listBean.getId();
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_COLLEGES,id);

                });

        // "playing" and "halftime" get the animated badge; "preparing" and "finished" get static
        // icons; any other status hides the badge.
        if (listBean.getPublishStatus().equals("playing") || listBean.getPublishStatus().equals("halftime")){
            iv_onlive_label.setVisibility(View.VISIBLE);
            // Clears any static icon left as background by a recycled row, so it does not show
            // behind the animation.
            iv_onlive_label.setBackground(null);
            iv_onlive_label.setImageDrawable(context.getResources().getDrawable(R.drawable.live_playing_anim));
            // The cast relies on live_playing_anim being an animation-list drawable.
            AnimationDrawable background = (AnimationDrawable) iv_onlive_label.getDrawable();
            background.start();
        }else if (listBean.getPublishStatus().equals("preparing")){
            iv_onlive_label.setVisibility(View.VISIBLE);
            // Drops a leftover animated image from a recycled row, so only the background icon
            // shows.
            iv_onlive_label.setImageDrawable(null);
            iv_onlive_label.setBackgroundResource(R.mipmap.icon_preplay);
        }else if(listBean.getPublishStatus().equals("finished")){
            iv_onlive_label.setVisibility(View.VISIBLE);
            iv_onlive_label.setImageDrawable(null);
            iv_onlive_label.setBackgroundResource(R.mipmap.icon_playback);
        }else{
            iv_onlive_label.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds live roadshow entries to large-picture rows. Each bind sizes the cover to a 750:422 ratio
 * after layout, loads the rounded poster, sets the title and a start-time label, and maps the
 * publish status to a label icon and date visibility. A throttled tap opens the player through
 * LiveVideoPlayRouterUtils with VideoConst.TYPE_COLLEGES and the entry id. The constructor casts
 * its context to Activity, so callers must pass one.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/*列表RecyclerView Adapter*/
public class RoadShowLiveLargePicListDelegateAdapter extends BaseDelegateAdapter<RoadShowLiveV6Bean> {
    Context context;

    public RoadShowLiveLargePicListDelegateAdapter(Context context, LayoutHelper layoutHelper){
        super((Activity) context,layoutHelper);
        this.context=context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return      inflater.inflate(R.layout.item_large_pic_road_show, parent, false);
    }
    @Override
    public void convert(RecyclerHolder holder, RoadShowLiveV6Bean RoadShowLiveV6Bean, int position) {

        // 直播
        TextView tvType=holder.itemView.findViewById(R.id.tv_type);
        // 图片
        ImageView ivHead=holder.itemView.findViewById(R.id.iv_head);
        // 标题1
        TextView tvTitle=holder.itemView.findViewById(R.id.tv_title);
        // 开始时间
        TextView tvDate=holder.itemView.findViewById(R.id.tv_date);

        // The trailing line is shown only under the last item, so it closes off the list.
        View lastLine = holder.itemView.findViewById(R.id.last_line);


        ImageView ivOnliveLabel=(ImageView)holder.getView(R.id.iv_onlive_label);
        RelativeLayout rlLive=(RelativeLayout)holder.getView(R.id.ll_root_rel);


        if (position==getDatas().size()-1){
            lastLine.setVisibility(View.VISIBLE);
        }else {
            lastLine.setVisibility(View.GONE);
        }

        //给ImageView设置高度 和宽度
        ivHead.post(new Runnable() {
            @Override
            public void run() {
                // This runs after layout, so getWidth() is the measured width; a width of 750
                // gives a height of 422.
                int width = ivHead.getWidth();
                int height = width*422/750;
                RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) ivHead.getLayoutParams();
                linearParams.height = height;
                linearParams.width = width;
                ivHead.setLayoutParams(linearParams);
            }
        });


        if (position==0){
            tvType.setText(context.getResources().getString(R.string.str_livetv));
            tvType.setVisibility(View.GONE);
        }else {
            tvType.setVisibility(View.GONE);
        }

        ImageUtils.showImageRids(context,RoadShowLiveV6Bean.getPosterImage(),ivHead,6);
        tvTitle.setText(RoadShowLiveV6Bean.getTitle());

        // The label is the onliveTimeFormatLabelMinute text of startTime followed by 开始; the
        // status block below decides whether it stays visible.
        String strStartTime = TimeUtils.onliveTimeFormatLabelMinute(RoadShowLiveV6Bean.getStartTime());
        tvDate.setText(strStartTime+"开始");

        // Taps within a second of the first are ignored, so a quick double tap routes once.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context,VideoConst.TYPE_COLLEGES,RoadShowLiveV6Bean.getId());


                });


        // Preparing shows the preplay icon and keeps the date visible, and finished shows the
        // playback icon and hides the date. Playing or halftime run the animated icon and hide the
        // date. Any other status hides the icon and leaves the date visibility as it was.
        if (!RoadShowLiveV6Bean.getPublishStatus().equals("playing") && !RoadShowLiveV6Bean.getPublishStatus().equals("halftime")){
            if (RoadShowLiveV6Bean.getPublishStatus().equals("preparing")){
                ivOnliveLabel.setVisibility(View.VISIBLE);
                // Clearing the image removes an animation left by a recycled live row, so only the
                // background icon shows.
                ivOnliveLabel.setImageDrawable(null);
                tvDate.setVisibility(View.VISIBLE);
                ivOnliveLabel.setBackgroundResource(R.mipmap.icon_preplay);
            }else if (RoadShowLiveV6Bean.getPublishStatus().equals("finished")){
                ivOnliveLabel.setImageDrawable(null);
                ivOnliveLabel.setVisibility(View.VISIBLE);
                ivOnliveLabel.setBackgroundResource(R.mipmap.icon_playback);
                tvDate.setVisibility(View.GONE);
            }else {
                ivOnliveLabel.setVisibility(View.GONE);
            }
        }else {
            ivOnliveLabel.setVisibility(View.VISIBLE);
            // The background is cleared so a static preplay or playback icon from a recycled row
            // does not sit behind the animation.
            ivOnliveLabel.setBackground(null);
            ivOnliveLabel.setImageDrawable(context.getResources().getDrawable(R.drawable.live_playing_anim));
            AnimationDrawable animationDrawable = (AnimationDrawable) ivOnliveLabel.getDrawable();
            // The cast holds because the animation was just set as the image, and it stays on its
            // first frame until start() runs.
            animationDrawable.start();
            tvDate.setVisibility(View.GONE);
        }

    }

}

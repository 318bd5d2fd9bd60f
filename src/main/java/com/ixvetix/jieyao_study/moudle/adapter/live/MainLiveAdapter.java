/*
 * Binds live-broadcast rows: title, start date and time, poster, a permission icon and a status
 * badge. The badge is an animation while playing or at halftime, and an icon when preparing or
 * finished. A row tap, throttled to one per two seconds, opens the live player and records a
 * tracking event. When the item belongs to a subject, a subject row is shown that opens
 * LiveSubjectActivity for that subject.
 */
package com.ixvetix.jieyao_study.moudle.adapter.live;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainLiveAdapter extends BaseQuickAdapter<LiveVideoBean, BaseViewHolder> {
    public MainLiveAdapter(int layoutResId, List<LiveVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveVideoBean item) {
        // BaseViewHolder.setGone shows the view on true and hides it on false. The permission icon
        // is therefore hidden for public status 1 and shown for any other value.
        if (item.getPublicStatus()==1){
            baseViewHolder.setGone(R.id.iv_permission_status_mainliveadapter,false);
        }else {
            baseViewHolder.setGone(R.id.iv_permission_status_mainliveadapter,true);
        }
        baseViewHolder.setText(R.id.onlive_title_mainliveadapter, item.getTitle());
        // Time text is a formatted day label and the start time as HH:mm, joined by a space.
        baseViewHolder.setText(R.id.textview_item_time_mainliveadapter, TimeUtils.onliveTimeFormat(item.getStartTime()) +" "+ TimeUtils.getFormatDate(item.getStartTime(),"HH:mm"));
        RoundImageView homeCurrentCover = (RoundImageView) baseViewHolder.getView(R.id.iv_item_onlive_cover_mainliveadapter);
        ImageUtils.showImage(mContext, item.getPosterImage(), homeCurrentCover);
        ImageView iv_live_status = (ImageView) baseViewHolder.getView(R.id.iv_live_status_mainliveadapter);
        if (item.getPublishStatus().equals("playing") || item.getPublishStatus().equals("halftime")) {//正在直播都显示动画
            baseViewHolder.setGone(R.id.iv_live_status_mainliveadapter, true);
            // The background is cleared first so an icon left by a recycled row does not show
            // behind the animation.
            iv_live_status.setBackground(null);
            iv_live_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_playing_anim));
            AnimationDrawable drawable = (AnimationDrawable) iv_live_status.getDrawable();
            drawable.start();//开始播放
        } else if (item.getPublishStatus().equals("preparing")) {//待播显示预
            baseViewHolder.setGone(R.id.iv_live_status_mainliveadapter, true);
            // The image drawable is cleared so an animation left by a recycled row is not drawn
            // over the icon background.
            iv_live_status.setImageDrawable(null);
            iv_live_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_preplay));
        } else if (item.getPublishStatus().equals("finished")) {//已完将回放都显示完
            iv_live_status.setVisibility(View.VISIBLE);
            iv_live_status.setImageDrawable(null);
            iv_live_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_finish));
        }else {//过滤掉其他状态的状态的动画layout
            // Any other status hides the badge entirely.
            baseViewHolder.setGone(R.id.iv_live_status_mainliveadapter,false);
        }
        // RxView.clicks installs the view's click listener, so each bind replaces the previous
        // one. throttleFirst lets through only the first tap in each 2000 ms window: taps at 0,
        // 500 and 2100 ms open the player at 0 and 2100.
        RxView.clicks(baseViewHolder.getView(R.id.ll_container_mainliveadapter))
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    Intent intent = new Intent();
                    intent.putExtra("id", item.getId());
                    intent.setClass(mContext, LiveVideoPlayActivity_.class);
                    mContext.startActivity(intent);
                    ArrayMap<String,String> arrayMap=new ArrayMap<>();
                    arrayMap.put("id",item.getId());
                    arrayMap.put("name",item.getTitle());
                    arrayMap.put("pointVersion","1");
                    // The tracking call uses the row container as the event's view.
                    TrackProcessKt.trackInfo(baseViewHolder.getView(R.id.ll_container_mainliveadapter),"直播主页","点击直播模块",arrayMap);
                });
        LiveVideoBean.BelongSubjectVo belongSubjectVo = item.getBelongSubjectVo();
        // The subject row is shown and wired only when a subject is attached. Otherwise it is
        // hidden, so a recycled row cannot keep a stale link.
        if (belongSubjectVo!=null){
            baseViewHolder.setGone(R.id.rl_live_belong_subject_mainliveadapter,true);
            baseViewHolder.setText(R.id.tv_live_belong_subject_mainliveadapter, belongSubjectVo.getTitle());
            baseViewHolder.getView(R.id.rl_live_belong_subject_mainliveadapter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(mContext, LiveSubjectActivity.class);
                    intent.putExtra("id",belongSubjectVo.getId());
                    mContext.startActivity(intent);
                    ArrayMap<String,String> arrayMap=new ArrayMap<>();
                    arrayMap.put("id",belongSubjectVo.getId());
                    arrayMap.put("name",belongSubjectVo.getTitle());
                    arrayMap.put("pointVersion","1");
                    // Tracking is anchored on the row container, not on the subject row that was
                    // tapped, with its own event name.
                    TrackProcessKt.trackInfo(baseViewHolder.getView(R.id.ll_container_mainliveadapter),"直播主页","点击直播模块的所属专题",arrayMap);
                }
            });
        }else {
            baseViewHolder.setGone(R.id.rl_live_belong_subject_mainliveadapter,false);
        }
    }
}

/*
 * Binds recommended live entries to rows in a vlayout delegate list. createView inflates the row
 * layout. convert fills the title, cover and start time, picks a status icon from the publish
 * status, and sets a tap that opens LiveVideoPlayActivity_. The tap passes the entry's id under
 * the "id" extra: _id for the "livetv" type and object_id for every other non-null type. It then
 * finishes the hosting activity, so the player replaces the current screen.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

/*荐看框的RecyclerView Adapter*/
public class RecommendLiveListAdapter extends BaseDelegateAdapter<LivetvRecommendBean.PageDataBean> {

    /**
     * The activity goes to the base adapter and is read back through getActivity() for resources,
     * image loading and navigation.
     */
    public RecommendLiveListAdapter(Activity activity, LayoutHelper layoutHelper){
        super(activity,layoutHelper);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return      inflater.inflate(R.layout.item_video_detail_onlive_recommend, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final LivetvRecommendBean.PageDataBean playingListBean, int position) {

        ImageView ivItemOnliveCover = (ImageView) holder.getView(R.id.iv_item_onlive_cover);
        LinearLayout llContainer = (LinearLayout) holder.getView(R.id.ll_container);
        LinearLayout llStatusPlaying = (LinearLayout) holder.getView(R.id.ll_status_playing);
        ImageView tvOnliveStatus = (ImageView) holder.getView(R.id.tv_onlive_status);


        // Rows are recycled, so each text set here overwrites the previous entry's values; the
        // time label joins onliveTimeFormat's text and the HH:mm clock time of the same startTime
        // with a space.
        holder.setText(R.id.textview_item_onlive_title, playingListBean.getTitle());
        //封面
        ImageUtils.showImage(getActivity(),playingListBean.getPosterImage(),ivItemOnliveCover);
        //时间
        holder.setText(R.id.textview_item_time, TimeUtils.onliveTimeFormat(playingListBean.getStartTime())+" "+TimeUtils.getFormatDate(playingListBean.getStartTime(),"HH:mm"));


        // Playing and halftime share the animated icon; the background is cleared first because a
        // recycled row may still carry a static preplay, playback or finish icon behind the
        // animation.
        if (playingListBean.getPublishStatus().equals("playing") || playingListBean.getPublishStatus().equals("halftime")){
            tvOnliveStatus.setBackground(null);
            tvOnliveStatus.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.live_playing_anim));
            // The cast holds because live_playing_anim was just set as the image; an
            // AnimationDrawable stays on its first frame until start() is called.
            AnimationDrawable animationDrawable = (AnimationDrawable) tvOnliveStatus.getDrawable();
            animationDrawable.start();
        }else if (playingListBean.getPublishStatus().equals("preparing")){
            // Clearing the image drops an animation left by a recycled row, so only the background
            // icon shows.
            tvOnliveStatus.setImageDrawable(null);
            tvOnliveStatus.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_preplay));
        }else if (playingListBean.getPublishStatus().equals("finished")){
            tvOnliveStatus.setImageDrawable(null);
            // A finished entry shows the playback icon when isPlayback() is true and the finish
            // icon otherwise.
            if (playingListBean.isPlayback()) {
                tvOnliveStatus.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_playback));
            } else {
                tvOnliveStatus.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_finish));
            }
        }

        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event fires on every tap before the type check, so taps on entries
                // without a type are counted too.
                UmengUtils.UmengEvent("live_column_list");

                // A missing bizType only logs the whole entry and opens nothing.
                if (playingListBean.getBizType()==null){
                    KLog.i("==================="+playingListBean.toString());

                }else {

                    if (playingListBean.getBizType().equals("meeting")){

                        Intent intent = new Intent();
                        intent.putExtra("id",playingListBean.getObject_id());
                        intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                        getActivity().startActivity(intent);
                        // Finishing the current activity after starting the player means pressing
                        // back from the player does not return to this screen.
                        getActivity().finish();


                    }else if (playingListBean.getBizType().equals("livetv")){

                        Intent intent = new Intent();
                        intent.putExtra("id",playingListBean.get_id());
                        intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();

                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("id",playingListBean.getObject_id());
                        intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }

                }


            }
        });

    }

}

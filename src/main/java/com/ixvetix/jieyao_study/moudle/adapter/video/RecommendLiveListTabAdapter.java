/*
 * Binds recommended live entries to cards sized for two across the screen, with the same title,
 * cover and time as RecommendLiveListAdapter. Each bind forces the cover to a fixed w×h and the
 * text block to width w. Both sizes are computed once per adapter from the screen width. A tap
 * opens LiveVideoPlayActivity_ with the entry's id and finishes the hosting activity.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

/*荐看框的RecyclerView Adapter*/
public class RecommendLiveListTabAdapter extends BaseDelegateAdapter<LivetvRecommendBean.PageDataBean> {
    public RecommendLiveListTabAdapter(Activity activity, LayoutHelper layoutHelper){
        super(activity,layoutHelper);
    }
    /**
     * The card width subtracts 70dp for margins and splits the rest in two: on a 1080px screen
     * where 70dp converts to 210px, w = (1080 - 210) / 2 = 435. These initializers run once, right
     * after the super constructor, so later size changes do not resize cards.
     */
    int w = (SysUtils.getScreenWidth(getActivity())-SysUtils.Dp2Px(getActivity(),70))/2;
    /**
     * The height is 56% of the width, truncated: w = 435 gives 243.6, stored as 243.
     */
    int h = (int) (w*0.56);

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return      inflater.inflate(R.layout.item_video_detail_onlive_tab_recommend, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final LivetvRecommendBean.PageDataBean playingListBean, int position) {

        ImageView ivItemOnliveCover = (ImageView) holder.getView(R.id.iv_item_onlive_cover);
        RelativeLayout llContainer = (RelativeLayout) holder.getView(R.id.ll_container);
        LinearLayout llStatusPlaying = (LinearLayout) holder.getView(R.id.ll_status_playing);
        ImageView tvOnliveStatus = (ImageView) holder.getView(R.id.tv_onlive_status);


        //图片坐标
        ViewGroup.LayoutParams para;
        // The cover gets FrameLayout params, so its parent in the row layout must be a
        // FrameLayout; the fresh params object per bind carries no margins, so any declared in XML
        // are replaced.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(w,h);
        ivItemOnliveCover.setLayoutParams(params);

        LinearLayout textViewItemOnliveLay = (LinearLayout)holder.getView(R.id.textview_item_onlive_lay);

        // The text block keeps its own params object and only its width changes, so the title
        // lines up under the cover.
        para = textViewItemOnliveLay.getLayoutParams();

        para.width = w;
        textViewItemOnliveLay.setLayoutParams(para);



        holder.setText(R.id.textview_item_onlive_title, playingListBean.getTitle());
        //封面
        ImageUtils.showImage(getActivity(),playingListBean.getPosterImage(),ivItemOnliveCover);
        //时间
        holder.setText(R.id.textview_item_time, TimeUtils.onliveTimeFormat(playingListBean.getStartTime())+" "+TimeUtils.getFormatDate(playingListBean.getStartTime(),"HH:mm"));


        // The status strip is shown when the bizType is "livetv", and hidden otherwise.
        if ("livetv".equals(playingListBean.getBizType())){
            llStatusPlaying.setVisibility(View.VISIBLE);

            // Inside the livetv branch the icon choice matches RecommendLiveListAdapter, except
            // that a finished entry shows the playback icon only when getPlaybackStatus() equals
            // 1.
            if (playingListBean.getPublishStatus().equals("playing") || playingListBean.getPublishStatus().equals("halftime")){
                tvOnliveStatus.setBackground(null);
                // The background is cleared first so a static icon from a recycled row does not
                // show behind the animation.
                tvOnliveStatus.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.live_playing_anim));
                AnimationDrawable animationDrawable = (AnimationDrawable) tvOnliveStatus.getDrawable();
                animationDrawable.start();
            }else if (playingListBean.getPublishStatus().equals("preparing")){
                tvOnliveStatus.setImageDrawable(null);
                tvOnliveStatus.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_preplay));
            }else if (playingListBean.getPublishStatus().equals("finished")){
                tvOnliveStatus.setImageDrawable(null);
                if (playingListBean.getPlaybackStatus()==1) {
                    tvOnliveStatus.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_playback));
                } else {
                    tvOnliveStatus.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_finish));
                }
            }

        }else {
            llStatusPlaying.setVisibility(View.GONE);
        }







        // The listener is replaced on each bind, so it always refers to the entry currently shown
        // in this row.
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // livetv passes _id, meeting and any other type object_id, as in
                // RecommendLiveListAdapter; then the current screen is finished.
                Intent intent = new Intent();
                intent.putExtra("id","livetv".equals(playingListBean.getBizType()) ? playingListBean.get_id() : playingListBean.getObject_id());
                intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                getActivity().startActivity(intent);
                getActivity().finish();




            }
        });

    }

}

/*
 * Binds ArticleBean items in one of two layouts chosen per row. Rows that have a logo or a video
 * cover use the meeting layout, which has a cover image, a duration, a zero-padded index and a
 * play animation for the selected row. Other rows use the collection layout, which shows a title
 * and a duration and takes an accent colour when selected. In both layouts a trial badge appears
 * only when the article is a trial and has_auth is false. Every visibility is set in both branches
 * because holders are recycled between the two layouts.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_course;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.utils.TimeFormater;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class VideoCollectsAdapter extends BaseRVAdapter<VideoCollectsAdapter.MyViewHolder> {
    /**
     * Set through setHas_auth; while true, trial badges are hidden for every row.
     */
    boolean has_auth;
    String type;
    public void setHas_auth(boolean hasAuth) {
        has_auth = hasAuth;
    }

    public VideoCollectsAdapter(Activity context, List listDatas, String type) {
        super(context, listDatas);
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_video_collects, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ArticleBean articleBean = (ArticleBean)listDatas.get(position);
        // Every ArticleBean is expected to carry a non-null video, because its cover and duration
        // are read here and below.
        if (!TextUtils.isEmpty(articleBean.logo) || !TextUtils.isEmpty(articleBean.video.getVideo_cover_img())) {
            holder.ll_meeting.setVisibility(View.VISIBLE);
            holder.ll_collection.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(articleBean.logo)) {
                ImageUtils.showImage(context, articleBean.logo, holder.iv_cover);
            }
            // When both images exist, the cover image is requested after the logo into the same
            // view.
            if (!TextUtils.isEmpty(articleBean.video.getVideo_cover_img())) {
                ImageUtils.showImage(context, articleBean.video.getVideo_cover_img(), holder.iv_cover);
            }
            holder.tv_title.setText(articleBean.title);
            // The duration is converted from seconds to milliseconds before formatting; for
            // example, 90 becomes 90000.
            holder.tv_durtion.setText(TimeFormater.formatMs2(articleBean.video.getDuration() * 1000));
            // A fresh drawable is set on each bind and cast to AnimationDrawable, so the
            // audio_play_new resource must be an animation drawable.
            holder.imageview_item_course_play.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_play_new));
            AnimationDrawable playAnimation = (AnimationDrawable) holder.imageview_item_course_play.getDrawable();
            // The index is one-based and padded to two digits: position 0 shows 01 and position 9
            // shows 10.
            if(position+1 <10){
                holder.video_play_index.setText("0" + (position+1));
            }else{
                holder.video_play_index.setText("" + (position+1));
            }
            if(articleBean.isSelected()){
                holder.imageview_item_course_play.setVisibility(View.VISIBLE);
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_ff1960fe));
                holder.tv_durtion.setTextColor(context.getResources().getColor(R.color.color_ff1960fe));
                // The animation starts only while LiveUtils.isInit is false; the icon is still
                // made visible either way.
                if(!LiveUtils.isInit) playAnimation.start();
                holder.video_play_gif.setVisibility(View.VISIBLE);
                // The selected row shows the playing gif in place of its index number.
                holder.video_play_index.setVisibility(View.GONE);

            }else{
                holder.imageview_item_course_play.setVisibility(View.GONE);
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.gray_3));
                holder.tv_durtion.setTextColor(context.getResources().getColor(R.color.color_ff999999));
                holder.video_play_index.setVisibility(View.VISIBLE);
                holder.video_play_gif.setVisibility(View.GONE);
            }
            if(articleBean.is_trial&&!has_auth){
                LogUtil.e("articleBean.is_trial:"+articleBean.is_trial+ "has_auth:"+ has_auth);
                holder.iv_trial.setVisibility(View.VISIBLE);
                holder.tv_trial.setVisibility(View.VISIBLE);
            }else{
                holder.iv_trial.setVisibility(View.GONE);
                holder.tv_trial.setVisibility(View.GONE);
            }
        } else {
            // This uses the same trial rule as the meeting layout.
            if(articleBean.is_trial&&!has_auth){
                holder.iv_trial.setVisibility(View.VISIBLE);
                holder.tv_trial.setVisibility(View.VISIBLE);
            }else{
                holder.iv_trial.setVisibility(View.GONE);
                holder.tv_trial.setVisibility(View.GONE);
            }
            holder.ll_meeting.setVisibility(View.GONE);
            holder.ll_collection.setVisibility(View.VISIBLE);
            holder.tv_title_college.setText(articleBean.title);
            holder.video_play_gif.setImageResource(R.mipmap.wiy_video_play_gif);
            // The collection layout formats its duration with formatMs rather than formatMs2,
            // again from seconds multiplied by 1000.
            holder.tv_durtion_college.setText(TimeFormater.formatMs(articleBean.video.getDuration() * 1000));
            if(articleBean.isSelected()){
                holder.tv_title_college.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
            }else{
                holder.tv_title_college.setTextColor(Color.parseColor("#262626"));
            }
        }

    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
    LinearLayout ll_meeting;
    ImageView iv_cover;
    TextView tv_title;
    TextView tv_durtion;
    ImageView imageview_item_course_play;
    RelativeLayout ll_collection;
    TextView tv_title_college;
    TextView tv_durtion_college;
    ImageView tv_trial;
    ImageView iv_trial;
    GifImageView video_play_gif;
    TextView video_play_index;

        public MyViewHolder(View v) {
            super(v);
            ll_meeting = v.findViewById(R.id.ll_meeting);
            iv_cover = v.findViewById(R.id.iv_cover);
            tv_title = v.findViewById(R.id.tv_title);
            tv_durtion = v.findViewById(R.id.tv_durtion);
            imageview_item_course_play = v.findViewById(R.id.imageview_item_course_play);
            ll_collection = v.findViewById(R.id.ll_collection);
            tv_title_college = v.findViewById(R.id.tv_title_college);
            tv_durtion_college = v.findViewById(R.id.tv_durtion_college);
            tv_trial = v.findViewById(R.id.tv_preview);
            iv_trial = v.findViewById(R.id.iv_preview);
            video_play_gif = v.findViewById(R.id.video_play_gif);
            video_play_index = v.findViewById(R.id.video_play_index);
        }
    }
}

/*
 * Binds LiveVideoDetailBean.VideoBean items into item_video_collects rows that hold two
 * alternative layouts. A non-empty cover image selects the meeting layout, with cover, title,
 * duration and an animated play icon; otherwise the episode layout shows title, duration and a
 * gif. The bean's selected flag turns the title blue and, in the meeting layout, also the
 * duration, and shows and starts the play animation. Trial badges show when the item allows
 * audition and has_auth is false.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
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
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * describe: 使用在视听界面的频道归类--剧集图集界面adapter
 */

public class VideoCollectsAdapter extends BaseRVAdapter<VideoCollectsAdapter.MyViewHolder> {
    /**
     * Defaults to false until the setter is called; the setter does not refresh rows, so a change
     * shows only on the next bind.
     */
    boolean has_auth ;

    public void setHas_auth(boolean has_auth) {
        this.has_auth = has_auth;
    }

    /**
     * Stored from the constructor; the binding code here does not read it.
     */
    String type;

    /**
     * listDatas is a raw List; every element must be a VideoBean because binding casts it.
     */
    public VideoCollectsAdapter(Activity context, List listDatas, String type) {
        super(context, listDatas);
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_collects, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        // Hidden on every bind so a recycled row never keeps a visible label.
        holder.iv_video_label.setVisibility(View.GONE);
        LiveVideoDetailBean.VideoBean videosBean = (LiveVideoDetailBean.VideoBean) listDatas.get(position);
        // Both branches set ll_meeting and ll_collection visibility, so a recycled row switches
        // cleanly between the two layouts.
        if (!TextUtils.isEmpty(videosBean.getVideoCoverImage())) {//这个是会议类型的数据
            holder.ll_meeting.setVisibility(View.VISIBLE);
            holder.ll_collection.setVisibility(View.GONE);
            ImageUtils.showImage(context,videosBean.getVideoCoverImage(),holder.iv_cover);
            holder.tv_title.setText(videosBean.getTitle());
            // A fresh drawable is set on each bind so the cast below always gets an
            // AnimationDrawable; it is started only for the selected item.
            holder.imageview_item_course_play.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_play_new));
            AnimationDrawable background = (AnimationDrawable) holder.imageview_item_course_play.getDrawable();
            // Duration is in seconds and converted to milliseconds: 75.5 becomes 75500, and any
            // fractional millisecond is truncated by the int cast.
            holder.tv_durtion.setText(TimeFormater.formatMs2((int) (videosBean.getDuration()*1000.0)));

            if (videosBean.isSelected()) {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.mum_color_main_blue));
                holder.tv_durtion.setTextColor(context.getResources().getColor(R.color.mum_color_main_blue));
                // The unselected case uses INVISIBLE, which keeps the icon's space so the row
                // layout does not shift when selection changes.
                holder.imageview_item_course_play.setVisibility(View.VISIBLE);

                background.start();
            } else {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.gray_3));
                holder.tv_durtion.setTextColor(context.getResources().getColor(R.color.gray_999999));
                holder.imageview_item_course_play.setVisibility(View.INVISIBLE);
            }

            // Example: canAudition 1 with has_auth false shows both trial views; has_auth true, or
            // any other canAudition value, hides them.
            if (videosBean.getCanAudition() == 1 && ! has_auth){
                LogUtil.e("videosBean.getCanAudition:" + videosBean.getCanAudition() + "has_auth:"+ has_auth);
                holder.iv_trial.setVisibility(View.VISIBLE);
                holder.tv_trial.setVisibility(View.VISIBLE);
            }else {
                holder.iv_trial.setVisibility(View.GONE);
                holder.tv_trial.setVisibility(View.GONE);
            }



        } else {//这个是剧集类型的数据
            // Same audition rule as the meeting branch, applied before the episode layout is
            // shown.
            if (videosBean.getCanAudition() == 1 && ! has_auth){
                holder.iv_trial.setVisibility(View.VISIBLE);
                holder.tv_trial.setVisibility(View.VISIBLE);
            }else {
                holder.iv_trial.setVisibility(View.GONE);
                holder.tv_trial.setVisibility(View.GONE);
            }
            holder.ll_meeting.setVisibility(View.GONE);
            holder.ll_collection.setVisibility(View.VISIBLE);
            holder.tv_title_college.setText(videosBean.getTitle());
            holder.video_play_gif.setImageResource(R.mipmap.wiy_video_play_gif) ;
            holder.tv_durtion_college.setText(TimeFormater.formatMs2((int) (videosBean.getDuration()*1000.0)));
            // Only the title colour follows selection in the episode layout; the duration colour
            // is left unchanged.
            if (videosBean.isSelected()) {
                holder.tv_title_college.setTextColor(context.getResources().getColor(R.color.mum_color_main_blue));
            } else {
                holder.tv_title_college.setTextColor(context.getResources().getColor(R.color.gray_3));
            }
        }
    }


    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /**
     * Caches each view lookup once per inflated row; tv_trial is an ImageView bound to the
     * tv_preview id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_durtion;
        LinearLayout ll_meeting;
        ImageView imageview_item_course_play;
        ImageView iv_cover;
        ImageView iv_trial;
        ImageView iv_video_label;

        GifImageView video_play_gif;
        ImageView tv_trial;
        RelativeLayout ll_collection;
        TextView tv_title_college;
        TextView tv_durtion_college;
        TextView video_play_index;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_meeting = itemView.findViewById(R.id.ll_meeting);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_durtion = itemView.findViewById(R.id.tv_durtion);
            imageview_item_course_play = itemView.findViewById(R.id.imageview_item_course_play);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_trial = itemView.findViewById(R.id.tv_preview);
            iv_trial = itemView.findViewById(R.id.iv_preview);
            iv_video_label = itemView.findViewById(R.id.iv_video_label);
            video_play_gif = itemView.findViewById(R.id.video_play_gif);
            ll_collection = itemView.findViewById(R.id.ll_collection);
            tv_title_college = itemView.findViewById(R.id.tv_title_college);
            tv_durtion_college = itemView.findViewById(R.id.tv_durtion_college);
            video_play_index = itemView.findViewById(R.id.video_play_index);
        }
    }
}

/*
 * Binds MeetingListBean.VideoItemsBean items into item_meeting_video_collects rows. Glide loads
 * the cover with a default image for the loading, error and null cases, center-cropped with 6dp
 * rounded corners, and the row shows the item's description and duration.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.utils.TimeFormater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.iwcs.MeetingListBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import java.util.List;

/**
 * describe: 使用在视听界面的频道归类--视频界面adapter
 */

public class VideoMeetingItemListAdapter extends BaseRVAdapter<VideoMeetingItemListAdapter.MyViewHolder> {

    /**
     * listDatas is a raw List; every element must be a VideoItemsBean because binding casts it.
     */
    public VideoMeetingItemListAdapter(Activity context, List listDatas) {
        super(context, listDatas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meeting_video_collects, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The base class binding runs before this row's views are filled.
        super.onBindViewHolder(holder, position);

        MeetingListBean.VideoItemsBean videosBean = (MeetingListBean.VideoItemsBean) listDatas.get(position);

        // error covers a failed load, placeholder shows while loading, and fallback shows when the
        // cover URL is null. DiskCacheStrategy.ALL caches both the source and the transformed
        // image, and dontAnimate skips the crossfade. The transforms run in order, so the corners
        // are rounded on the already-cropped bitmap.
        Glide.with(context)
                .load(videosBean.getVideoCoverImage())
                .error(R.drawable.default_small)
                .placeholder(R.drawable.default_small)
                .fallback(R.drawable.default_small)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .apply(
                        new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCorners(SysUtils.Dp2Px(context,6))
                        )
                )
                .into(holder.iv_cover);


        holder.tv_title.setText(videosBean.getDesc());
        // Duration is whole seconds multiplied in int arithmetic: 90 becomes 90000 ms for
        // formatMs2.
        holder.tv_durtion.setText(TimeFormater.formatMs2(videosBean.getDuration()* 1000));



    }


    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_durtion;
        RoundImageView iv_cover;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_durtion = itemView.findViewById(R.id.tv_durtion);
            iv_cover = itemView.findViewById(R.id.iv_cover);
        }
    }
}

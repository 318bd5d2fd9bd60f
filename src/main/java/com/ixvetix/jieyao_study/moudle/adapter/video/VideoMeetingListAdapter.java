/*
 * Binds a list of meeting entries to rows that show a cover image, a live-status badge, a title, a
 * start date and, when the entry has videos, a nested vertical list of them. After layout, each
 * row's image container is resized to a 750:422 ratio. The cover is loaded with center-crop and
 * 6dp rounded corners. All nested lists share one recycled view pool owned by this adapter, and
 * tapping a nested video opens the player with the meeting id and the video id. Each view holder
 * reads the type given at construction when the holder is created.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.iwcs.MeetingListBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.List;

public class VideoMeetingListAdapter extends BaseRVAdapter<VideoMeetingListAdapter.MyViewHolder> {

    /**
     * Read by every new view holder; when it equals VideoConst.TYPE_COLLEGES, the date and the
     * nested video list are hidden.
     */
    String type;

    public VideoMeetingListAdapter(Activity context, List listDatas, String type) {
        super(context, listDatas);
        this.type=type;
        // One pool shared by all nested RecyclerViews, so their item views can be reused across
        // rows instead of each row keeping its own.
        viewPool=new RecyclerView.RecycledViewPool();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        return new MyViewHolder(view);
    }

    RecyclerView.RecycledViewPool viewPool;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // The last row hides its divider; the else branch restores it because a recycled holder
        // may come from the last position.
        if(position==listDatas.size()-1){
            holder.linearlayout_line.setVisibility(View.GONE);
        }else{
            holder.linearlayout_line.setVisibility(View.VISIBLE);
        }

        // Deferred with post because the container's width is only known after layout; height =
        // width * 422 / 750 with integer division, so a 750px width gives 422 and 375px gives 211.
        holder.ll_container_img.post(new Runnable() {

            @Override
            public void run() {
                int width = holder.ll_container_img.getWidth();//获取图片容器的宽
                int cellLayoutHeight = width *422/750; //按750:422的比例计算高
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ll_container_img.getLayoutParams();
                params.height = cellLayoutHeight;
                params.width = width;
                holder.ll_container_img.setLayoutParams(params);//重新设置之后，才能按照修改后的高显示。
            }
        });
        final MeetingListBean bean = (MeetingListBean) listDatas.get(position);
        bean.getPublicStatus();
        //placeholder error fallback
        Glide.with(context)
                .asBitmap()
                .load(bean.getPosterImage())
                .error(R.mipmap.ic_default_logo)
                .placeholder(R.mipmap.ic_default_logo)
                .fallback(R.mipmap.ic_default_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(),new RoundedCorners(SysUtils.Dp2Px(context,6))))
                .into(holder.iv_cover);

        // Only livetv entries show a badge: playing and halftime get an animated drawable,
        // preparing and finished get a static background, and any other status hides it.
        if (bean.getBizType().equals("livetv")) {
            holder.tv_type.setVisibility(View.VISIBLE);
            String publishStatus=bean.getPublishStatus();
            if (publishStatus.equals("playing") || publishStatus.equals("halftime")) {
                // The background is cleared and the animation restarted on each bind, because a
                // recycled holder may still carry a static badge from another status.
                holder.tv_type.setBackground(null);
                holder.tv_type.setImageDrawable(context.getResources().getDrawable(R.drawable.live_playing_anim));
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.tv_type.getDrawable();
                animationDrawable.start();
            } else if (publishStatus.equals("preparing")) {
                // The image is cleared so a previous animation drawable does not draw over the
                // static background.
                holder.tv_type.setImageDrawable(null);
                holder.tv_type.setBackground(context.getResources().getDrawable(R.mipmap.icon_preplay));
            } else if (publishStatus.equals("finished")) {
                holder.tv_type.setImageDrawable(null);
                holder.tv_type.setBackground(context.getResources().getDrawable(R.mipmap.icon_finish));
            } else {
                holder.tv_type.setVisibility(View.GONE);
            }
        } else {
            holder.tv_type.setVisibility(View.GONE);
        }

        holder.tv_title.setText(bean.getTitle());
        holder.tv_date.setText(TimeUtils.getFormatDate(bean.getStartTime(),"yyyy年MM月dd日 HH:mm"));

        // Entries whose video list is null or empty hide the nested section entirely.
        if(bean.getVideoItems()!=null&&bean.getVideoItems().size()>0){
            holder.ll_video_list_item.setVisibility(View.VISIBLE);

            holder.mRecyclerView.setRecycledViewPool(viewPool);

            // A new child adapter and layout manager are created on every bind, replacing whatever
            // the recycled holder's RecyclerView showed before.
            VideoMeetingItemListAdapter adapterOne = new VideoMeetingItemListAdapter(context, bean.getVideoItems());
            // pos indexes this bean's video list, so the router gets this row's meeting id plus
            // the tapped video's id under VideoConst.TYPE_MEETING.
            adapterOne.setOnItemClickListener(pos -> {
                MeetingListBean.VideoItemsBean itemBean = bean.getVideoItems().get(pos);
                LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context,VideoConst.TYPE_MEETING,bean.getId(),itemBean.getId());
            });
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.mRecyclerView.setAdapter(adapterOne);
        }else{
            holder.ll_video_list_item.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        ImageView tv_type;
        TextView tv_title;
        TextView tv_date;
        View linearlayout_line;
        RelativeLayout ll_container,ll_container_img;
        LinearLayout ll_video_list_item;
        RecyclerView mRecyclerView;

        public MyViewHolder(View view) {
            super(view);
            iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            tv_type = (ImageView) view.findViewById(R.id.tv_type);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            linearlayout_line = view.findViewById(R.id.linearlayout_line);
            ll_container = (RelativeLayout) view.findViewById(R.id.ll_container);
            ll_container_img = (RelativeLayout) view.findViewById(R.id.ll_container_img);

            ll_video_list_item=view.findViewById(R.id.ll_video_list_item);
            mRecyclerView=view.findViewById(R.id.mRecyclerView);

            // Runs once, when the holder is created, so it depends on the adapter constructor
            // having set type before any holder exists.
            if(type.equals(VideoConst.TYPE_COLLEGES)){
                tv_date.setVisibility(View.GONE);
                ll_video_list_item.setVisibility(View.GONE);
            }

        }
    }
}

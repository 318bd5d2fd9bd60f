/*
 * Binds SubjectHighlyBean.ListBean items into item_find_onlive_recommend cards, each showing a
 * title, a cover image and a status badge chosen by publish status. Tapping a card first sends a
 * tracking event with the item's id and name, then opens LiveVideoPlayActivity_ with the object
 * id. Items come from the base class's raw listDatas and are cast by position.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.SubjectHighlyBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

/**
 * 首页推荐直播tv
 */
public class LiveSubjectRecommendItemAdapterV6 extends BaseRVAdapter<LiveSubjectRecommendItemAdapterV6.MyViewHolder> {

    public LiveSubjectRecommendItemAdapterV6(Activity context, List datas) {
        super(context, datas);
    }

    @Override
    public LiveSubjectRecommendItemAdapterV6.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_onlive_recommend, parent, false);
        return new LiveSubjectRecommendItemAdapterV6.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveSubjectRecommendItemAdapterV6.MyViewHolder holder, final int position) {
        // listDatas is a raw List, so every entry must be a SubjectHighlyBean.ListBean, or this
        // cast throws ClassCastException.
        final SubjectHighlyBean.ListBean liveTVBean = (SubjectHighlyBean.ListBean) listDatas.get(position);
        holder.textview_item_onlive_title.setText(liveTVBean.getObject_name());
        ImageUtils.showImage(context, liveTVBean.getCover_img(), holder.iv_cover);

        ImageView iv_live_status_mainliveadapter = holder.iv_live_status_mainliveadapter;
        // Holders are recycled, so each branch clears the slot it does not use. The live case sets
        // an animated image and removes the background; the static cases set a background and
        // remove the image. This keeps an earlier badge from showing through. A status outside
        // these five values hides the badge.
        if (liveTVBean.getPublishStatus().equals("playing") || liveTVBean.getPublishStatus().equals("halftime")) {
            iv_live_status_mainliveadapter.setVisibility(View.VISIBLE);
            iv_live_status_mainliveadapter.setBackground(null);
            // The cast below needs live_playing_anim to be an AnimationDrawable; starting it runs
            // the playing animation.
            iv_live_status_mainliveadapter.setImageDrawable(context.getResources().getDrawable(R.drawable.live_playing_anim));
            ((AnimationDrawable) iv_live_status_mainliveadapter.getDrawable()).start();
        } else if (liveTVBean.getPublishStatus().equals("preparing")) {
            iv_live_status_mainliveadapter.setVisibility(View.VISIBLE);
            iv_live_status_mainliveadapter.setImageDrawable(null);
            iv_live_status_mainliveadapter.setBackground(context.getResources().getDrawable(R.mipmap.icon_preplay));
        } else if (liveTVBean.getPublishStatus().equals("finished")) {
            iv_live_status_mainliveadapter.setVisibility(View.VISIBLE);
            iv_live_status_mainliveadapter.setImageDrawable(null);
            iv_live_status_mainliveadapter.setBackground(context.getResources().getDrawable(R.mipmap.icon_finish));
        } else if(liveTVBean.getPublishStatus().equals("playBack")){
            iv_live_status_mainliveadapter.setVisibility(View.VISIBLE);
            iv_live_status_mainliveadapter.setImageDrawable(null);
            iv_live_status_mainliveadapter.setBackground(context.getResources().getDrawable(R.mipmap.icon_playback));
        }else{
            iv_live_status_mainliveadapter.setVisibility(View.GONE);
        }

        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking payload carries the object id, the object name and a fixed
                // pointVersion of "1". It is sent before the activity starts.
                ArrayMap<String,String> args = new ArrayMap<>();
                args.put("id",liveTVBean.getObject_id());
                args.put("name",liveTVBean.getObject_name());
                args.put("pointVersion","1");
                TrackProcessKt.trackInfo(v,"直播主页","点击重磅推荐模块下的直播",args);
                Intent intent = new Intent();
                // The player receives the object id under the key "id".
                intent.putExtra("id", liveTVBean.getObject_id());
                intent.setClass(context, LiveVideoPlayActivity_.class);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Looks up the row's child views once per inflated view, so binding reads fields instead of
     * calling findViewById again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_container, ll_status;
        ImageView iv_cover, iv_onlive_label, iv_live_status_mainliveadapter;
        TextView textview_item_onlive_title, tv_onlive_status, tv_permission_label;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_status = itemView.findViewById(R.id.ll_status_playing);
            tv_onlive_status = itemView.findViewById(R.id.tv_onlive_status);
            ll_container = itemView.findViewById(R.id.ll_container);
            iv_cover = itemView.findViewById(R.id.iv_item_onlive_cover);
            iv_onlive_label = itemView.findViewById(R.id.iv_onlive_label);
            textview_item_onlive_title = itemView.findViewById(R.id.textview_item_onlive_title);
            tv_permission_label = itemView.findViewById(R.id.tv_permission_label);
            iv_live_status_mainliveadapter = itemView.findViewById(R.id.iv_live_status_mainliveadapter);
        }
    }
}

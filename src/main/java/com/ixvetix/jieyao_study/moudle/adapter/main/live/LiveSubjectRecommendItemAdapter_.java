/*
 * Binds HomePageLivetvRecommendBean items into item_find_onlive_recommend cards, each with a
 * title, a poster image and a permission label. A status pill's background, text and animated icon
 * are set from the publish status. Tapping a card hands off to LiveVideoPlayRouterUtils with a
 * video type picked from the bean's type. Items come from the base class's raw listDatas and are
 * cast by position.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.HomePageLivetvRecommendBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.List;

/**
 * 首页推荐直播tv
 */
public class LiveSubjectRecommendItemAdapter_ extends BaseRVAdapter<LiveSubjectRecommendItemAdapter_.MyViewHolder> {

    public LiveSubjectRecommendItemAdapter_(Activity context, List datas) {
        super(context, datas);
    }

    @Override
    public LiveSubjectRecommendItemAdapter_.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_onlive_recommend, parent, false);
        return new LiveSubjectRecommendItemAdapter_.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveSubjectRecommendItemAdapter_.MyViewHolder holder, int position) {
        // listDatas is a raw List, so every entry must be a HomePageLivetvRecommendBean, or this
        // cast throws ClassCastException.
        final HomePageLivetvRecommendBean liveTVBean = (HomePageLivetvRecommendBean) listDatas.get(position);
        holder.textview_item_onlive_title.setText(liveTVBean.getTitle());
        ImageUtils.showImage(context, liveTVBean.getPoster_img(), holder.iv_cover);

        // The permission label is hidden only when publicStatus is exactly 1; any other value
        // shows it.
        if (liveTVBean.getPublicStatus() == 1) {
            holder.tv_permission_label.setVisibility(View.GONE);
        } else {
            holder.tv_permission_label.setVisibility(View.VISIBLE);
        }

        // playing and halftime share the orange pill with the text "直播中" and the animated icon.
        // preparing and finished hide the icon and change only the background and the text. Any
        // other status leaves the pill, its text and the icon as they were.
        if (liveTVBean.getPublish_status().equals("playing") || liveTVBean.getPublish_status().equals("halftime")) {
            holder.ll_status.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_dark_corner_3dp));
            holder.iv_onlive_label.setVisibility(View.VISIBLE);
            holder.tv_onlive_status.setText("直播中");
            // The cast on the next line needs anim_onlive_label to be an AnimationDrawable.
            holder.iv_onlive_label.setImageDrawable(context.getResources().getDrawable(R.drawable.anim_onlive_label));
            ((AnimationDrawable) holder.iv_onlive_label.getDrawable()).start();
        } else if (liveTVBean.getPublish_status().equals("preparing")) {
            holder.ll_status.setBackground(context.getResources().getDrawable(R.drawable.bg_yellow_corner_3dp));
            holder.iv_onlive_label.setVisibility(View.GONE);
            holder.tv_onlive_status.setText("预告");
        } else if (liveTVBean.getPublish_status().equals("finished")) {
            holder.ll_status.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_corner_3dp));
            holder.iv_onlive_label.setVisibility(View.GONE);
            holder.tv_onlive_status.setText("已结束");
        }

        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // meeting and the fallback case both pass getObject_id with a true flag. livetv
                // passes get_id with no flag. So the id field read depends on the type, and every
                // type other than meeting and livetv is routed as TYPE_COLLEGES.
                if (liveTVBean.getType().equals("meeting")) {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_MEETING,liveTVBean.getObject_id(), true);
                } else if (liveTVBean.getType().equals("livetv")) {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_LIVETV,liveTVBean.get_id());
                } else {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_COLLEGES,liveTVBean.getObject_id(),true);
                }
            }
        });
    }


    /**
     * Caches the child views of one inflated row, so each bind reads fields instead of searching
     * the view tree.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_container, ll_status;
        ImageView iv_cover, iv_onlive_label;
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
        }
    }
}

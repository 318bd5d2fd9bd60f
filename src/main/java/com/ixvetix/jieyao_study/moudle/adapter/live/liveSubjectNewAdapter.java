/*
 * Binds one live-subject recommendation card per item. Each bind sizes the card from the screen
 * width, fills in the issue count, title and cover, and wires a tap that opens a screen chosen by
 * the item type and then records a tracking event. It also shows an animated playing badge when
 * something is live. The sizing rule depends on the list as a whole: a single item fills the row,
 * while two or more are laid out as two per row. The computed width and height are kept in adapter
 * fields, and the posted runnables read them when they run, not when they are posted.
 */
package com.ixvetix.jieyao_study.moudle.adapter.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

public class liveSubjectNewAdapter extends BaseQuickAdapter<LiveSubjectRecommendBean, BaseViewHolder> {
    private int screeWidth;
    private int parentWidth;
    private int width;
    private int height;
    private int topMargin;

    public liveSubjectNewAdapter(int layoutResId, @Nullable List<LiveSubjectRecommendBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSubjectRecommendBean item) {
        FrameLayout framelayout_container = helper.getView(R.id.livesubjectadapter_ll_subject);
        LinearLayoutCompat framelayout_container_root = helper.getView(R.id.livesubjectadapter_ll_subject_root);
        // The layout is chosen from the size of the whole data list on every bind, so the same
        // item can be sized differently once the list grows or shrinks.
        if (getData().size() == 1) {
            //一项布满
            screeWidth = DimenUtils.screeWidth((Activity) mContext);
            // The card spans the screen less 32dp, which leaves room for the 16dp left and right
            // margins set on the root below. For example, a 1080px screen at density 3 gives width
            // 1080 - 96 = 984 and height 984 * 422 / 750 = 553, since integer division truncates.
            width = screeWidth - SysUtils.Dp2Px(mContext, 32);
            // Keeps a 750:422 aspect ratio using integer arithmetic, so any fraction is dropped.
            height = width * 422 / 750;
            // The params are applied in a posted runnable on the view's thread. The cast requires
            // this container's parent to be a LinearLayoutCompat, otherwise it throws
            // ClassCastException.
            framelayout_container.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) framelayout_container.getLayoutParams();
                    params.height = height;
                    params.width = width;
                    framelayout_container.setLayoutParams(params);
                }
            });
            framelayout_container_root.post(new Runnable() {
                @Override
                public void run() {
                    // This cast requires the root to be laid out directly by the RecyclerView.
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) framelayout_container_root.getLayoutParams();
                    // In single-item mode the root gets 16dp margins on left, top and right and
                    // none at the bottom.
                    params.setMargins(SysUtils.Dp2Px(mContext, 16), SysUtils.Dp2Px(mContext, 16), SysUtils.Dp2Px(mContext, 16), 0);
                    params.width = width;
                    framelayout_container_root.setLayoutParams(params);
                }
            });
        } else {
            //一行两项
            screeWidth = DimenUtils.screeWidth((Activity) mContext);
            // Two cards share the screen less 74dp. For example, on 1080px at density 3: (1080 -
            // 222) / 2 = 429, and height 429 * 422 / 750 = 241.
            width = (screeWidth - SysUtils.Dp2Px(mContext, 74)) / 2;
            height = width * 422 / 750;
            framelayout_container.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) framelayout_container.getLayoutParams();
                    params.height = height;
                    params.width = width;
                    framelayout_container.setLayoutParams(params);
                }
            });
            // Only the width is set here; the root's margins are left as they are.
            framelayout_container_root.post(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) framelayout_container_root.getLayoutParams();
                    params.width = width;
                    framelayout_container_root.setLayoutParams(params);
                }
            });
        }
        // Shows the stage count in the form "共N期".
        helper.setText(R.id.tv_count, "共" + item.getStageCount() + "期");
        helper.setText(R.id.livesubjectadapter_tv_title, item.getTitle());

        RoundImageView view = helper.getView(R.id.livesubjectadapter_iv_subject_cover);

        ImageUtils.showImage(mContext, item.getCoverImage(), view);
        // Both branches pass the item id under the extra key "id". A type other than "livetv" or
        // "category" opens nothing, but it is still tracked, with only pointVersion in the map.
        framelayout_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                if (item.getType().equals("livetv")) {
                    arrayMap.put("id", item.getId());
                    arrayMap.put("name", item.getTitle());
                    Intent intent = new Intent();
                    intent.setClass(mContext, LiveSubjectActivity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                } else if (item.getType().equals("category")) {
                    arrayMap.put("id", item.getId());
                    arrayMap.put("name", item.getTitle());
                    Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
                // pointVersion is added on every tap, whichever branch ran.
                arrayMap.put("pointVersion", "1");
                // The tracking call gets the clicked container, a page label, an action label and
                // the id/name map filled above.
                TrackProcessKt.trackInfo(framelayout_container, "直播主页", "点击专题模块", arrayMap);
            }
        });
        // When playingCount is positive, the playing badge's visibility is set with true and its
        // frame animation is started; otherwise it is set with false.
        if (item.getPlayingCount() > 0) {

            helper.setGone(R.id.ll_status_playing, true);
            ImageView imageView = helper.getView(R.id.ll_status_playing_image);
            // A fresh drawable is set on each bind. The cast on the next line requires
            // live_playing_anim to be an animation-list resource.
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_playing_anim));
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        } else {
            helper.setGone(R.id.ll_status_playing, false);
        }
    }
}

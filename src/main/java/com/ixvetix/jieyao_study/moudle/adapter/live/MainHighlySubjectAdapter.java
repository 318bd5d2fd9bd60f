/*
 * Binds "heavy recommendation" subject cards whose layout and tap target depend on the item's type
 * string. "category" items show a stage count and open SubjectDetailActivity. "livetv" items also
 * fill a horizontal list of up to ten entries, switch to the live cover with a running animation
 * when any entry is "playing", and open LiveSubjectActivity. Any other type gets no count, no list
 * and no tap action. Every view is reset or set on each bind, because the holder may still show
 * the last item it held.
 */
package com.ixvetix.jieyao_study.moudle.adapter.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.SubjectHighlyBean;
import com.ixvetix.jieyao_study.moudle.adapter.main.live.LiveSubjectRecommendItemAdapterV6;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.notch.DeviceUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

public class MainHighlySubjectAdapter extends BaseQuickAdapter<SubjectHighlyBean, BaseViewHolder> {
    /**
     * Each "livetv" bind with a non-empty list replaces this with a new adapter, so it refers only
     * to the most recently bound card.
     */
    LiveSubjectRecommendItemAdapterV6 liveSubjectRecommendItemAdapter;

    public MainHighlySubjectAdapter(int layoutResId, List<SubjectHighlyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectHighlyBean item) {
        FrameLayout framelayout_container = helper.getView(R.id.framelayout_container);
        View v_bg_live = helper.getView(R.id.v_bg_live);
        // height follows the container width at a 750:422 ratio
        framelayout_container.post(new Runnable() {
            @Override
            public void run() {
                int width = framelayout_container.getWidth();
                // 30dp is taken off the width before scaling, and integer division truncates:
                // width 1080 at density 3 gives (1080 - 90) * 422 / 750 = 557.
                int height = (width - DeviceUtils.dp2px(mContext, 30)) * 422 / 750;
                // The cast requires the container's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) framelayout_container.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                framelayout_container.setLayoutParams(layoutParams);
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        TextView tv_subject_status = helper.getView(R.id.tv_subject_status);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageView iv_cover_category = helper.getView(R.id.iv_cover_category);
        ImageView iv_live_status = helper.getView(R.id.iv_live_status_mainliveadapter);
        LinearLayout ll_status = helper.getView(R.id.ll_status);

        // Default state is the category cover. The "livetv" loop below switches to iv_cover only
        // when an entry is playing.
        iv_cover.setVisibility(View.GONE);
        iv_cover_category.setVisibility(View.VISIBLE);
        ImageUtils.showImage(mContext, item.getCover_img(), iv_cover_category);
        if ("category".equals(item.getType())) {
            v_bg_live.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            iv_live_status.setVisibility(View.GONE);
            // Text reads "updated N issues", with N taken from the stage count.
            helper.setText(R.id.tv_subject_cnt, "已更新" + item.getStageCount() + "期");
            framelayout_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tracking payload is built the same way in both branches. Only the
                    // activity that opens differs.
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("id", item.getId());
                    params.put("name", item.getTitle());
                    params.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(v,"直播主页","点击重磅推荐模块",params);
                    Intent intent = new Intent();
                    intent.setClass(mContext, SubjectDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                    UmengUtils.UmengEvent("live_column");
                }
            });
        } else if ("livetv".equals(item.getType())) {
            // The live badge starts hidden and is shown only by the first "playing" entry found. A
            // null list skips the loop.
            iv_live_status.setVisibility(View.GONE);
            helper.setText(R.id.tv_subject_cnt, "共" + item.getStageCount() + "场");
            List<SubjectHighlyBean.ListBean> list = item.getList();
            for (int i = 0; list != null && i < list.size(); i++) {
                if ("playing".equals(list.get(i).getPublishStatus())) {
                    iv_live_status.setVisibility(View.VISIBLE);
                    iv_cover.setVisibility(View.VISIBLE);
                    iv_cover_category.setVisibility(View.GONE);
                    ImageUtils.showImage(mContext,item.getCover_img(),iv_cover);
                    iv_live_status.setBackground(null);
                    // live_playing_anim is expected to be an animation-list, since getDrawable is
                    // cast to AnimationDrawable and started.
                    iv_live_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_playing_anim));
                    AnimationDrawable drawable = (AnimationDrawable) iv_live_status.getDrawable();
                    drawable.start();//开始播放
                    // One playing entry is enough, so the scan stops here.
                    break;
                }
            }
            if (list != null && list.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                v_bg_live.setVisibility(View.VISIBLE);
                // Only the first ten entries are shown. subList returns a view of the bean's list,
                // not a copy.
                if (list.size() > 10) {
                    list = list.subList(0, 10);
                }
                // The cast requires the adapter's context to be an Activity.
                liveSubjectRecommendItemAdapter = new LiveSubjectRecommendItemAdapterV6((Activity) mContext, list);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
                layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager2);
                recyclerView.setAdapter(liveSubjectRecommendItemAdapter);
            } else {
                // With no entries, the list and its background are hidden so a recycled card does
                // not keep the previous item's list.
                recyclerView.setVisibility(View.GONE);
                v_bg_live.setVisibility(View.GONE);
            }
            framelayout_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("id", item.getId());
                    params.put("name", item.getTitle());
                    params.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(v,"直播主页","点击重磅推荐模块",params);
                    Intent intent = new Intent();
                    intent.setClass(mContext, LiveSubjectActivity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                    UmengUtils.UmengEvent("live_column");

                }
            });
        } else {
            v_bg_live.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            iv_live_status.setVisibility(View.GONE);
            helper.setText(R.id.tv_subject_cnt, "");
            // setOnClickListener marks the view clickable even when given null, so clickable is
            // switched off afterwards. This stops a recycled card from keeping a tap target.
            framelayout_container.setOnClickListener(null);
            framelayout_container.setClickable(false);
        }
        helper.setText(R.id.tv_title,  item.getTitle());
    }
}

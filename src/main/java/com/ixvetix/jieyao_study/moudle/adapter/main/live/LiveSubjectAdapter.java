/*
 * Binds live subject cards inflated from item_find_onlive_subject, each with a cover, title,
 * session count and an inner horizontal list of recommended sessions. The first card carries the
 * section label. The image container is resized after layout to a 750:400 ratio after subtracting
 * side spacing, and tapping it opens the subject screen for that subject's id. A new inner adapter
 * is built on every bind and kept in a field.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.HomePageLivetvRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.notch.DeviceUtils;

import java.util.List;

public class LiveSubjectAdapter extends BaseDelegateAdapter<LiveSubjectBean> {


    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * Holds the inner adapter of the most recently bound card; each convert call replaces it.
     */
    LiveSubjectRecommendItemAdapter_ liveSubjectRecommendItemAdapter;

    public LiveSubjectAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return inflater.inflate(R.layout.item_find_onlive_subject, viewGroup, false);
    }

    @Override
    public void convert(RecyclerHolder holder, LiveSubjectBean liveSubjectBean, int position) {
        FrameLayout framelayout_container = holder.getView(R.id.framelayout_container);
        TextView onlive_label = holder.getView(R.id.onlive_label);
        // The bold asset font is loaded on every bind and applied to the section label.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        onlive_label.setTypeface(typeface);

        ImageView iv_onlive_label = holder.getView(R.id.iv_onlive_label);
        // The animated live icon is set and started on every bind, whatever the subject's state.
        iv_onlive_label.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.anim_onlive_label));
        AnimationDrawable drawable = (AnimationDrawable) iv_onlive_label.getDrawable();
        drawable.start();
        // The section label appears on the first card only.
        if (position == 0) {
            onlive_label.setVisibility(View.VISIBLE);
        } else {
            onlive_label.setVisibility(View.GONE);
        }
        // Deferred with post so the laid-out width is used rather than 0. 30dp is subtracted
        // before the 400/750 ratio is applied: with a width of 1080 and dp2px returning 90, the
        // height is (1080 - 90) * 400 / 750 = 528. The width is written back unchanged, and the
        // parent must be a LinearLayout for the cast.
        framelayout_container.post(new Runnable() {
            @Override
            public void run() {
                int width = framelayout_container.getWidth();
                int height = (width - DeviceUtils.dp2px(getActivity(),30)) * 400 / 750;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) framelayout_container.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                framelayout_container.setLayoutParams(layoutParams);
            }
        });
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        TextView tv_subject_status = holder.getView(R.id.tv_subject_status);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        LinearLayout ll_status = holder.getView(R.id.ll_status);
        // The playing status block shows only when at least one session is playing; zero or a
        // negative count hides it.
        if(liveSubjectBean.getLivetv_playing_count() > 0){
            ll_status.setVisibility(View.VISIBLE);
        }else{
            ll_status.setVisibility(View.GONE);
        }

        framelayout_container.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LiveSubjectActivity.class);
                // Only the id extra is passed. The live_column event is logged after the screen is
                // started.
                intent.putExtra("id", liveSubjectBean.get_id());
                getActivity().startActivity(intent);

                UmengUtils.UmengEvent("live_column");

            }

        });
        // Shows the total session count, so a count of 5 gives "共5场".
        holder.setText(R.id.tv_subject_cnt,"共"+liveSubjectBean.getLivetv_count()+"场");
        holder.setText(R.id.tv_title, liveSubjectBean.getTitle());

        ImageUtils.showImage(getActivity(), liveSubjectBean.getCover_img(), iv_cover);
        List<HomePageLivetvRecommendBean> hp_livetv_list = liveSubjectBean.getHp_livetv_list();
        // A null or empty list hides the inner RecyclerView. Otherwise it gets a new horizontal
        // LinearLayoutManager and a new adapter on each bind, replacing any set on a recycled row.
        if (hp_livetv_list != null && hp_livetv_list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            liveSubjectRecommendItemAdapter = new LiveSubjectRecommendItemAdapter_(getActivity(), hp_livetv_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayout.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(liveSubjectRecommendItemAdapter);

        } else {
            recyclerView.setVisibility(View.GONE);
        }


    }


}

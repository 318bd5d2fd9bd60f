/*
 * Binds one live-page recommendation block. Its layout depends on the whole list in
 * liveSubjectRecommendBeans, not on the single bean passed to convert. With exactly one entry, the
 * row shows a large card with cover, title and stage count, sized once layout has run, and a tap
 * on it opens a screen chosen by the bean's type. With any other size, the card is hidden and a
 * horizontal RecyclerView shows the full list through SubjectRecommendItemAdapter.
 * setLiveSubjectRecommendBeans must be called before binding, because convert reads the list's
 * size.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.subjectlist.SubjectListActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.notch.DeviceUtils;

import java.util.List;

public class LiveSubjectRecommendAdapter extends BaseDelegateAdapter<LiveSubjectRecommendBean> {
    private SubjectRecommendItemAdapter subjectRecommendItemAdapter;
    /**
     * Shared by every bind. Its size, not the bound bean, picks the layout, and the multi-item
     * branch hands all of it to the nested adapter.
     */
    private List<LiveSubjectRecommendBean> liveSubjectRecommendBeans;
    private int screeWidth = DimenUtils.screeWidth(getActivity());
    private int width;
    private int height;

    /**
     * width is the screen width minus 40dp. height is 188/335 of the screen width with integer
     * division: for a 1080px screen, 1080 * 188 / 335 = 606.
     */
    public LiveSubjectRecommendAdapter(Activity context, LayoutHelper helper) {
        super(context, helper);
        width = screeWidth - SysUtils.Dp2Px(context, 40.0f);
        height = screeWidth * 188 / 335;
    }

    public List<LiveSubjectRecommendBean> getLiveSubjectRecommendBeans() {
        return liveSubjectRecommendBeans;
    }

    public void setLiveSubjectRecommendBeans(List<LiveSubjectRecommendBean> liveSubjectRecommendBeans) {
        this.liveSubjectRecommendBeans = liveSubjectRecommendBeans;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_onlive_subject_recommend, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final LiveSubjectRecommendBean liveSubjectRecommendBean, int position) {
        // Each getView below reads the id at the same index in this array, so the order of the ids
        // decides which view each variable gets; ids[6] is the label TextView.
        int ids[] = {R.id.recyclerview, R.id.framelayout_container, R.id.iv_onlive_label, R.id.iv_cover, R.id.ll_status, R.id.iv_more, R.id.onlive_label};
        final RecyclerView recyclerView = holder.getView(ids[0]);
        final LinearLayout framelayout_container = holder.getView(ids[1]);
        final ImageView ivOnliveLabel = holder.getView(ids[2]);
        ImageView ivCover = holder.getView(ids[3]);
        LinearLayout llStatus = holder.getView(ids[4]);
        ImageView ivMore = holder.getView(ids[5]);
        TextView tvLabel = holder.getView(ids[6]);

        // The bold font is loaded from the app's assets on every bind and applied to the label
        // text.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        tvLabel.setTypeface(typeface);

        // Only a list of exactly one entry gets the large card. Any other size, including zero,
        // takes the horizontal list branch.
        if (liveSubjectRecommendBeans.size() == 1) {
            framelayout_container.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The cast on the next line needs anim_onlive_label to be an AnimationDrawable;
            // start() plays its frames.
            ivOnliveLabel.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.anim_onlive_label));
            ((AnimationDrawable) ivOnliveLabel.getDrawable()).start();

            // Posting defers the sizing until the container has been laid out, so getWidth returns
            // the measured width instead of the zero it may return during bind.
            framelayout_container.post(new Runnable() {
                @Override
                public void run() {
                    int width = framelayout_container.getWidth();
                    // The height keeps a 400:750 ratio of the width less 30dp. For a 1000px width
                    // with 30dp = 90px, (1000 - 90) * 400 / 750 = 485.
                    int height = (width - DeviceUtils.dp2px(getActivity(), 30)) * 400 / 750;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) framelayout_container.getLayoutParams();
                    layoutParams.height = height;
                    layoutParams.width = width;
                    framelayout_container.setLayoutParams(layoutParams);
                }
            });

            // The status row appears only when the bean has at least one stage.
            if (liveSubjectRecommendBean.getStageCount() > 0) {
                llStatus.setVisibility(View.VISIBLE);
            } else {
                llStatus.setVisibility(View.GONE);
            }
            framelayout_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = liveSubjectRecommendBean.getType();
                    // "livetv" opens LiveSubjectActivity and "category" opens
                    // SubjectDetailActivity, each with the bean id under "id". Any other type does
                    // nothing on tap.
                    if (liveSubjectRecommendBean.getType().equals("livetv")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LiveSubjectActivity.class);
                        intent.putExtra("id", liveSubjectRecommendBean.getId());
                        getActivity().startActivity(intent);
                    } else if (liveSubjectRecommendBean.getType().equals("category")) {
                        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                        intent.putExtra("id", liveSubjectRecommendBean.getId());
                        getActivity().startActivity(intent);
                    }

                }
            });

            // Builds the count label, e.g. 3 stages gives "共3期".
            holder.setText(R.id.tv_subject_cnt, "共" + liveSubjectRecommendBean.getStageCount() + "期");
            holder.setText(R.id.tv_title, liveSubjectRecommendBean.getTitle());
            ImageUtils.showImage(getActivity(), liveSubjectRecommendBean.getCoverImage(), ivCover);
        } else {
            framelayout_container.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Each bind builds a fresh horizontal manager and adapter, and the adapter receives
            // the whole list rather than only the bound bean.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            subjectRecommendItemAdapter = new SubjectRecommendItemAdapter(getActivity(), liveSubjectRecommendBeans);
            recyclerView.setAdapter(subjectRecommendItemAdapter);
        }

        // Set in both branches, so the more button opens SubjectListActivity, with no extras,
        // whichever layout is showing.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubjectListActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

}

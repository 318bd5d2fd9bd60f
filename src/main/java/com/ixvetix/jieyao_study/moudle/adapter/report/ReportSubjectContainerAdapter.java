/*
 * Renders the recommended-subjects block of the report home page as one vlayout row whose layout
 * depends on the list the owner passes to setSubjectBeans. With exactly one subject, it shows a
 * large cover sized from the screen width, the subject title and the latest report title. These
 * are clickable and open the subject detail or report detail screen. Otherwise it hides that card
 * and hands the whole list to a horizontal SubjectRecommendItemAdapter. In both cases the "more"
 * icon sends tracking and analytics events and then opens the subject list screen.
 */
package com.ixvetix.jieyao_study.moudle.adapter.report;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_list.SubjectListListActivity;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReportSubjectContainerAdapter  extends BaseDelegateAdapter<SubjectBean> {

    private Activity activity;
    /**
     * The full recommended list; its size, not the single bound item, decides which layout convert
     * uses, and it feeds the horizontal list. setSubjectBeans must be called before the row binds.
     */
    private List<SubjectBean> subjectBeans;


    public List<SubjectBean> getSubjectBeans() {
        return subjectBeans;
    }

    public void setSubjectBeans(List<SubjectBean> subjectBeans) {
        this.subjectBeans = subjectBeans;
    }

    /**
     * Replaced by a new instance each time the multi-subject branch binds.
     */
    private SubjectRecommendItemAdapter subjectRecommendItemAdapter;

    /**
     * Pixel size of the single-subject cover, computed once in the constructor from the screen
     * width.
     */
    private int width;
    private int height;
    private int screeWidth;

    public ReportSubjectContainerAdapter(Activity context, LayoutHelper helper) {
        super(context, helper);
        activity = context;
        screeWidth = DimenUtils.screeWidth(getActivity());
        // Subtracts SysUtils.Dp2Px(activity, 40) from the screen width. If that value is 120 px on
        // a 1080 px screen, the width is 960.
        width = screeWidth - SysUtils.Dp2Px(activity, 40 );
        // The height uses a 335:188 ratio of the inset width. For
        // example, 960*188/335 = 538 with integer division. Multiplying first keeps the fraction.
        height = width*188/335;
    }

    @Override
    public View createView(LayoutInflater mLayoutInflater, ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_report_subject_recommend_container,parent,false);
        return view;
    }

    @Override
    public void convert(RecyclerHolder holder, SubjectBean subjectBean, int position) {

        LinearLayout llSubject = holder.getView(R.id.ll_subject);
        LinearLayout llLatestReport = holder.getView(R.id.ll_latest_report);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        ImageView ivMore = holder.getView(R.id.iv_more);
        // Exactly one subject selects the single large card; any other size selects the horizontal
        // list.
        if(subjectBeans.size() == 1){

            llSubject.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.GONE);
            //专题封面
            RoundImageView ivSubjectCover = holder.getView(R.id.iv_subject_cover);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivSubjectCover.getLayoutParams();
            // Edits the cover's existing layout params in place. This requires the image's params
            // to be FrameLayout.LayoutParams, or the cast above throws ClassCastException.
            layoutParams.width = width;
            layoutParams.height = height;

            subjectBean.getCover_img();
            ImageUtils.showImage(activity,subjectBean.getCover_img(),ivSubjectCover);

            //专题标题
            holder.setText(R.id.tv_title,subjectBean.getTitle());

            // When the report or its title is null, the latest-report row's text is cleared and it
            // gets no click handler.
            if(subjectBean.getLatest_report() == null || subjectBean.getLatest_report().getTitle() == null){
                holder.setText(R.id.tv_latest_title, "");
            }else {
                //最新研报标题
                holder.setText(R.id.tv_latest_title,subjectBean.getLatest_report().getTitle());

                // The tracking map carries the subject's id and title, not the report's, while the
                // intent opens the latest report by its own id.
                RxView.clicks(llLatestReport).throttleFirst(1, TimeUnit.SECONDS).subscribe((o)->{
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("id", subjectBean.get_id());
                    map.put("name",subjectBean.getTitle());
                    TrackProcessKt.trackInfo(llLatestReport, "研报主页", "点击推荐专题中的专题", map);

                    Intent intent = new Intent();
                    intent.putExtra("report_id",subjectBean.getLatest_report().get_id());
                    intent.setClass(getActivity(), ReportDetailActivity.class);
                    getActivity().startActivity(intent);
                });

            }

            // A tap anywhere on the card opens SubjectDetailActivity with the subject id under
            // "id".
            RxView.clicks(llSubject).throttleFirst(1, TimeUnit.SECONDS).subscribe((o)->{

                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("id",subjectBean.get_id());
                map.put("name",subjectBean.getTitle());
                TrackProcessKt.trackInfo(llSubject, "研报主页", "点击推荐专题中的专题", map);

                Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                intent.putExtra("id", subjectBean.get_id());
                getActivity().startActivity(intent);
            });
        }else {

            llSubject.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A new layout manager and adapter are installed on every bind, so the horizontal list
            // is rebuilt from subjectBeans each time this row binds.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            subjectRecommendItemAdapter = new SubjectRecommendItemAdapter(getActivity(),subjectBeans);
            recyclerView.setAdapter(subjectRecommendItemAdapter);

        }

        // Bound after the branch, so the more icon works with one subject or many.
        RxView.clicks(ivMore).throttleFirst(1, TimeUnit.SECONDS).subscribe((o) -> {

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("pointVersion", "1");
            TrackProcessKt.trackInfo(ivMore, "研报主页", "点击推荐专题下的“更多”", map);

            Intent intent = new Intent(getActivity(), SubjectListListActivity.class);
            getActivity().startActivity(intent);
            // Sends an analytics event in addition to the tracking call above.
            MobclickAgent.onEvent(getActivity(), "UM_1051");
        });
    }
}

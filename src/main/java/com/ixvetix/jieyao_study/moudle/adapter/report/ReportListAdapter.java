/*
 * Renders ReportBean entries as item_report_list rows in a vlayout delegate section and opens the
 * report detail screen on tap. convert shows the pinned label according to stickState, which the
 * owner sets for the whole section through setStick. It then fills the title, the cover and a
 * subtitle built from the first institute name and the publish time. Row taps are throttled to one
 * per second; each one logs a tracking event with the report id and title, then starts
 * ReportDetailActivity with "report_id".
 */
package com.ixvetix.jieyao_study.moudle.adapter.report;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.concurrent.TimeUnit;

public class ReportListAdapter  extends BaseDelegateAdapter<ReportBean> {

    private Activity activity;

    /**
     * Shared by every row of this adapter, so a change shows on a row only when that row is next
     * bound.
     */
    public boolean stickState;

    public void setStick(boolean isStick){
        this.stickState=isStick;
    }

    public ReportListAdapter(Activity context, LayoutHelper helper) {
        super(context, helper);
        activity = context;
    }
    public View createView(LayoutInflater mLayoutInflater, ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_report_list,parent,false);
        return view;
    }

    @Override
    public void convert(RecyclerHolder holder, ReportBean bean, int position) {
        //置顶
        TextView tvStick = (TextView) holder.getView(R.id.tv_stick);
        if (stickState) {
            tvStick.setVisibility(View.VISIBLE);
        } else {
            tvStick.setVisibility(View.GONE);
        }
        RoundImageView ivCover = (RoundImageView) holder.getView(R.id.iv_cover);
        holder.setText(R.id.tv_title, bean.getTitle());
        ImageUtils.showImage(activity, bean.getCover_img(), ivCover);
        String institute = bean.getInstitute();
        if (!TextUtils.isEmpty(institute)) {
            // Splits on an ASCII comma, a full-width comma or a space, so "X，Y" gives "X". A
            // string made only of delimiters, such as ",", splits into an empty array, which the
            // length check turns into "".
            String[] split = institute.split("\\,|\\，|\\ ");
            // With an institute the time goes through NewsListFormatTime; without one,
            // ReportListFormatTime formats it alone.
            holder.setText(R.id.tv_desc, (split.length > 0 ? split[0] : "") + " · " + TimeUtils.NewsListFormatTime(bean.getPublish_time()));
        } else {
            holder.setText(R.id.tv_desc, TimeUtils.ReportListFormatTime(bean.getPublish_time()));
        }

        LinearLayout llContainer = holder.getView(R.id.ll_report_item_container);
        // throttleFirst passes the first tap and drops any others within the next second, so a
        // double tap opens one detail screen. The lambda captures the bean of this bind.
        RxView.clicks(llContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe((o)->{
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("id",bean.get_id());
            map.put("name",bean.getTitle());
            map.put("pointVersion", "1");
            TrackProcessKt.trackInfo(llContainer, "研报主页", "点击研究报告", map);
            Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
            intent.putExtra("report_id", bean.get_id());
            getActivity().startActivity(intent);
        });
    }
}

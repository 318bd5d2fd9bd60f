/*
 * Shows ReportBean search results in a vlayout delegate section, reusing the item_favorite_all row
 * layout. convert fills the cover, the title and a line joining the institute and the formatted
 * publish time with a separator string. It then binds a throttled tap on the whole item, which
 * opens ReportDetailActivity with the report id under "report_id".
 */
package com.ixvetix.jieyao_study.moudle.adapter.report;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import java.util.concurrent.TimeUnit;

public class ReportSearchAdapter  extends BaseDelegateAdapter<ReportBean> {

    public ReportSearchAdapter(Activity context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public View createView(LayoutInflater mLayoutInflater, ViewGroup parent, int viewType) {
        View view; // 需要实例化itemView
        view = mLayoutInflater.inflate(R.layout.item_favorite_all, parent,false);

        return view;
    }

    @Override
    public void convert(RecyclerHolder holder, ReportBean reportBean, int i) {
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tv_date = holder.getView(R.id.tv_date);
        ImageUtils.showImage(getActivity(), reportBean.getCover_img(), iv_cover);
        tvTitle.setText(reportBean.getTitle());
        // Unlike ReportListAdapter, this uses the whole institute string rather than its first
        // part, and it formats the time with appliedTimeFormat.
        tv_date.setText(reportBean.getInstitute() + getActivity().getResources().getString(R.string.split_point) + TimeUtils.appliedTimeFormat(reportBean.getPublish_time()));
        // Taps within 1000 ms of an accepted tap are dropped, so one quick double tap starts only
        // one detail screen.
        RxView.clicks(holder.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(
                (o) -> {
                    Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
                    intent.putExtra("report_id", reportBean.get_id());
                    getActivity().startActivity(intent);
                });
    }
}

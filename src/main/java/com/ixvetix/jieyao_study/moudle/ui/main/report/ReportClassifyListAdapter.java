/*
 * Binds each report row (title, cover image and an institute-and-date line) and turns a tap on the
 * row into a tracking event followed by a ReportDetailActivity launch that carries the report id.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.report;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

public class ReportClassifyListAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
    public ReportClassifyListAdapter(List<ReportBean> data) {
        super(R.layout.reportclassifylistadapter_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        RoundImageView ivCover = helper.getView(R.id.iv_cover_classifylist);

        LinearLayout ll_container = helper.getView(R.id.ll_container);

        helper.setText(R.id.tv_title_classifylist, item.getTitle());

        ImageUtils.showImage(mContext, item.getCover_img(),ivCover);

        // Only the first institute is shown, because the name is split on ASCII comma, full-width
        // comma or space, so "A,B C" gives "A". A name made only of separators, such as ",",
        // splits to an empty array, which the length check turns into an empty string.
        String inttute = item.getInstitute();
        String noCommaInstitute;
        if (!TextUtils.isEmpty(inttute)){
            String[] split = inttute.split("\\,|\\，|\\ ");
            noCommaInstitute = split.length > 0 ? split[0] : "";

            helper.setText(R.id.tv_desc_classifylist, noCommaInstitute + " · " + TimeUtils.NewsListFormatTime(item.getPublish_time()));
        }else {
            // Without an institute only the date is shown, and it is formatted with
            // ReportListFormatTime rather than NewsListFormatTime.
            helper.setText(R.id.tv_desc_classifylist,  TimeUtils.ReportListFormatTime(item.getPublish_time()));
        }



        // The listener is set again on each bind, so it captures the item this row shows now.
        ll_container.setOnClickListener((view)->{
            // 跟踪埋点
            ArrayMap<String,String> arrayMap = new ArrayMap<>();
            arrayMap.put("id",item.get_id());
            arrayMap.put("name",item.getTitle());
            arrayMap.put("pointVersion","1");
            TrackProcessKt.trackInfo(view,"研报主页","点击研究报告",arrayMap);

            Intent intent = new Intent(mContext, ReportDetailActivity.class);
            intent.putExtra("report_id",item.get_id());
            mContext.startActivity(intent);
        });
    }
}

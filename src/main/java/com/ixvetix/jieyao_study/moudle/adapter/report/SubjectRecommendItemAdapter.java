/*
 * Binds recommended subject cards. Each card shows its cover twice, once plainly and once through
 * showImageTran into a rounded background, along with its title and the title of its latest
 * report. There are two click targets, both throttled to one click per second and tracked under
 * the same event label. The whole card opens the subject detail screen. The latest-report strip
 * opens that report, but only when it has an id. The constructor sizes its width and height from
 * the screen width, and setWidth and setHeight let the caller override them.
 */
package com.ixvetix.jieyao_study.moudle.adapter.report;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubjectRecommendItemAdapter extends BaseRVAdapter<SubjectRecommendItemAdapter.MyViewHolder> {
    private int height;

    private int width;

    private int parentWidth;

    private int screeWidth;

    private int topMargin;

    /**
     * For example, a 1080 px screen at density 3 gives width 1080 - 234 = 846 and parentWidth 1080
     * - 204 = 876. It also gives height 846 * 188 / 335 = 474 after integer division, which keeps
     * a 335:188 ratio.
     */
    public SubjectRecommendItemAdapter(Activity context, List list) {
        super(context, list);
        screeWidth = DimenUtils.screeWidth(context);
        width = screeWidth - SysUtils.Dp2Px(context, 78.0F);
        parentWidth = screeWidth - SysUtils.Dp2Px(context, 68.0F);
        height = width * 188 / 335;
    }

    /**
     * Only width changes here and height is not recomputed, so call setHeight as well to keep the
     * ratio.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_subject_recommend,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The list handed to the constructor must hold only SubjectBean items for this cast to
        // succeed.
        final SubjectBean bean = (SubjectBean) listDatas.get(position);
        final LinearLayout linearLayout = holder.linearLayout;
        ImageView rv_cover = holder.rv_cover;
        RoundImageView iv_subject_cover_bg = holder.iv_subject_cover_bg;
        // Both image views load the same cover URL; only the loader differs.
        ImageUtils.showImage(context,bean.getCover_img(),rv_cover);
        ImageUtils.showImageTran(context,bean.getCover_img(),iv_subject_cover_bg);
        holder.textViewTitle.setText(bean.getTitle());
        // The latest title is only set when present. Otherwise the view's text is cleared.
        if(null!=bean.getLatest_report() && !TextUtils.isEmpty(bean.getLatest_report().getTitle())){
            holder.textViewLatestTitle.setText(bean.getLatest_report().getTitle());
        } else {
            // Clearing matters because holders are reused; without it, a subject with no latest
            // report would show the previous subject's title.
            holder.textViewLatestTitle.setText("");
        }

        /**
         * 点击专题
         */
        RxView.clicks(linearLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Tracking is sent before the detail screen starts and includes pointVersion
                    // "1", which the latest-report click below leaves out.
                    ArrayMap<String, String> user = new ArrayMap<>();
                    user.put("id", bean.get_id());
                    user.put("name", bean.getTitle());
                    user.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(linearLayout, "研报主页", "点击推荐专题模块", user);
                    Intent intent = new Intent(context, SubjectDetailActivity.class);
                    intent.putExtra("id",bean.get_id());
                    context.startActivity(intent);
                });

        /**
         * 点击最新研报
         */
        RxView.clicks(holder.linearLayoutLatestReport)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // With no latest report or an empty report id, the click does nothing at all,
                    // not even tracking.
                    if(null!=bean.getLatest_report() && !TextUtils.isEmpty(bean.getLatest_report().get_id()) ){
                        ArrayMap<String, String> data = new ArrayMap<>();
                        // The event records the subject's id and title, not the report's, under
                        // the same label as the card click.
                        data.put("id", bean.get_id());
                        data.put("name", bean.getTitle());
                        TrackProcessKt.trackInfo(holder.linearLayoutLatestReport, "研报主页", "点击推荐专题模块", data);
                        Intent intent = new Intent();
                        // The report id goes under "report_id", the same key
                        // SubjectIntroListAdapter uses when opening ReportDetailActivity.
                        intent.putExtra("report_id",bean.getLatest_report().get_id());
                        intent.setClass(context, ReportDetailActivity.class);
                        context.startActivity(intent);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }
    /**
     * Looks up every view once in the constructor; linearLayoutBottom is found here but not read
     * in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * 整体布局
         */
        LinearLayout linearLayout;
        /**
         * latest_report 布局
         */
        LinearLayout linearLayoutLatestReport;
        /**
         * 封面back
         */
        RoundImageView iv_subject_cover_bg;
        /**
         * 封面
         */
        ImageView rv_cover;
        /**
         * 标题
         */
        TextView textViewTitle;
        /**
         * 最新研报标题
         */
        TextView textViewLatestTitle;
        /**
         * 底部栏
         */
        LinearLayout linearLayoutBottom;
        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ll_subject);
            iv_subject_cover_bg = itemView.findViewById(R.id.iv_subject_cover_bg);
            rv_cover = itemView.findViewById(R.id.iv_subject_cover);
            textViewTitle = itemView.findViewById(R.id.tv_title);
            textViewLatestTitle = itemView.findViewById(R.id.tv_latest_title);
            linearLayoutBottom = itemView.findViewById(R.id.ll_bottom);
            linearLayoutLatestReport = itemView.findViewById(R.id.ll_latest_report);
        }
    }
}

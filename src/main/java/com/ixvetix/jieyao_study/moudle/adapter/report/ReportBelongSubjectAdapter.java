/*
 * Binds each entry of the constructor's list into an item_belong_subject_list row that shows a
 * cover, a title and prices. Each entry is cast to ReportDetailBean.RelatedSubjectsBean.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up its five views once.
 * onBindViewHolder lets BaseRVAdapter do its own binding first, then fills those views for the
 * position. The current price and the buy label appear only for a positive price, and the
 * struck-through original price appears only when it is positive and above the current price.
 */
package com.ixvetix.jieyao_study.moudle.adapter.report;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.List;

/**
 * @Description 研报所属专题
 */
public class ReportBelongSubjectAdapter extends BaseRVAdapter<ReportBelongSubjectAdapter.MyViewHolder> {

    /**
     * The list is raw, so every element must be a ReportDetailBean.RelatedSubjectsBean; any other
     * element makes the cast in onBindViewHolder throw ClassCastException.
     */
    public ReportBelongSubjectAdapter(Activity context, List datas) {
        super(context, datas);
    }

    @Override
    public ReportBelongSubjectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_belong_subject_list, parent, false);
        ReportBelongSubjectAdapter.MyViewHolder myViewHolder = new ReportBelongSubjectAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(ReportBelongSubjectAdapter.MyViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ReportDetailBean.RelatedSubjectsBean bean = (ReportDetailBean.RelatedSubjectsBean) listDatas.get(position);
        ImageUtils.showImage(context, bean.getCover_img(), viewHolder.iv_cover);
        viewHolder.tv_title.setText(bean.getTitle());
        // Both branches set visibility explicitly because a recycled holder keeps the visibility
        // of the row it showed before. Example: a price of 0 hides both the price and the buy
        // label, and a price of 99 shows both.
        if (bean.getPrice() > 0) {
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_buy.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setText(context.getResources().getString(R.string.rmb) + TextUtil.getReportPrice(bean.getPrice()));
        } else {
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.tv_buy.setVisibility(View.GONE);
        }
        // Example: an original of 199 with a price of 99 shows the old price. An original of 99
        // with a price of 99, or an original of 0, hides it. A price of 0 with an original of 199
        // still shows the old price, even though the current price is hidden.
        if (bean.getOriginal_price() > 0 && bean.getOriginal_price() > bean.getPrice()) {
            viewHolder.tv_price_old.setVisibility(View.VISIBLE);
            viewHolder.tv_price_old.setText(context.getResources().getString(R.string.rmb) + TextUtil.getReportPrice(bean.getOriginal_price()));
            // OR-ing the strike-through flag into the current flags keeps the paint's other flags
            // intact.
            viewHolder.tv_price_old.getPaint().setFlags(viewHolder.tv_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        } else {
            viewHolder.tv_price_old.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_title;
        TextView tv_price;
        TextView tv_price_old;

        TextView tv_buy;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_price_old = itemView.findViewById(R.id.tv_price_old);
            tv_buy = itemView.findViewById(R.id.tv_buy);
        }
    }
}

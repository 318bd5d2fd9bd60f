/*
 * Lists invoices as rows showing the amount, issue status and creation time, inflated from
 * item_invoice_list. Each bound item is cast to InvoiceBean, so the list must hold only that type.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import java.util.List;

public class InvoiceListAdapter extends BaseRVAdapter<InvoiceListAdapter.MyViewHolder> {
    public InvoiceListAdapter(Activity context, List listDatas) {
        super(context, listDatas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_invoice_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        InvoiceBean invoiceBean = (InvoiceBean) this.listDatas.get(position);
        // getFinished is unboxed, so it must not return null. A value of 1 shows issued (已开票); any
        // other value shows not issued (未开票).
        if (invoiceBean.getFinished().intValue() == 1) {
            holder.tv_status.setText("已开票");
        } else {
            holder.tv_status.setText("未开票");
        }
        // The creation time is unboxed to a long and formatted with two spaces between the date
        // and the time, as in yyyy.MM.dd  HH:mm.
        holder.tv_time.setText(TimeUtils.getFormatDate(invoiceBean.getCreateTime().longValue(), "yyyy.MM.dd  HH:mm"));
        // Concatenating an empty string turns the amount into text that setText can take.
        holder.tv_amount.setText(invoiceBean.getInvoiceAmount() + "");
    }

    @Override
    public int getItemCount() {
        return this.listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_amount;
        TextView tv_status;
        TextView tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_amount = itemView.findViewById(R.id.tv_amount);
            this.tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}

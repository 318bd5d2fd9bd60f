/*
 * Adapts a list of bill records to RecyclerView rows inflated from item_bill_record. Each row's
 * holder looks up its name, content and price text views once, when the holder is created. The
 * list passed to the constructor sets how many rows there are.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;

import java.util.List;

public class BillRecordAdapter extends BaseRVAdapter<BillRecordAdapter.MyViewHolder> {

    public BillRecordAdapter(Activity context, List listDatas) {
        super(context, listDatas);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill_record, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list given to the constructor must not be null;
        // an empty list gives no rows.
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_content;
        TextView tv_price;

        /**
         * The views are found here once per inflated view, so a recycled row reuses these
         * references instead of searching again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}

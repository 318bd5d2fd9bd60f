/*
 * Adapts a list of invite records to rows inflated from item_invite_record. Each row holds a name
 * view and a date view, found once when the holder is created. The list passed to the constructor
 * sets the row count.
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

public class InviteRecordAdapter extends BaseRVAdapter<InviteRecordAdapter.MyViewHolder> {

    public InviteRecordAdapter(Activity context, List listDatas) {
        super(context, listDatas);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_record, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives zero rows.
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_date;

        /**
         * The views are looked up once here, so recycled rows skip repeated findViewById calls.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}

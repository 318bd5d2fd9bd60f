/*
 * Supplies coupon rows to a RecyclerView, inflating item_pop_coupon for each item in the list held
 * by the base adapter. Binding goes no further than the base class step, and the holder keeps no
 * child views.
 */
package com.ixvetix.jieyao_study.moudle.adapter.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;

import java.util.List;

public class CouponAdapter extends BaseRVAdapter<CouponAdapter.MyViewHolder> {


    public CouponAdapter(Activity activity, List datas) {
        super(activity, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row take its layout params
        // from the RecyclerView without being added to it here.
        View v = LayoutInflater.from(context).inflate(R.layout.item_pop_coupon, parent, false);
        return new CouponAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Keeps a recycler adapter's rows in mData; update() swaps the whole list and calls
 * notifyDataSetChanged, and subclasses create and bind the holders.
 */
package com.bellalia.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A recycler adapter over mData; update() replaces the rows and redraws. */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public CommonRecyclerAdapter(Context context) {
        mContext = context;
    }

    public CommonRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        // The given list is stored without a copy, so changing it from outside needs a later
        // notify.
        if (data != null) mData = data;
    }

    public void update(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list, not a copy.
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

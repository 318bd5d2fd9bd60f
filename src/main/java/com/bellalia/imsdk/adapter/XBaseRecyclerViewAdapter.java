package com.bellalia.imsdk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a list of T: subclasses bind a row in onBindViewHolderProxy and read it with getItem. */
public abstract class XBaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<T> mData = new ArrayList<>();

    /** Replaces the rows. */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /** Adds rows after the ones shown. */
    public void addData(List<T> data) {
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /** A tap on a row, with the row's position. */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        onBindViewHolderProxy(holder, position);
    }

    public abstract void onBindViewHolderProxy(VH holder, int position);
}

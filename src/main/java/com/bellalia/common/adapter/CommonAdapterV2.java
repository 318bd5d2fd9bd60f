/*
 * Keeps a list adapter's rows in mData; update() swaps the whole list and redraws, and subclasses
 * supply getView.
 */
package com.bellalia.common.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over mData; update() replaces the rows and redraws. */
public abstract class CommonAdapterV2<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public CommonAdapterV2(Context context) {
        this.mContext = context;
    }

    public CommonAdapterV2(Context context, List<T> data) {
        this.mContext = context;
        // A null list keeps the empty default; otherwise the caller's list is stored as is, not
        // copied.
        if (data != null) mData = data;
    }

    public void update(List<T> data) {
        // Null clears the rows, so getCount() never fails on a null list.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

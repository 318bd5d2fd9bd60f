/*
 * Holds a list adapter's rows in dataSet and answers count, item and id from it; subclasses supply
 * getView.
 */
package com.bellalia.common.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over dataSet. */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> dataSet;
    protected android.view.LayoutInflater mInflater;

    public BaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * A null list becomes an empty one; a given list is kept as is, so the caller and the adapter
     * share the same rows.
     */
    public BaseAdapter(Context context, List<T> dataSet) {
        this.mContext = context;
        this.mInflater = android.view.LayoutInflater.from(context);
        this.dataSet = dataSet == null ? new ArrayList<T>() : dataSet;
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    /**
     * None of the mutators call notifyDataSetChanged, so callers must, or the list keeps showing
     * stale rows.
     */
    public void setDataSet(List<T> dataSet) {
        this.dataSet = dataSet == null ? new ArrayList<T>() : dataSet;
    }

    public void addData(List<T> data) {
        if (data != null) dataSet.addAll(data);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public void remove(int position) {
        dataSet.remove(position);
    }

    public void remove(T item) {
        dataSet.remove(item);
    }

    public void removeAll() {
        dataSet.clear();
    }

    /** A view of a row by its id. */
    @SuppressWarnings("unchecked")
    protected <V extends android.view.View> V getViewById(android.view.View parent, int id) {
        return (V) parent.findViewById(id);
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public T getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are removed.
        return position;
    }
}

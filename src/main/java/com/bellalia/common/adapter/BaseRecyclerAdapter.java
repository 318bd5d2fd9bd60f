/*
 * Keeps the click and long-click listeners for its subclasses, which decide when to call them
 * while binding rows.
 */
package com.bellalia.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A recycler adapter that reports item clicks and long clicks with the item's data. */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until set, so a subclass must check for null before calling either listener.
     */
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(Object data, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(Object data, View view, int position);
    }

    /**
     * Setting a listener replaces the previous one, and passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }
}

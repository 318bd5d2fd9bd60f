/*
 * Caches a row's child views by id in a SparseArray, so each findViewById happens once per holder.
 * setText finds a TextView the same way and returns the holder, so calls can be chained.
 */
package com.ixvetix.jieyao_study.moudle.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of BaseDelegateAdapter rows: finds the row's views by id once and keeps them.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, which looks the same as "not cached", so that lookup is
            // repeated on every call.
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    /**
     * Throws if viewId names no view; a view of another type fails the cast instead.
     */
    public RecyclerHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}

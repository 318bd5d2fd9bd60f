/*
 * A RecyclerView holder with a per-row child view cache. getView() calls findViewById once per id
 * and reuses the result; setText goes through it.
 */
package com.bellalia.common.adapter.quickutil;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A recycler holder that finds child views once and caches them. */
public class QuickRecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Lives as long as the holder, so cached children stay valid while the row view is recycled.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    private QuickRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public static QuickRecyclerHolder getRecyclerHolder(Context context, View itemView) {
        return new QuickRecyclerHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A miss is cached as null, so that id is looked up again on the next call.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public QuickRecyclerHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}

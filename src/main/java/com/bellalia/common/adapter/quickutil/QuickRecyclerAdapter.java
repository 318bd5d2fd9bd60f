/*
 * Binds one row layout to a list of items for a RecyclerView. onCreateViewHolder inflates the
 * layout into a QuickRecyclerHolder, and onBindViewHolder hands that holder, its item and its
 * position to the subclass's convert(). setList swaps the whole list and tells the view to redraw
 * everything.
 */
package com.bellalia.common.adapter.quickutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A recycler adapter of one row layout: subclasses fill each row in convert(). */
public abstract class QuickRecyclerAdapter<T> extends RecyclerView.Adapter<QuickRecyclerHolder> {
    private final Context context;
    protected final LayoutInflater inflater;
    private final int layoutId;
    /**
     * Never null: setList replaces null with an empty list. getList returns this same list, so a
     * caller who changes it must also call a notify method.
     */
    private List<T> list = new ArrayList<>();

    public QuickRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void convert(QuickRecyclerHolder holder, T item, int position);

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public QuickRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses layoutId.
        return QuickRecyclerHolder.getRecyclerHolder(context, inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(QuickRecyclerHolder holder, int position) {
        // position must be below getItemCount(), which is the list size.
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

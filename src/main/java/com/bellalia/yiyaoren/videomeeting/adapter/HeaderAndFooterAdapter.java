/*
 * Maps adapter positions onto three lists in order: headers, then data items, then footers. Header
 * and footer positions are encoded into negative view types, so onCreateViewHolder can find the
 * view again from the type alone. As written here, every content row gets type 0, which the
 * subclass's create method receives. setData, addHeaderView and addFooterView each redraw the
 * whole list.
 */
package com.bellalia.yiyaoren.videomeeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are header views, then one content row per item (made and bound by the
 * subclass), then footer views.
 */
public abstract class HeaderAndFooterAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type -1000 - i and footer j gets -2000 - j, so the second footer is -2001 and
     * maps back to index 1. The ranges stay apart only while there are fewer than 1001 headers:
     * header 1000 would get -2000 and be read as footer 0.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final List<T> data = new ArrayList<>();

    public abstract VH onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(VH holder, int position, T data);

    protected View inflateView(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        // Negative while position still falls on a header or content row; with 2 headers and 3
        // items, position 5 gives footer 0.
        int footer = position - headers.size() - data.size();
        if (footer >= 0) {
            return TYPE_FOOTER - footer;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footers are checked first because every footer type is also <= TYPE_HEADER.
        if (viewType <= TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footers.get(TYPE_FOOTER - viewType)) {
            };
        }
        if (viewType <= TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headers.get(TYPE_HEADER - viewType)) {
            };
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are bound by their own code, so only content positions are bound
        // here, with the index shifted back by the header count.
        int index = position - headers.size();
        if (index >= 0 && index < data.size()) {
            onBindContentViewHolder((VH) holder, index, data.get(index));
        }
    }
}

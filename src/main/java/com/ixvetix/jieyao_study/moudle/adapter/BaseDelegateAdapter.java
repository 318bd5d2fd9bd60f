package com.ixvetix.jieyao_study.moudle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A vlayout sub-adapter over a list of T: subclasses make each row's view (createView) and fill
 * it (convert); the LayoutHelper given at construction lays the rows out.
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerHolder> {
    private final Activity activity;
    private final LayoutHelper layoutHelper;
    private final List<T> datas = new ArrayList<>();

    public BaseDelegateAdapter(Activity activity, LayoutHelper layoutHelper) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setDatas(Collection<T> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Appends the rows when isLoadMore (a further page), else replaces them. */
    public void setDatas(Collection<T> datas, boolean isLoadMore) {
        if (!isLoadMore) {
            this.datas.clear();
        }
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Puts the rows in front of the ones shown when isLoadMore (earlier items), else replaces them. */
    public void setDatasFront(List<T> datas, boolean isLoadMore) {
        if (!isLoadMore) {
            this.datas.clear();
        }
        if (datas != null) {
            this.datas.addAll(0, datas);
        }
        notifyDataSetChanged();
    }

    public Collection<T> getDatas() {
        return datas;
    }

    /** The rows themselves, in order. */
    public List<T> getRealDatas() {
        return datas;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(createView(LayoutInflater.from(activity), parent, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void convert(RecyclerHolder holder, T data, int position);
}

package com.bellalia.yiyaorencommon.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dccommonlib.entity.BaseSearch;

import java.util.List;

/**
 * The base of the search screens' result lists: the items, the searched text (to mark in the
 * rows) and the listener told which item was tapped.
 */
public abstract class SearchCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface setOnClickListener {
        void onClick(Object item);
    }

    protected Context mContext;
    protected List<? extends BaseSearch> mList;
    protected String key = "";
    protected setOnClickListener mOnClickListener;

    public SearchCommonAdapter(Context context, List<? extends BaseSearch> list) {
        mContext = context;
        mList = list;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOnClickListener(setOnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}

/*
 * Lists saved search history entries, one text row with a delete icon each. Rows are read from the
 * base adapter's listDatas as SearchHistoryBean. Tapping the delete icon reports the row's
 * position to an optional OnDelListener. Removing the entry and refreshing the list are left to
 * that listener's owner.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.study.db.table.SearchHistoryBean;

import java.util.List;

public class SearchHistoryListAdapter extends BaseRVAdapter<SearchHistoryListAdapter.MyViewHolder> {

    /**
     * Optional. When it is null, delete taps do nothing.
     */
    OnDelListener onDelListener;

    public SearchHistoryListAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public SearchHistoryListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryListAdapter.MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The list is raw, so every element must be a SearchHistoryBean or this cast throws.
        SearchHistoryBean mContentObject = (SearchHistoryBean) listDatas.get(position);
        holder.tv_content.setText(mContentObject.getContent());
        // The position is captured at bind time. After removing an entry, the owner must rebind
        // the rows, for example with notifyDataSetChanged, so later taps report current positions.
        holder.iv_del.setOnClickListener(view -> {
            if (onDelListener != null) {
                onDelListener.onDel(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_content;
        TextView tv_content;
        ImageView iv_del;

        public MyViewHolder(View view) {
            super(view);
            ll_content = view.findViewById(R.id.ll_content);
            tv_content = view.findViewById(R.id.tv_content);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }

    /**
     * Can be set at any time. Taps read the field when they happen, not when the row was bound.
     */
    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    public interface OnDelListener {
        void onDel(int position);
    }
}

/*
 * Shows a list of quizzes that the caller owns, drawn through HappyItemHolder. The caller sets
 * appType to choose the prize line and registers the base adapter's mOnItemClickListener to hear
 * taps. The list reference is kept as given, so the caller's later changes appear once it calls a
 * notify method.
 */
package com.bellalia.wwhappy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.adapter.BaseRecyclerAdapter;
import com.bellalia.wwhappy.data.HappyItemModel;

import java.util.List;

/**
 * The quiz list rows: name, state, start time and prize (the handed-in sheets in a group quiz,
 * appType 3, which gives scores). A tap reports the row's quiz.
 */
public class HappyMainAdapter extends BaseRecyclerAdapter {
    private final Activity mActivity;
    private final List<HappyItemModel> mList;
    private int appType;

    public HappyMainAdapter(Activity activity, List<HappyItemModel> list) {
        mActivity = activity;
        mList = list;
    }

    /**
     * Only read when a row is bound, so call notifyDataSetChanged after changing it if rows are
     * already on screen.
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HappyItemHolder(LayoutInflater.from(mActivity).inflate(HappyItemHolder.LAYOUT, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HappyItemModel item = mList.get(position);
        ((HappyItemHolder) holder).bind(item, appType);
        // A new listener is set on every bind, so a recycled row reports the quiz and position it
        // now shows. mOnItemClickListener is read at tap time, so it may be registered after
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }
}

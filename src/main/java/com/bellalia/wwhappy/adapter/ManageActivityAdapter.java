/*
 * Keeps its own copy of the managed quizzes, refilled by setHappyItemModels. Each row is drawn
 * through HappyItemHolder with appType 0, which is never 3, so the prize line always shows points
 * and never a sheet count. Taps go to an optional OnItemClickListener, which receives the row's
 * quiz.
 */
package com.bellalia.wwhappy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.wwhappy.data.HappyItemModel;

import java.util.ArrayList;
import java.util.List;

/** The quizzes the user manages; a tap hands on the row's quiz. */
public class ManageActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives only the tapped quiz, not its view or position.
     */
    public interface OnItemClickListener {
        void onItemClickListener(HappyItemModel happyItemModel);
    }

    /**
     * This is an owned copy, so later changes to the list handed to setHappyItemModels do not show
     * here until it is called again.
     */
    private final List<HappyItemModel> happyItemModels = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Replaces the rows; null empties the list. */
    public void setHappyItemModels(List<HappyItemModel> models) {
        happyItemModels.clear();
        if (models != null) {
            happyItemModels.addAll(models);
        }
        // Notifies for the whole list, since any number of rows may have been added, removed or
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HappyItemHolder(LayoutInflater.from(parent.getContext()).inflate(HappyItemHolder.LAYOUT, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HappyItemModel item = happyItemModels.get(position);
        ((HappyItemHolder) holder).bind(item, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set later still works, and with none set a tap
                // does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return happyItemModels.size();
    }
}

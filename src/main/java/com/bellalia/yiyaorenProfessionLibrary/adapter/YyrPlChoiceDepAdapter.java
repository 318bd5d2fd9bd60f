/*
 * Binds a list of teams into RecyclerView rows of name and marker, showing the marker where a
 * team's check is 1, and forwards each row tap to the listener as the row's current adapter
 * position.
 */
package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.entity.YyrDepInfo;

import java.util.List;

/** The teams to switch between, one row each; the team shown now (check 1) is marked. */
public class YyrPlChoiceDepAdapter extends RecyclerView.Adapter<YyrPlChoiceDepAdapter.Holder> {

    /**
     * Called with the tapped row's position in the list at tap time.
     */
    public interface OnclickListener {
        void setOnClickListener(int position);
    }

    private final List<YyrDepInfo> list;
    private final Context context;
    private final OnclickListener listener;

    public YyrPlChoiceDepAdapter(List<YyrDepInfo> list, Context context, OnclickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.yyr_pl_choice_dep_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        YyrDepInfo info = list.get(position);
        holder.name.setText(info.name);
        // INVISIBLE rather than GONE keeps the marker's space on every row, so names stay aligned
        // whether marked or not.
        holder.check.setVisibility(info.check == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time so rows moved since binding report their
            // current index; it is RecyclerView.NO_POSITION (-1) while the row is being removed or
            // laid out again.
            if (listener != null) listener.setOnClickListener(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.yyr_pl_choice_dep_name);
            check = itemView.findViewById(R.id.yyr_pl_choice_dep_check);
        }
    }
}

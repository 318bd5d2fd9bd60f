/*
 * Shows a fixed list of profile labels as single-choice rows, with the row at mSelectedIdx
 * checked. A tap stores the tapped row's position and redraws all rows, so exactly that row ends
 * up checked. getSelected returns the index into PROFILES.
 */
package io.agora.openvcall.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The video profiles to choose from (resolution and frame rate); a tap selects one. */
public class VideoProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String[] PROFILES = {"160x120 15fps", "320x180 15fps", "320x240 15fps",
            "640x360 15fps", "640x480 15fps", "1280x720 15fps"};

    private final Context mContext;
    /**
     * Not range-checked by the constructor; a value outside 0..5 leaves every row unchecked.
     */
    private int mSelectedIdx;

    public VideoProfileAdapter(Context context, int selected) {
        mContext = context;
        mSelectedIdx = selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(PROFILES[position]);
        ((CheckedTextView) tv).setChecked(position == mSelectedIdx);
        tv.setOnClickListener(v -> {
            // Reads the holder's current position rather than the position captured at bind time,
            // which can be stale when the listener fires.
            mSelectedIdx = holder.getAdapterPosition();
            // Redraws every row so that the previously checked row loses its check.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return PROFILES.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelected() {
        return mSelectedIdx;
    }
}

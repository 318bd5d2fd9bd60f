/*
 * Shows an array of reward amounts as grid items that each display their number, and reports a
 * tapped amount through OnRewardClick. The adapter is the click listener for every row. The amount
 * travels in the row view's tag, set during binding, so onClick needs no position lookup. Calling
 * setRewardOptions replaces the array and redraws every row.
 */
package com.bellalia.microschool.ui.classroom.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.microschool.R;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardHolder>  implements View.OnClickListener {

    /**
     * Starts as an empty array so getItemCount returns 0 before any options are set.
     */
    private  int[] rewardOptions = new int[0];

    private OnRewardClick onRewardClick;

    /**
     * The array is stored as given, not copied. Passing null gives zero items through
     * getItemCount.
     */
    public void setRewardOptions(int[] rewardOptions) {
        this.rewardOptions = rewardOptions;
        notifyDataSetChanged();
    }

    public void setOnRewardClick(OnRewardClick onRewardClick) {
        this.onRewardClick = onRewardClick;
    }

    @NonNull
    @Override
    public RewardHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RewardHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_reward_options, viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RewardHolder rewardHolder, int i) {
        rewardHolder.bindRewardCount(rewardOptions[i]);
        // The boxed Integer tag is read back in onClick. A reused holder gets its tag overwritten
        // on each bind.
        rewardHolder.itemView.setTag(rewardOptions[i]);
        rewardHolder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return rewardOptions == null ? 0 : rewardOptions.length;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without an Integer tag are ignored. Taps made before a listener is set are
        // dropped.
        if(tag instanceof Integer){
            int number =(Integer) tag;
            if(onRewardClick != null){
                onRewardClick.onReward(number);
            }
        }
    }

    class RewardHolder extends RecyclerView.ViewHolder {

        public RewardHolder(View itemView) {
            super(itemView);
        }

        public void bindRewardCount(int count){
            // The view is looked up again on every bind rather than being cached in the holder.
            TextView viewById = itemView.findViewById(R.id.reward_number);
            viewById.setText(String.valueOf(count));
        }
    }

    public interface OnRewardClick{
        void onReward(int number);
    }
}

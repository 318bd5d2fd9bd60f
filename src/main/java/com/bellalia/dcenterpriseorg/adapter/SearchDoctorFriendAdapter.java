/*
 * Shows YyrPlBasePersonData search hits in the same row layout and Holder as DoctorFriendAdapter.
 * The tick box is always hidden, and hospital and title are joined by DoctorFriendAdapter.join. It
 * keeps no selection: a tap only forwards the row's current position to the base class's item
 * click listener.
 */
package com.bellalia.dcenterpriseorg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.YyrPlBasePersonData;
import com.bellalia.imsdk.adapter.XBaseRecyclerViewAdapter;

/** The doctor friends a search found: head, name, hospital and title; a tap picks one. */
public class SearchDoctorFriendAdapter extends XBaseRecyclerViewAdapter<YyrPlBasePersonData, DoctorFriendAdapter.Holder> {

    @Override
    public DoctorFriendAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DoctorFriendAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.org_item_doctor_friend, parent, false));
    }

    @Override
    public void onBindViewHolderProxy(final DoctorFriendAdapter.Holder holder, int position) {
        YyrPlBasePersonData item = getItem(position);
        holder.check.setVisibility(View.GONE);
        holder.name.setText(item.name);
        holder.des.setText(DoctorFriendAdapter.join(item.hospital, item.title));
        ImageUtils.showHeadPic(holder.head, item.headPicFileName, holder.itemView.getContext());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so a row that moved since binding
                // reports where it is now. Taps at NO_POSITION, and taps with no listener set, are
                // dropped.
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, at);
                }
            }
        });
    }
}

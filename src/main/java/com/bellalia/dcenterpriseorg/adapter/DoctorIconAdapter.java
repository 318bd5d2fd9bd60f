/*
 * Holds its rows in the base class's mData and shows only each doctor's head picture. insert and
 * remove go through DoctorInfo.equals, so two objects with the same userId count as one doctor: a
 * second insert is ignored, and remove drops the match even when it is another instance.
 */
package com.bellalia.dcenterpriseorg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.DoctorInfo;
import com.bellalia.imsdk.adapter.XBaseRecyclerViewAdapter;

/** The heads of the doctors ticked so far, in the order they were ticked (each doctor once). */
public class DoctorIconAdapter extends XBaseRecyclerViewAdapter<DoctorInfo, DoctorIconAdapter.Holder> {

    public void insert(DoctorInfo info) {
        if (!mData.contains(info)) {
            mData.add(info);
            notifyDataSetChanged();
        }
    }

    public void remove(DoctorInfo info) {
        // remove returns false when no equal doctor is held, so the list is redrawn only after a
        // real change.
        if (mData.remove(info)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.org_item_doctor_icon, parent, false));
    }

    @Override
    public void onBindViewHolderProxy(Holder holder, int position) {
        ImageUtils.showHeadPic(holder.head, getItem(position).headPicFileName, holder.itemView.getContext());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;

        Holder(View view) {
            super(view);
            head = view.findViewById(R.id.org_doctor_icon);
        }
    }
}

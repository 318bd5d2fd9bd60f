/*
 * Binds a list of DoctorInfo rows to the org_item_doctor_friend layout and keeps the ticked
 * doctors in its own list, apart from the base class's data. setChooseConteacts seeds that list
 * from outside. In multipleChoice mode a row tap flips the doctor in that list, redraws the row
 * and then calls the OnChangeListener, so the listener sees the state already changed. Matching in
 * the list uses DoctorInfo.equals, which compares userId.
 */
package com.bellalia.dcenterpriseorg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.DoctorInfo;
import com.bellalia.imsdk.adapter.XBaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * My doctor friends in the doctor picker: head, name, hospital and title. With multipleChoice a
 * tap ticks or unticks the doctor and tells the OnChangeListener; without, a tap goes to the
 * item click listener.
 */
public class DoctorFriendAdapter extends XBaseRecyclerViewAdapter<DoctorInfo, DoctorFriendAdapter.Holder> {

    /** Told when a doctor is ticked (true) or unticked (false). */
    public interface OnChangeListener {
        void onChange(boolean isChecked, DoctorInfo info);
    }

    public boolean multipleChoice;
    /**
     * Filled by setChooseConteacts or by a tap; contains and remove match entries by userId
     * through DoctorInfo.equals.
     */
    private final List<DoctorInfo> chosen = new ArrayList<>();
    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    /** The doctors shown ticked. */
    public void setChooseConteacts(List<DoctorInfo> doctors) {
        chosen.clear();
        // The caller's list is copied in, so later changes to it don't reach this adapter; null
        // simply leaves nothing ticked.
        if (doctors != null) chosen.addAll(doctors);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.org_item_doctor_friend, parent, false));
    }

    @Override
    public void onBindViewHolderProxy(final Holder holder, int position) {
        DoctorInfo info = getItem(position);
        // Rows are recycled, so the box's visibility and tick are set on every bind, not only when
        // they are true.
        holder.check.setVisibility(multipleChoice ? View.VISIBLE : View.GONE);
        holder.check.setChecked(chosen.contains(info));
        holder.name.setText(info.name);
        holder.des.setText(info.doctor == null ? "" : join(info.doctor.hospital, info.doctor.title));
        ImageUtils.showHeadPic(holder.head, info.headPicFileName, holder.itemView.getContext());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bind,
                // because rows can shift after binding; NO_POSITION means the row is going away or
                // the data was just reset.
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) return;
                if (multipleChoice) {
                    DoctorInfo item = getItem(at);
                    boolean checked = !chosen.contains(item);
                    if (checked) chosen.add(item); else chosen.remove(item);
                    // Only this row is redrawn, and its bind reads the new state back from chosen.
                    notifyItemChanged(at);
                    if (onChangeListener != null) onChangeListener.onChange(checked, item);
                } else if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, at);
                }
            }
        });
    }

    /**
     * Joins hospital and title with two spaces and drops whichever is null or empty: ("City
     * Hospital", "Surgeon") gives "City Hospital  Surgeon", (null, "Surgeon") gives "Surgeon", and
     * ("", null) gives "". It is package-visible so SearchDoctorFriendAdapter can reuse it.
     */
    static String join(String a, String b) {
        if (a == null || a.isEmpty()) return b == null ? "" : b;
        return b == null || b.isEmpty() ? a : a + "  " + b;
    }

    /**
     * Package-visible so SearchDoctorFriendAdapter can use the same row layout and views.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final ImageView head;
        final TextView name;
        final TextView des;

        Holder(View view) {
            super(view);
            check = view.findViewById(R.id.org_doctor_check);
            head = view.findViewById(R.id.org_doctor_head);
            name = view.findViewById(R.id.org_doctor_name);
            des = view.findViewById(R.id.org_doctor_des);
        }
    }
}

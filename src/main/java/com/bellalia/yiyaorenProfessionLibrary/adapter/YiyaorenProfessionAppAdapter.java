/*
 * Binds one list of person records into a RecyclerView, choosing the row shape from each record's
 * type: getItemViewType folds every type except -101 and 3 into 1, onCreateViewHolder inflates the
 * person cell for 1 and the header layout otherwise, and onBindViewHolder fills the name, the head
 * picture where the layout has one, and a tap action chosen again from the type. The list is the
 * caller's own object, so changes made to it show after the caller notifies the adapter.
 */
package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcenterpriseorg.entity.MyCompany;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaoren.videomeeting.ui.CompanyMeetingRoomsActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;

import java.util.List;

/**
 * The contacts grid: section headers (type -101, a full row), apps (type 3, a full row) and
 * people (view type 1, one of four cells: head and name); a tap on an app or a person opens it.
 */
public class YiyaorenProfessionAppAdapter extends RecyclerView.Adapter<YiyaorenProfessionAppAdapter.Holder> {

    private final Context context;
    private final List<YyrPlBasePersonData> list;

    public YiyaorenProfessionAppAdapter(Context context, List<YyrPlBasePersonData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        int type = list.get(position).type;
        // For example, type 0 or 2 maps to 1, while -101 and 3 keep their own values and so stay
        // separate view types even though both use the header layout.
        return type == -101 || type == 3 ? type : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.yyr_pl_app_people_cell : R.layout.yyr_pl_app_header;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        YyrPlBasePersonData data = list.get(position);
        holder.name.setText(data.name);
        // Null when the inflated layout has no view with that id.
        if (holder.head != null) {
            ImageUtils.showHeadPic(holder.head, data.headPicFileName, context);
        }
        // a person opens their detail; the meeting room app opens my company's meeting rooms
        holder.itemView.setOnClickListener(data.type == -101 ? null : v -> {
            if (data.type == 3) {
                // With no company found the extra is null.
                MyCompany.CircleOrg company = OrgDataUtils.getFirstCompany(context);
                context.startActivity(new Intent(context, CompanyMeetingRoomsActivity.class)
                        .putExtra("companyId", company == null ? null : company.id));
            } else {
                ContactDetailActivity.startContactDetailActivity(context, data.userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.yyr_pl_app_head);
            name = itemView.findViewById(R.id.yyr_pl_app_name);
        }
    }
}

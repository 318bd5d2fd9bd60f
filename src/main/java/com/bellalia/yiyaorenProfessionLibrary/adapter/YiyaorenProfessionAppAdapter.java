package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;

import java.util.List;

/**
 * The contacts grid: section headers (type -101, a full row), apps (type 3, a full row) and
 * people (view type 1, one of four cells: head and name).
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
        if (holder.head != null) {
            ImageUtils.showHeadPic(holder.head, data.headPicFileName, context);
        }
    }

    @Override
    public int getItemCount() {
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

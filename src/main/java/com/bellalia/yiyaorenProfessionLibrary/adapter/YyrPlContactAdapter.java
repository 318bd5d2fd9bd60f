/*
 * Binds a list of team responses into RecyclerView rows that reuse the search-result layout,
 * putting the team name into its text view and loading the logo through the head-picture loader.
 */
package com.bellalia.yiyaorenProfessionLibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;

import java.util.List;

/** My teams in the contact list: logo and name a row. */
public class YyrPlContactAdapter extends RecyclerView.Adapter<YyrPlContactAdapter.Holder> {

    private final Context context;
    private final List<TeamHomePageResponse> list;

    public YyrPlContactAdapter(Context context, List<TeamHomePageResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must provide views with ids head_img and name_txt, which Holder looks up once
        // per row view.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.yyr_pl_search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // No tap handling is set here; these rows only display.
        TeamHomePageResponse team = list.get(position);
        holder.name.setText(team.teamName);
        ImageUtils.showHeadPic(holder.head, team.logoImage, context);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        Holder(View view) {
            super(view);
            head = (ImageView) view.findViewById(R.id.head_img);
            name = (TextView) view.findViewById(R.id.name_txt);
        }
    }
}

/*
 * Shows group members as a RecyclerView strip of circular avatars and reports taps with the
 * member's id. The list is kept in dataSet, filled by addData or setDataSet, and shrunk by
 * removeData or removeAll. getItemCount treats a null list as empty, so the adapter can be
 * attached before any data arrives.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.adapter.BaseRecyclerAdapter;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

import java.util.ArrayList;

public class MemberHorizontalAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    private ArrayList<GroupInfo2Bean.Data.UserInfo> dataSet;

    public MemberHorizontalAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole list with a new copy of list rather than appending to it; a null list
     * leaves the adapter empty. No change notification is sent here.
     */
    public void addData(ArrayList<GroupInfo2Bean.Data.UserInfo> list) {
        dataSet = new ArrayList<>();
        if (list != null) {
            dataSet.addAll(list);
        }
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show up here.
     */
    public void setDataSet(ArrayList<GroupInfo2Bean.Data.UserInfo> list) {
        this.dataSet = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemHolder holder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_member_item, viewGroup, false);
        holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        ItemHolder viewHolder = (ItemHolder) holder;
        final GroupInfo2Bean.Data.UserInfo data = dataSet.get(position);
        GlideUtils.loadCircle(mContext, data.pic, viewHolder.img, R.drawable.ic_default_circle_head);

        // The listener is set on every bind and captures this bind's data and position; it passes
        // data.id to mOnItemClickListener only when one is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(data.id, holder.itemView, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        ImageView img;


        public ItemHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }

    }

    /**
     * position must lie in 0..size-1; with a null or empty list nothing happens.
     */
    public void removeData(int position) {
        if (dataSet != null && dataSet.size() > 0) {
            dataSet.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }
    }

    public void removeAll() {
        if (dataSet != null) {
            dataSet.clear();
            notifyDataSetChanged();
        }
    }

    public ArrayList<GroupInfo2Bean.Data.UserInfo> getDataSet() {
        return dataSet;
    }
}

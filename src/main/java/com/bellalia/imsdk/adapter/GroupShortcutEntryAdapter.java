/*
 * Shows a RecyclerView of plain text shortcut entries, one TextView per string item.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.imsdk.R;

public class GroupShortcutEntryAdapter extends XBaseRecyclerViewAdapter<String, GroupShortcutEntryAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public GroupShortcutEntryAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * getItem comes from XBaseRecyclerViewAdapter, and the string is shown unchanged.
     */
    @Override
    public void onBindViewHolderProxy(ViewHolder viewHolder, int position) {
        String item = getItem(position);
        viewHolder.tv_entry.setText(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_im_shortcut_entry, parent, false));
    }

    static class ViewHolder  extends RecyclerView.ViewHolder  {
        TextView tv_entry;
        ViewHolder(View view) {
            super(view);
            tv_entry = (TextView) view.findViewById(R.id.tv_entry);
        }
    }
}

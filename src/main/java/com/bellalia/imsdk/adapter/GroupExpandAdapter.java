/*
 * Binds group action buttons in a RecyclerView: each ChatGroupPo.ImButtonParam gives a label, an
 * icon loaded by Glide, and either a rounded tip badge or a red dot. A non-empty tip takes
 * priority and is drawn as white text on a pill filled and outlined in tipColor. Only when there
 * is no tip does the redPoint flag decide whether the dot shows.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.views.CustomTextView;

public class GroupExpandAdapter extends XBaseRecyclerViewAdapter<ChatGroupPo.ImButtonParam, GroupExpandAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String mGroupId;

    public GroupExpandAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * groupId is only stored; binding never reads it.
     */
    public GroupExpandAdapter(Context mContext, String groupId) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mGroupId = groupId;
    }

    @Override
    public void onBindViewHolderProxy(ViewHolder viewHolder, int position) {
        ChatGroupPo.ImButtonParam item = getItem(position);
        viewHolder.tv_activity_name.setText(item.buttonName);
        GlideUtils.loadItem(mContext, item.buttonIcon, viewHolder.iv_activity);
        // While a tip is shown, the red dot is hidden; the redPoint flag is read only in the
        // no-tip branch.
        if (!TextUtils.isEmpty(item.tip)) {
            viewHolder.tv_status.setText(item.tip);
            viewHolder.tv_status.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.tv_status.setRadius(20, 20, 20, 20);
            // tipColor goes through Color.parseColor, which throws IllegalArgumentException for a
            // string that is neither a #RRGGBB or #AARRGGBB value nor one of its known colour
            // names.
            if (!TextUtils.isEmpty(item.tipColor)) {
                viewHolder.tv_status.setStrokeColorAndWidth(1, item.tipColor);
                viewHolder.tv_status.setSolidColor(Color.parseColor(item.tipColor));
            } else {
                // Without a tipColor, the badge falls back to one fixed ARGB colour, used for both
                // the stroke and the fill.
                viewHolder.tv_status.setStrokeColorAndWidth(1, "#FFFA5151");
                viewHolder.tv_status.setSolidColor(Color.parseColor("#FFFA5151"));
            }
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.red_point.setVisibility(View.GONE);
        } else {
            viewHolder.tv_status.setVisibility(View.GONE);
            if (item.redPoint) {
                viewHolder.red_point.setVisibility(View.VISIBLE);
            } else {
                viewHolder.red_point.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the item layout's params, while
        // RecyclerView adds the view itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_im_group_expand, parent, false));
    }

    static class ViewHolder  extends RecyclerView.ViewHolder  {
        TextView  tv_activity_name;
        ImageView iv_activity;
        ImageView red_point;
        CustomTextView tv_status;
        ViewHolder(View view) {
            super(view);
            tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
            iv_activity = (ImageView) view.findViewById(R.id.iv_activity);
            red_point = (ImageView) view.findViewById(R.id.red_point);
            tv_status = (CustomTextView) view.findViewById(R.id.tv_status);
        }
    }
}

/*
 * Binds each GroupLiveMeetModel to a row with an icon, a title and a meeting name, and picks the
 * text tint and icon placeholder from the item's type and live status. getView builds or reuses a
 * tagged ViewHolder, then sets the texts, colours and icon, and hides the divider under the last
 * row. Rows are recycled, so every branch sets both text colours, and no tint from an earlier item
 * is left behind.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.GroupLiveMeetModel;

public class LiveMeetExpandAdapter extends BaseAdapter<GroupLiveMeetModel> {

    private ViewHolder holder;

    public LiveMeetExpandAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_live_active, null);
            holder.item_icon = (ImageView) getViewById(convertView, R.id.item_icon);
            holder.item_name = (TextView) getViewById(convertView, R.id.item_name);
            holder.item_content = (TextView) getViewById(convertView, R.id.item_content);
            // The layout's own colours are saved once per row, before any tint is applied, so the
            // null-status branch can restore them after the view was tinted for another item.
            holder.defaultNameColors = holder.item_name.getTextColors();
            holder.defaultContentColors = holder.item_content.getTextColors();
            holder.item_view_split = getViewById(convertView, R.id.item_view_split);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupLiveMeetModel item = dataSet.get(position);
        holder.item_content.setText(item.getMeetingName());
        holder.item_name.setText(item.getTitle());
        // getType() must not be null, as equals is called on it; a "yq_meeting" item gets the
        // meeting colour and placeholder whatever its live status.
        if (item.getType().equals("yq_meeting")) {
            holder.item_name.setTextColor(mContext.getResources().getColor(R.color.color_im_meet));
            holder.item_content.setTextColor(mContext.getResources().getColor(R.color.color_im_meet));
            GlideUtils.loadItem(mContext, item.getIcon(), holder.item_icon, R.drawable.im_icon_confrence);
        } else {
            // With a null live status, the icon is loaded with no resource, and text colours
            // return to the layout's defaults.
            if (item.getLiveStatus() != null) {
                if ("hand_up".equals(item.getLiveStatus())) {
                    holder.item_name.setTextColor(mContext.getResources().getColor(R.color.color_im_advance));
                    holder.item_content.setTextColor(mContext.getResources().getColor(R.color.color_im_advance));
                    GlideUtils.loadItem(mContext, item.getIcon(), holder.item_icon, R.drawable.icon_television03_h);
                } else {
                    holder.item_name.setTextColor(mContext.getResources().getColor(R.color.color_im_live));
                    holder.item_content.setTextColor(mContext.getResources().getColor(R.color.color_im_live));
                    // Any non-null status other than "hand_up" lands here, and the icon goes
                    // through the GIF loader with the live colour.
                    GlideUtils.loadItemGif(mContext, item.getIcon(), holder.item_icon, R.drawable.flash_icon_live01);
                }
            } else {
                holder.item_name.setTextColor(holder.defaultNameColors);
                holder.item_content.setTextColor(holder.defaultContentColors);
                GlideUtils.loadItem(mContext, item.getIcon(), holder.item_icon);
            }
        }
        // With three items, only position 2 hides the divider; the else branch is needed because a
        // recycled last row may arrive with its divider already gone.
        if (position == dataSet.size() - 1) {
            holder.item_view_split.setVisibility(View.GONE);
        } else {
            holder.item_view_split.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    public class ViewHolder {

        ImageView item_icon;
        TextView item_name, item_content;
        ColorStateList defaultNameColors, defaultContentColors;
        View item_view_split;
    }
}

/*
 * Fills a grid cell for each UserInfo in the adapter's list with a circular avatar and the name. A
 * newly inflated cell gets a ViewHolder stored as its tag, and a recycled cell reads that tag
 * back, so the two view lookups run only once per cell.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.UserInfo;

public class InviteMemberAdapter extends BaseAdapter<UserInfo> {

    /**
     * Points at the holder of the cell being bound right now; every getView call replaces it, so
     * it says nothing about other cells.
     */
    private ViewHolder holder;

    public InviteMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_invite_member_gridview, null);
            holder.item_iv_avatar = (ImageView) getViewById(convertView, R.id.item_iv_avatar);
            holder.item_tv_name = (TextView) getViewById(convertView, R.id.item_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfo item = dataSet.get(position);
        GlideUtils.loadCircle(mContext, item.headPic, holder.item_iv_avatar, R.drawable.ic_default_circle_head);
        holder.item_tv_name.setText(item.name);
        return convertView;
    }

    public class ViewHolder {

        ImageView item_iv_avatar;
        TextView item_tv_name;
    }
}

/*
 * Fills a list row for each group member (GroupInfo2Bean.Data.UserInfo) with a circular avatar
 * taken from pic and the member's name. A new row gets a ViewHolder as its tag and a recycled row
 * reads it back, so the view lookups run only once per row.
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
import com.bellalia.imsdk.entity.GroupInfo2Bean;

public class ManagerAdapter extends BaseAdapter<GroupInfo2Bean.Data.UserInfo> {

    /**
     * Holds only the holder of the row being bound at the moment; each getView call overwrites it.
     */
    private ViewHolder holder;

    public ManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_im_manager_member, null);
            holder.iv_avatar = (ImageView) getViewById(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) getViewById(convertView, R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupInfo2Bean.Data.UserInfo item = dataSet.get(position);
        GlideUtils.loadCircle(mContext, item.pic, holder.iv_avatar, R.drawable.ic_default_circle_head);
        holder.tv_name.setText(item.name);
        return convertView;
    }

    public class ViewHolder {

        ImageView iv_avatar;
        TextView tv_name;
    }
}

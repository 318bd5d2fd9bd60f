/*
 * Lists the users who replied with an emoji. getView inflates item_emoji_reply_user only when no
 * row is recycled, caches its child views in a ViewHolder stored as the row's tag, then fills
 * avatar, name and reply time from the EmojiReplyUserModel at that position. The time text comes
 * from getMutualTimeStr, and the divider line is hidden only on the last row.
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
import com.bellalia.imsdk.entity.EmojiReplyUserModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EmojiReplyUserAdapter extends BaseAdapter<EmojiReplyUserModel> {

    /**
     * Reassigned on every getView call, so it refers to the row being bound only during that call.
     */
    private ViewHolder holder;

    public EmojiReplyUserAdapter(Context context) {
        super(context);
    }

    public EmojiReplyUserAdapter(Context context, List<EmojiReplyUserModel> dataSet) {
        super(context, dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_emoji_reply_user, null);

            holder.iv_avatar = getViewById(convertView, R.id.iv_avatar);
            holder.tv_name = getViewById(convertView, R.id.tv_name);
            holder.tv_time = getViewById(convertView, R.id.tv_time);
            holder.line_view = getViewById(convertView, R.id.line_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Read straight from dataSet, so position must be a valid index into it.
        EmojiReplyUserModel item = dataSet.get(position);

        if (item.getUser() != null) {
            GlideUtils.loadCircle(mContext, item.getUser().headPic, holder.iv_avatar);
            holder.tv_name.setText(item.getUser().name);
        }

        holder.tv_time.setText(getMutualTimeStr(item.getTs()));

        // Both visibility states are set explicitly because a recycled row may arrive with either
        // one.
        if (position == dataSet.size() - 1) {
            holder.line_view.setVisibility(View.GONE);
        } else {
            holder.line_view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 相互间的时间显示规则
     */
    public static String getMutualTimeStr(long ts) {

        // A ts of 0 is treated as no time and gives an empty string.
        if (ts == 0)
            return "";

        Calendar now = Calendar.getInstance();

        Calendar time = Calendar.getInstance();

        time.setTimeInMillis(ts);

        // Only the year is compared with now: a time in the current year drops the year and uses
        // MM/dd HH:mm, any other year adds it as yyyy/MM/dd HH:mm. Locale.US keeps Western digits
        // whatever the device locale; the device's default time zone is used.
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR))
            return new SimpleDateFormat("MM/dd HH:mm", Locale.US).format(time.getTime());
        else
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(time.getTime());
    }

    /**
     * Caches the row's child views so the lookups by id run only when a row is first inflated.
     */
    public class ViewHolder {

        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_time;
        View line_view;
    }

}

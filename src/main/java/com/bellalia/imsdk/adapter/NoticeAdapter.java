/*
 * Fills each notice row with the sender's round avatar and name, the notice text, and the send
 * time formatted by TimeUtils. Row views are looked up once per inflated row and cached in a
 * ViewHolder tag, so recycled rows go straight to binding.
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
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.NoticeModel;

public class NoticeAdapter extends BaseAdapter<NoticeModel> {

    private ViewHolder holder;

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_notice_item, null);
            holder.iv_avatar = (ImageView) getViewById(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) getViewById(convertView, R.id.tv_name);
            holder.tv_content = (TextView) getViewById(convertView, R.id.tv_content);
            holder.tv_time = (TextView) getViewById(convertView, R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // model.user is read for both the name and headPic with no null check, so every notice
        // needs a user or binding throws. The avatar call passes no placeholder, unlike the member
        // adapters.
        NoticeModel model = dataSet.get(position);

        // 通知内容
        holder.tv_content.setText(model.content);
        // 名字
        holder.tv_name.setText(model.user.name);
        // 显示时间
        holder.tv_time.setText(TimeUtils.mutual_wechat_comment_str(model.sendTime));
        // 头像
        GlideUtils.loadCircle(mContext, model.user.headPic, holder.iv_avatar);


        return convertView;
    }

    public class ViewHolder {
        // 头像
        ImageView iv_avatar;
        // 名字
        TextView tv_name;
        // 消息内容
        TextView tv_content;
        // 发送时间
        TextView tv_time;
    }
}

/*
 * Lists contacts to pick from when creating a group chat, each with a circular avatar (falling
 * back to ic_default_circle_head) and a check icon that follows the contact's selected field. The
 * adapter only reads selected and sets no click handling itself, so the list must be refreshed
 * after selection changes.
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
import com.bellalia.imsdk.db.po.CommonUserPo;

import java.util.List;

public class CreateGroupChatAdapter extends BaseAdapter<CommonUserPo> {

	/**
	 * Holder of the row being bound, reassigned on each getView call.
	 */
	private ViewHolder holder;

	public CreateGroupChatAdapter(Context context) {
		super(context);
	}

	public CreateGroupChatAdapter(Context context, List<CommonUserPo> dataSet) {
		super(context, dataSet);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_create_group_chat, null);
			holder.iv_avatar = (ImageView) getViewById(convertView, R.id.iv_avatar);
			holder.tv_name = (TextView) getViewById(convertView, R.id.tv_name);
			holder.iv_check = (ImageView) getViewById(convertView, R.id.iv_check);
			holder.tv_manager = (TextView) getViewById(convertView, R.id.tv_manager);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommonUserPo user = dataSet.get(position);

		GlideUtils.loadCircle(mContext,user.headPic, holder.iv_avatar, R.drawable.ic_default_circle_head);

		// Both branches set the icon so that a recycled row never keeps the previous contact's
		// check state.
		if (user.selected) {
			holder.iv_check.setImageResource(R.drawable.share_icon_choice_h);
		} else {
			holder.iv_check.setImageResource(R.drawable.share_icon_choice);
		}

		holder.tv_name.setText(user.name);

		return convertView;
	}

	public class ViewHolder {
		ImageView iv_avatar;
		TextView tv_name;
		ImageView iv_check;
		TextView tv_manager;
	}

}

/*
 * Lists requests to join groups: each row shows the requester's avatar and name, a message ending
 * with the highlighted group name, and either Confirm/Ignore buttons or a result label, depending
 * on status. Both buttons carry the request id in their tag and pass it to the hosting
 * ApplyToGroupListActivity. The ImSdk ignoreAddToGroup flag decides whether Ignore calls
 * ignoreAddToGroup or refuseAddToGroup. The activity must be supplied through the (Context,
 * Activity) constructor for button clicks to reach it.
 */
package com.bellalia.imsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.activities.ApplyToGroupListActivity;
import com.bellalia.imsdk.entity.ApplyModel;

import java.util.List;

public class ApplyAdapter extends BaseAdapter<ApplyModel> {

	/**
	 * Holder of the row currently being bound; showBtnStatus works through it, so it only makes
	 * sense inside getView after this is assigned.
	 */
	private ViewHolder holder;
	private Activity mActivity;

	public ApplyAdapter(Context context) {
		super(context);
	}

	public ApplyAdapter(Context context, List<ApplyModel> dataSet) {
		super(context, dataSet);
	}

	public ApplyAdapter(Context context, Activity activity) {
		super(context);
		mActivity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apply_to_group, null);
			holder.iv_avatar = (ImageView) getViewById(convertView, R.id.iv_avatar);
			holder.tv_name = (TextView) getViewById(convertView, R.id.tv_name);
			holder.tv_content = (TextView) getViewById(convertView, R.id.tv_content);
			holder.tv_status = (TextView) getViewById(convertView, R.id.tv_status);
			holder.tv_ignore = (TextView) getViewById(convertView, R.id.tv_ignore);
			holder.tv_confirm = (TextView) getViewById(convertView, R.id.tv_confirm);
			holder.line_view = getViewById(convertView, R.id.line_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ApplyModel model = dataSet.get(position);
		// Without a fromUser, the avatar and name keep what the recycled row last showed.
		if (model.fromUser != null) {
			GlideUtils.loadCircle(mContext, model.fromUser.headPic, holder.iv_avatar);
			holder.tv_name.setText(model.fromUser.name);
		}

		// Drops the remark's last character, e.g. "Please add me." becomes "Please add me", before
		// the group name is appended.
		String tmpcontent = model.remark.substring(0, model.remark.length() - 1);
		// The remark text is passed as an argument, so any '%' in it is kept as written. The
		// group name is inserted in the highlighted 「」 span.
		String content = String.format("%s <font color=\"#66B2F7\">「%s」</font>", tmpcontent, model.groupName);
		holder.tv_content.setText(Html.fromHtml(content));

		// Status 0 is pending and shows both buttons with no label; 1 shows the confirmed label; 2
		// and 4 both show the ignored label with the buttons hidden.
		if (model.status == 0) {
			showBtnStatus(View.VISIBLE, View.GONE);
		} else if (model.status == 1) {
			holder.tv_status.setText(mContext.getString(R.string.im_confirmed));
			showBtnStatus(View.GONE, View.VISIBLE);
		}else if(model.status == 2){
			holder.tv_status.setText(mContext.getString(R.string.im_ignored));
			showBtnStatus(View.GONE, View.VISIBLE);
        }else if(model.status == 4){
            holder.tv_status.setText(mContext.getString(R.string.im_ignored));
            showBtnStatus(View.GONE, View.VISIBLE);
        }

		// Only the last row hides its divider line.
		if(position == dataSet.size() - 1){
			holder.line_view.setVisibility(View.GONE);
		}else{
			holder.line_view.setVisibility(View.VISIBLE);
		}

		// The id is re-tagged on every bind because views are recycled; the listener reads it back
		// from the clicked view.
		holder.tv_confirm.setTag(model.id);
		holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = (String) v.getTag();
				((ApplyToGroupListActivity) mActivity).agreedAddToGroup(id);
			}
		});

		holder.tv_ignore.setTag(model.id);
		holder.tv_ignore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = (String) v.getTag();
				// The global ImSdk flag decides whether the Ignore button ignores or refuses the
				// request.
				if(ImSdk.getInstance().ignoreAddToGroup) {
					((ApplyToGroupListActivity) mActivity).ignoreAddToGroup(id);
				}else{
					((ApplyToGroupListActivity) mActivity).refuseAddToGroup(id);
				}
			}
		});

		return convertView;
	}

	/**
	 * The first value sets both action buttons together and the second sets the status label, so
	 * the buttons and the label can be toggled as a pair.
	 */
	private void showBtnStatus(int ignore, int status) {
		holder.tv_ignore.setVisibility(ignore);
		holder.tv_confirm.setVisibility(ignore);
		holder.tv_status.setVisibility(status);
	}


	public class ViewHolder {
		ImageView iv_avatar;
		TextView tv_name;
		TextView tv_content;
		TextView tv_status;
		TextView tv_ignore;
		TextView tv_confirm;
		View line_view;
	}

}

/*
 * Adapts a list of action key strings into grid cells for the action-sheet managers. Each key is
 * looked up through AppR for an icon and a label, and cells are reused through a ViewHolder stored
 * in the view tag.
 */
package com.bellalia.common.widget.actionsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.dccommon.R;

import java.util.List;

public class MoreActionAdapter extends BaseAdapter {

	private Context mContext;
	List<String> platforms;
	private int colums = 3;
	
	public MoreActionAdapter(Context context, List<String> list){
		this.mContext = context;
		this.platforms = list;
	}
	
	public void setColums(int c){
		colums = c;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return platforms!=null?platforms.size():0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing.
		if(platforms.size()>position){
			return platforms.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so it matches the index the managers pass to CallBack.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String platform = platforms.get(position);
		ViewHolder holder;
		// Only a newly inflated cell looks up its child views; a recycled cell reads them back
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_platform, parent,false);
			holder.itemView = (LinearLayout) convertView.findViewById(R.id.view_share_shortmessage);
			holder.view_share_platform_icon = convertView.findViewById(R.id.view_share_platform_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_share_platform_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int iconResId = AppR.getBitmapRes(mContext, platform);
		// A result of zero or less means no resource was found, so the icon's background is left
		// unchanged.
		if(iconResId>0)
			holder.view_share_platform_icon.setBackgroundResource(iconResId);
		holder.view_share_platform_icon.setVisibility(View.VISIBLE);
		int titledRes = AppR.getStringRes(mContext, platform);
		if(titledRes>0){
			holder.titleText.setText(titledRes);
			// The row's accessibility description copies the resolved label text.
			holder.itemView.setContentDescription(holder.titleText.getText());
		}
		
		return convertView;
	}

	/**
	 * Caches one cell's child views so that getView does not search for them again when a cell is
	 * reused.
	 */
	class ViewHolder {
		LinearLayout itemView;
		View view_share_platform_icon;
		TextView titleText;
	}

}

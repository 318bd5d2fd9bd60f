/*
 * Shows a grid or list of avatar-only cells, one per BaseSearch item. The list is kept by
 * reference, so the caller's later changes appear after notifyDataSetChanged. Rows are recycled
 * through a ViewHolder stored as the view tag. Only CompanyContactListEntity items set the image,
 * so any other item type leaves whatever avatar the recycled row last showed.
 */
package com.bellalia.dcenterpriseorg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bellalia.common.media.view.CircleImageView;
import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;

import java.util.List;

public class CircleCreateGroupAdapter extends BaseAdapter {

	Context context;

	List<BaseSearch> listdata;

	/**
	 * Shared across calls; it only refers to the row currently being bound in getView.
	 */
	private ViewHolder holder;

	public CircleCreateGroupAdapter(Context context, List<BaseSearch> list) {
		this.context = context;
		this.listdata = list;
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.org_group_item, null);
			holder.img = (CircleImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		BaseSearch com = listdata.get(position);
		if (com instanceof CompanyContactListEntity) {
			CompanyContactListEntity cpl = (CompanyContactListEntity) com;
			// A null or empty file name falls back to the default head background; otherwise the
			// picture is loaded by file name.
			if (TextUtils.isEmpty(cpl.headPicFileName)) {
				holder.img.setImageDrawable(null);
				holder.img.setBackgroundResource(R.drawable.ic_default_head);
			} else
				ImageUtils.showHeadPic(holder.img, cpl.headPicFileName + "", context);
		} 
		return convertView;
	}

	class ViewHolder {
		CircleImageView img;
	}
}

/*
 * Feeds a list view with MyPoint records, one row per list element, showing each record's name,
 * its point value and its time formatted by TimeUtils.getTimeDay4. Rows are recycled through a
 * ViewHolder kept in the row's tag, so the findViewById lookups run only when a row is first
 * inflated.
 */
package com.bellalia.openbridges.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalia.common.media.utils.TimeUtils;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.entity.MyPoint;

import java.util.ArrayList;

public class AdapterMyPointList extends android.widget.BaseAdapter{
	Context context;
	/**
	 * The list is kept by reference, so the caller's later changes to it appear once the adapter
	 * is refreshed.
	 */
	ArrayList<MyPoint> datas;
	public AdapterMyPointList(Context context, ArrayList<MyPoint> datas){
		this.context = context;
		this.datas = datas;
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so an id stays valid only while the list order
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.pay_adapter_my_point, null);
			holder = new ViewHolder();
			holder.tv_name = ((TextView) convertView.findViewById(R.id.tv_name));
			holder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
			holder.tv_point = ((TextView) convertView.findViewById(R.id.tv_point));
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set in the inflate branch, and every field
			// is rewritten below, so no text from an earlier item survives.
			holder = (ViewHolder) convertView.getTag();
		}
		MyPoint item = datas.get(position);
		holder.tv_name.setText(item.name);
		holder.tv_point.setText(item.point);
		holder.tv_time.setText(TimeUtils.getTimeDay4(item.time));
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_time;
		public TextView tv_name;
		public TextView tv_point;

	}
}

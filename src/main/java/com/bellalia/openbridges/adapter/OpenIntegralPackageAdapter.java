/*
 * Shows point-package labels, which are strings held by the base adapter's dataSet. The row whose
 * position equals clickTemp gets a blue outline and the theme text colour, and every other row
 * gets the plain background. Callers choose that row with setSeclection and must then refresh the
 * list, because the highlight is worked out only inside getView.
 */
package com.bellalia.openbridges.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.openbridges.R;

public class OpenIntegralPackageAdapter extends BaseAdapter<String> {
	private ViewHolder holder;
	private Context mContext;
	private String unit;

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public OpenIntegralPackageAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	/**
	 * The default of -1 means no row is highlighted, and any position outside the data also
	 * matches no row.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	private int clickTemp = -1;// 标记当前点击的item

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.openintegral_item_layout, null);
			holder.tv_integral = (TextView) getViewById(convertView, R.id.tv_integral);
			holder.grid_lay = (LinearLayout) getViewById(convertView, R.id.grid_lay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = dataSet.get(position);
		// With no unit set, the label gets the points suffix, so "100" shows as "100积分". Once
		// setUnit has been given any non-null value, the string is shown as it is.
		if(unit==null){
			holder.tv_integral.setText(name+"积分");
		}else{
			holder.tv_integral.setText(name);
		}
		
		// The raw label, without any suffix, is stored on the holder that lives in the view's tag.
		holder.integral = name;
		if (clickTemp == position) {
			holder.grid_lay.setBackgroundResource(R.drawable.open_corner_blue_line);
			holder.tv_integral.setTextColor(mContext.getResources().getColor(R.color.theme_color));
		} else {
			holder.grid_lay.setBackgroundResource(R.drawable.open_integralgridview_bg);
			holder.tv_integral.setTextColor(mContext.getResources().getColor(R.color.color_333333));
		}
		return convertView;
	}

	public class ViewHolder {
		TextView tv_integral;
		LinearLayout grid_lay;
		public String integral;
	}
}

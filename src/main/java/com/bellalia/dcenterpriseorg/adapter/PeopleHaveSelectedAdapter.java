/*
 * Shows the items already chosen in a picker, where one list can hold people and departments
 * together. Each bind first hides both the avatar and the department view, then shows the one that
 * matches the item's runtime type. CompanyContactListEntity and Doctor get an avatar, and
 * OrgEntity.Data and CompanyDepment.Depaments get a DepartmentAddView showing their name. Any
 * other type leaves the row blank. The list is kept by reference, and rows are recycled through a
 * ViewHolder tag.
 */
package com.bellalia.dcenterpriseorg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bellalia.common.media.view.CircleImageView;
import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dccommonlib.entity.CompanyDepment;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.Doctor;
import com.bellalia.dcenterpriseorg.entity.OrgEntity;
import com.bellalia.dcenterpriseorg.views.DepartmentAddView;

import java.util.List;

/**
 * T is unbounded; getView picks the rendering with instanceof checks rather than through the type
 * parameter.
 */
public class PeopleHaveSelectedAdapter<T> extends BaseAdapter {

	Context context;

	List<T> listdata;

	private ViewHolder holder;

	public PeopleHaveSelectedAdapter(Context context, List<T> list) {
		this.context = context;
		this.listdata = list;
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public T getItem(int position) {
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
			convertView = View.inflate(context, R.layout.circle_create_group_item, null);
			holder.img = (CircleImageView) convertView.findViewById(R.id.img);
			holder.departmentView = (DepartmentAddView) convertView.findViewById(R.id.department_add_view);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Resetting both views first means a recycled row never shows the previous item's view
		// next to the current one.
		holder.img.setVisibility(View.GONE);
		holder.departmentView.setVisibility(View.GONE);
		T t = listdata.get(position);
		if (t instanceof  CompanyContactListEntity) {
			holder.img.setVisibility(View.VISIBLE);
			CompanyContactListEntity cpl = (CompanyContactListEntity) t;
			// Null or empty file names use the default head background; otherwise the picture is
			// loaded by file name.
			if (TextUtils.isEmpty(cpl.headPicFileName)) {
				holder.img.setImageDrawable(null);
				holder.img.setBackgroundResource(R.drawable.ic_default_head);
			} else
				ImageUtils.showHeadPic(holder.img, cpl.headPicFileName + "", context);
		} else if (t instanceof Doctor) {
			holder.img.setVisibility(View.VISIBLE);
			Doctor doctor = (Doctor) t;
			if (TextUtils.isEmpty(doctor.headPicFileName)) {
				holder.img.setImageDrawable(null);
				holder.img.setBackgroundResource(R.drawable.ic_default_head);
			} else
				ImageUtils.showHeadPic(holder.img, doctor.headPicFileName + "", context);
		}
		else if (t instanceof OrgEntity.Data) {
			holder.departmentView.setVisibility(View.VISIBLE);
			OrgEntity.Data data = (OrgEntity.Data) t;
			holder.departmentView.setDepartmentTxt(data.name);
			// img stays GONE for department rows, so this background is not visible in this row.
			holder.img.setBackgroundResource(R.drawable.ic_launcher);
		} else if (t instanceof CompanyDepment.Depaments) {
			holder.departmentView.setVisibility(View.VISIBLE);
			CompanyDepment.Depaments data = (CompanyDepment.Depaments) t;
			holder.departmentView.setDepartmentTxt(data.name);
			holder.img.setBackgroundResource(R.drawable.ic_launcher);
		}
		return convertView;
	}

	class ViewHolder {
		CircleImageView img;
		DepartmentAddView departmentView;
	}
}

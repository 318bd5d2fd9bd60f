/*
 * Binds the participant rows of a phone meeting picker: avatar, a shortened name, a divider and a
 * check mark. While binding, it keeps the static PhoneMeetingSelectActivity.listsHorizon in step
 * with the rows. The current user and every selected entry are added once, and unselected entries
 * are removed. That list is therefore only up to date for rows that have been bound. Rows for the
 * user or with defaultSelect are shown checked and locked.
 */
package com.bellalia.dcenterpriseorg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.common.media.config.UserInfo;
import com.bellalia.common.media.net.CustomImagerLoader;
import com.bellalia.common.widget.CircleImageView;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.activity.PhoneMeetingSelectActivity;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;

import java.util.List;

public class PMSelectAdapter extends BaseAdapter<BaseSearch> {
    /**
     * Id of the logged-in user, set only by the two-argument constructor; with the one-argument
     * constructor it stays null and no row takes the own-user branch.
     */
    private String mUserId;

    public PMSelectAdapter(Context mContext) {
        super(mContext);
    }
	public PMSelectAdapter(Context mContext, List<BaseSearch> data) {
		super(mContext, data);
        mUserId = UserInfo.getInstance(mContext).getId();
    }

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_pm_select, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

        BaseSearch com = dataSet.get(positon);
        if (com instanceof CompanyContactListEntity){
            CompanyContactListEntity entity = (CompanyContactListEntity)com;
            // A null file name becomes an empty string, and the same drawable is passed in both
            // fallback positions of loadImage.
            String header = entity.headPicFileName != null ? entity.headPicFileName : "";
            CustomImagerLoader.getInstance()
                    .loadImage(holder.ivheadicon,  header, R.drawable.head_icons_company, R.drawable.head_icons_company, false);

            // Only the row shows the shortened name, e.g. a 10-character name becomes 8
            // characters plus "..."; entity.name itself stays whole.
            String name = entity.name;
            if(!TextUtils.isEmpty(name) && name.length() > 8){
                name = name.substring(0, 8)+"...";
            }
            holder.tvname.setText(name);

            // The last row shows line2 and hides line1; every other row does the reverse.
            if(positon == getCount() -1){
                holder.line2.setVisibility(View.VISIBLE);
                holder.line1.setVisibility(View.GONE);
            }else{
                holder.line2.setVisibility(View.GONE);
                holder.line1.setVisibility(View.VISIBLE);
            }

            // The own row is always shown checked and unclickable with its listener cleared,
            // whatever haveSelect holds.
            if (entity.userId != null && entity.userId.equals(mUserId)) {
                // 是我自己，默认选中我且不关掉，不参与取消操作
                holder.checkBox.setChecked(true);
                holder.checkBox.setBackgroundResource(R.drawable.org_icon_disable);
                holder.checkBox.setClickable(false);
                holder.checkBox.setOnCheckedChangeListener(null);
                // contains and remove depend on how CompanyContactListEntity defines equality, so
                // each entity appears in the list at most once.
                if (!PhoneMeetingSelectActivity.listsHorizon.contains(entity))
                    PhoneMeetingSelectActivity.listsHorizon.add(entity);
            } else{
                holder.checkBox.setChecked(entity.haveSelect);
                if(entity.haveSelect){
                    holder.checkBox.setBackgroundResource(R.drawable.org_selected);
                    if (!PhoneMeetingSelectActivity.listsHorizon.contains(entity))
                        PhoneMeetingSelectActivity.listsHorizon.add(entity);
                }else {
                    holder.checkBox.setBackgroundResource(R.drawable.org_unselect);
                    // No check listener is set in this adapter, so haveSelect is changed elsewhere
                    // and this branch only mirrors it into listsHorizon.
                    PhoneMeetingSelectActivity.listsHorizon.remove(entity);
                }
            }

            // Applied after the branch above, so it overrides the look only. Membership in
            // listsHorizon still follows haveSelect, so a default entry with haveSelect false is
            // shown checked but removed from the list.
            if (entity.defaultSelect) {
                // 是默认的联系人，默认选中不关掉
                holder.checkBox.setChecked(true);
                holder.checkBox.setBackgroundResource(R.drawable.org_icon_disable);
                holder.checkBox.setClickable(false);
                holder.checkBox.setOnCheckedChangeListener(null);
            }
        }
		return view;
	}

	public class ViewHolder {

		public final RadioButton checkBox;
		public final CircleImageView ivheadicon;

		public final TextView tvname, tvcustomervisit,tvfrenddes,tvcustomerposition;
		public final View line1;
		public final View line2;
		public final View root;

		/**
		 * The visit, friend-description and position text views are hidden in every row of this
		 * adapter.
		 */
		public ViewHolder(View view) {
			checkBox = (RadioButton) view.findViewById(R.id.checkBox);
			ivheadicon = (CircleImageView) view.findViewById(R.id.iv_headicon);
			tvname = (TextView) view.findViewById(R.id.tv_name);

			tvcustomervisit = (TextView) view.findViewById(R.id.tv_customervisit);
			tvcustomervisit.setVisibility(View.GONE);


			tvfrenddes = (TextView) view.findViewById(R.id.tv_frenddes);
			tvfrenddes.setVisibility(View.GONE);

			tvcustomerposition = (TextView) view.findViewById(R.id.tv_customerposition);
			tvcustomerposition.setVisibility(View.GONE);

			line1 = view.findViewById(R.id.line1);
			line2 = view.findViewById(R.id.line2);
			root = view;
		}
	}

}

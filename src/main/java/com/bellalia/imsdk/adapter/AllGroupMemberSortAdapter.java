/*
 * Shows group members in a list grouped under letter headers, with role badges and either check
 * icons or a highlighted background for selected members. updateListView stores the list, counts
 * how many members share each sortLetters value and writes that count into every member's count
 * field. getView then reads that count for the header text, and shows a header only where the
 * uppercased first letter differs from the row above. getPositionForSection scans the same list
 * for the first row whose uppercased first letter matches a character code, so a letter bar can
 * jump to that group.
 */
package com.bellalia.imsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bellalia.common.widget.CircleImageView;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AllGroupMemberSortAdapter extends BaseAdapter implements
		SectionIndexer {
	private Context mContext;
	private List<GroupInfo2Bean.Data.UserInfo> mList;
	private LayoutInflater mInflater;
	/**
	 * Shared holder field, reassigned on every getView call to the holder of the row being bound.
	 */
	ViewHolder viewHolder = null;
	private Activity mActivity;

	/**
	 * Only the (Context, Activity, boolean) constructor changes this; when false, selection is
	 * shown by the row background instead of the check icon.
	 */
	private boolean showCheckBoxStatus = true;

	/**
	 * mList stays null until updateListView is called; getCount returns 0 in the meantime, so an
	 * empty list is shown.
	 */
	public AllGroupMemberSortAdapter(Context mContext, Activity activity) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.mActivity = activity;
	}

	public AllGroupMemberSortAdapter(Context mContext, Activity activity, boolean status) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.mActivity = activity;
		this.showCheckBoxStatus = status;
	}

	/**
	 * A null list is replaced by an empty one so that getCount and getItem can run without null
	 * checks.
	 */
	public AllGroupMemberSortAdapter(Context mContext, List<GroupInfo2Bean.Data.UserInfo> list) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		if (list == null) {
			this.mList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
		}else{
			this.mList = list;
		}


	}


	/**
	 * The given list is stored as is, so the count fields are written onto the caller's own member
	 * objects.
	 */
	public void updateListView(List<GroupInfo2Bean.Data.UserInfo> list) {
		if (list == null) {
			this.mList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
		} else {
			this.mList = list;
		}
		// count the members sharing each sort letter
		Map<String,Integer> groupinfo = new HashMap<>();
		// Example: sortLetters A, A, B gives the map {A=2, B=1}, so both A members get count 2 and
		// the B member gets count 1.
		for (int i = 0; i < mList.size(); i++) {
			if(groupinfo.containsKey(mList.get(i).sortLetters)){
				groupinfo.put(mList.get(i).sortLetters,groupinfo.get(mList.get(i).sortLetters)+1);
			} else {
				groupinfo.put(mList.get(i).sortLetters, new Integer(1));
			}
		}
		// Copies each member's group size onto the member, because getView can only see one row at
		// a time.
		for (int i = 0; i < mList.size(); i++) {
			for(int j = 0; j < groupinfo.size(); j++) {
                if(groupinfo.containsKey(mList.get(i).sortLetters)){
					mList.get(i).count = groupinfo.get(mList.get(i).sortLetters);
                }
            }
		}

		notifyDataSetChanged();
	}

	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	public GroupInfo2Bean.Data.UserInfo getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		// A new row is inflated only when there is no recycled view; its child views are cached in
		// a ViewHolder stored as the view's tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_all_group_contact, null);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catalog);
			viewHolder.iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
			viewHolder.lay_letter = (LinearLayout) view.findViewById(R.id.layout_letter);
			viewHolder.tv_manager = (TextView) view.findViewById(R.id.tv_manager);
			viewHolder.ic_check = (ImageView) view.findViewById(R.id.ic_check);
			viewHolder.split_line = view.findViewById(R.id.split_line);
			viewHolder.user_info_ray = (RelativeLayout) view.findViewById(R.id.user_info_ray);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final GroupInfo2Bean.Data.UserInfo user = mList.get(position);

		// A null entry keeps whatever the recycled view last showed.
		if(user==null){
			return view;
		}

		if(position == 0){//第一个要显示字母
			viewHolder.lay_letter.setVisibility(View.VISIBLE);
		} else {
			String section = user.sortLetters;
			String lasetSection = mList.get(position - 1).sortLetters;
			//不是第一个，则判断当前的section与上一个section是否相同，相同则隐藏字母，不同则显示
			if (getCharFromFirstLetter(section)!=getCharFromFirstLetter(lasetSection)) {
				viewHolder.lay_letter.setVisibility(View.VISIBLE);
				viewHolder.split_line.setVisibility(View.GONE);
			} else {
				viewHolder.lay_letter.setVisibility(View.GONE);
				viewHolder.split_line.setVisibility(View.VISIBLE);
			}
		}


		if(user.sortLetters!=null){
			// A single-space sortLetters marks the managers' section, whose title takes only the
			// count; other sections show the letter and the count.
			if (user.sortLetters.equals(" ")) {
				viewHolder.tvLetter.setText(mContext.getString(R.string.im_group_manager_title, user.count));
            }else{
                viewHolder.tvLetter.setText(mContext.getString(R.string.im_group_list_member_title, user.sortLetters, user.count));
            }
		}
		Glide.with(mContext).load(user.pic).placeholder(R.drawable.head_icon_men).error(R.drawable.head_icon_men).into(viewHolder.iv_avatar);
		if(user.name == null){
			user.name="";
		}
		viewHolder.tvName.setText(user.name);
		// userType 3 gets the im_doctor suffix unless the name already contains it, so the suffix
		// is never doubled.
		if (!user.name.contains(mContext.getString(R.string.im_doctor)) && user.userType == 3) {
			viewHolder.tvName.setText(user.name + mContext.getString(R.string.im_doctor));
		} else {
			viewHolder.tvName.setText(user.name);
		}

		// Role 1 gets the owner badge and role 2 gets the manager badge. Every other role hides
		// the badge, because a recycled row may still show an old one.
		if (user.role == 1) {//r = 1代表创建者
			viewHolder.tv_manager.setText(mContext.getString(R.string.im_group_owner));
			viewHolder.tv_manager.setVisibility(View.VISIBLE);
			viewHolder.tv_manager.setBackgroundResource(R.drawable.im_corner_group_owner_bg);
		}else if (user.role == 2){
			viewHolder.tv_manager.setText(mContext.getString(R.string.im_manager));
			viewHolder.tv_manager.setVisibility(View.VISIBLE);
			viewHolder.tv_manager.setBackgroundResource(R.drawable.im_corner_manager_bg);
		}else{
			viewHolder.tv_manager.setVisibility(View.GONE);
		}
		if(showCheckBoxStatus){
			viewHolder.ic_check.setVisibility(View.VISIBLE);
			// canStatus 0 means the member can be picked, so the icon follows selected; any other
			// value shows the disabled icon.
			if(user.canStatus == 0){
				if(user.selected){
					viewHolder.ic_check.setImageResource(R.drawable.im_icon_choice_press);
				}else{
					viewHolder.ic_check.setImageResource(R.drawable.im_icon_choice_normal);
				}
			} else{
				viewHolder.ic_check.setImageResource(R.drawable.im_icon_choice_disable);
			}
		}else{
			viewHolder.ic_check.setVisibility(View.GONE);
			if(user.selected){
				viewHolder.user_info_ray.setBackgroundColor(mContext.getResources().getColor(R.color.color_item_select_bg));
			}else{
				viewHolder.user_info_ray.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
		}

		return view;
	}

	class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		TextView tv_manager;
		ImageView ic_check;
		CircleImageView iv_avatar;
		LinearLayout lay_letter;
		View split_line;
		RelativeLayout user_info_ray;
	}


	@Override
	public int getSectionForPosition(int sectionIndex) {
		// Returns the first character of the row's sortLetters as its int code, with no
		// uppercasing.
		return mList.get(sectionIndex).sortLetters.charAt(0);
	}

	/**
	 * Example: "b" becomes "B", and the method returns 66; null, empty or failing input returns
	 * -1.
	 */
	public int getCharFromFirstLetter(String  letter){
		try {
			if (!StringUtils.isEmpty(letter)) {
				return letter.toUpperCase(Locale.CHINESE).charAt(0);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mList.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Returns the adapter's live list, the same reference that was last passed to updateListView.
	 */
	public List<GroupInfo2Bean.Data.UserInfo> getmList() {
		return mList;
	}
}

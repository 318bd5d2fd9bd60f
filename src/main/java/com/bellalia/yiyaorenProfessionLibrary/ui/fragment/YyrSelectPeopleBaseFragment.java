/*
 * Hosts a people picker: a pull-to-refresh list of search items and a horizontal strip of chosen
 * people whose count and colour drive a confirm button. Intent extras read in onViewCreated set
 * the selection rules for the row adapter and whether the bottom bar shows. Tapping a person row
 * toggles its selection in the static listsHorizon, which is shared by every instance and outlives
 * any one screen, and tapping a chip in the strip only removes it. The confirm button turns
 * listsHorizon into ProfessionPeople, returns them as the activity result, finishes the picker
 * activities and clears the shared list.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.common.AppManager;
import com.bellalia.common.media.view.HorizontalListView;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.dcenterpriseorg.adapter.CircleCreateGroupAdapter;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlSelectPeopleAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.BaseFragment;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectFriendOrTeamActivivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectPeopleActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectTeamMemberActivivity;
import com.bellalia.yiyaorenProfessionLibrary.view.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类fragment
 */
public class YyrSelectPeopleBaseFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	YyrPlSelectPeopleAdapter adapter;// 普通的adapter
	CircleCreateGroupAdapter addAdapter;// 顶部的adapter
	public List<BaseSearch> list;// 列表的data
	/**
	 * Static, so selections persist across fragments and activities until onClick clears it after
	 * confirming.
	 */
	public static List<BaseSearch> listsHorizon = new ArrayList<BaseSearch>();// 添加的data

	PullToRefreshListView listview;
	public SideBar sideBar;
	View fragmentView;
	public int notShowSelectType;// 不显示选中的方框 ，就不显示了
	public int notShowCircle;// 不显示群组
	public int selectType;// 选择哪些类型
	public int otherSelectType;// 选择哪些类型
	public static final String selectTypeStr = "selectSelfType";
	public static final String selectOhterTypeStr = "selectOtherType";
	public static final String changestr = "change";

	HorizontalListView addlistview;
	LinearLayout bottom_bar;
	Button btn_add;
	boolean showAdd = true;
	/**
	 * Read from the intent in onViewCreated, defaulting to true when the extra is absent.
	 */
	boolean isFirstSelectPepleActivity = true;
	public String isFristSelect = "isFirstSelectPepleActivity";

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.activity_select_peoplelibrary, null);
		return fragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list = new ArrayList<BaseSearch>();
		listview = (PullToRefreshListView) fragmentView
				.findViewById(R.id.listview);
		addlistview = (HorizontalListView) fragmentView
				.findViewById(R.id.addlistview);

		bottom_bar = (LinearLayout) fragmentView.findViewById(R.id.bottom_bar);
		btn_add = (Button) fragmentView.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		View layout_search = fragmentView.findViewById(R.id.layout_search);
		if (layout_search != null) {
			layout_search.setOnClickListener(this);
		}
		// All intent extras come from the host activity's intent, so the fragment must already be
		// attached to an activity here.
		isFirstSelectPepleActivity = getActivity().getIntent()
				.getBooleanExtra(isFristSelect, true);
		create = true;
		// The bottom bar can also be hidden further down by the notshowselecth extra; either
		// condition is enough to hide it.
		if (!showAdd) {
			bottom_bar.setVisibility(View.GONE);
		}
		selectType = getActivity().getIntent().getIntExtra(selectTypeStr, 0);
		otherSelectType = getActivity().getIntent().getIntExtra(selectOhterTypeStr, 0);

		// The adapter is bound to the same list instance that subclasses later fill, so adding to
		// list and notifying the adapter is enough to refresh the rows.
		adapter = new YyrPlSelectPeopleAdapter(getActivity(), list);
		adapter.setSelectType(selectType);
		adapter.setOtherSelectType(otherSelectType);
		listview.setAdapter(adapter);
		notShowSelectType = getActivity().getIntent().getIntExtra("notshowselecth", 0);
		notShowCircle = getActivity().getIntent().getIntExtra("notshowcircle", 0);
		if(notShowSelectType == YyrPlSelectPeopleActivity.selectTypeEnum.NOT_SHOW_SELECT_H.getSelectType()) {
			bottom_bar.setVisibility(View.GONE);
		}

		listview.setOnItemClickListener(this);
		list.clear();
		// A layout without a side bar skips the letter index and the floating position label
		// entirely.
		sideBar = (SideBar) getViewById(R.id.sideBar);
		if (sideBar != null) {
			FrameLayout fl_content = (FrameLayout) fragmentView.findViewById(R.id.fl_content);
			LayoutInflater.from(mContext).inflate(
					R.layout.listview_position, fl_content);
			TextView pos = (TextView) fl_content.findViewById(R.id.tv_position);
			adapter.removeAll();
			adapter.addData(list);
			pos.setVisibility(View.INVISIBLE);
			sideBar.setTextView(pos);
			// The side bar scrolls the inner ListView wrapped by the pull-to-refresh view, not the
			// wrapper itself.
			sideBar.setListView(listview.getRefreshableView());
		}
		// The strip adapter wraps the static listsHorizon directly, so any change to that list
		// shows after notifyDataSetChanged.
		addAdapter = new CircleCreateGroupAdapter(mContext, listsHorizon);
		addlistview.setAdapter(addAdapter);
		addlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The strip only deselects; an unselected or non-person item is ignored.
				if (position < addAdapter.getCount()) {// 选中状态可以去取消，没有选中就不能取消。
					Object object = addAdapter
							.getItem(position);
					if (object instanceof YyrPlBasePersonData) {// 不显示圈子
						YyrPlBasePersonData selectgroup = (YyrPlBasePersonData) object;

						if (selectgroup.isSelect) {
							listsHorizon.remove(selectgroup);
							selectgroup.isSelect = !selectgroup.isSelect;

							// 顶部列表的位置与主列表不同，按对象在主列表中的位置更新
							int index = list.indexOf(selectgroup);
							if (index >= 0) {
								list.set(index, selectgroup);
							}

							updataAddBtn();
						}
					}
				}
			}

		});
	}

	/**
	 * 更新底部的btn , 以及Listhorizon adapter;
	 */
	protected void updataAddBtn() {
		addAdapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();

		// Gray when nothing is chosen, blue otherwise; with three people chosen the label is
		// formatted with "3".
		if (listsHorizon.size() <= 0) {
			btn_add.setBackgroundResource(R.drawable.yyr_pl_btn_bg_round_gray_16_b8c8d0);
		} else {
			btn_add.setBackgroundResource(R.drawable.yyr_pl_btn_bg_round_blue_16_2594ff);
		}
		btn_add.setText(getResources().getString(R.string.yyr_pl_begin_nums, listsHorizon.size() + ""));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list reports positions one higher than the adapter index, so position 1 maps to
		// adapter item 0.
		if ((position - 1) < adapter.getCount()) {
			Object object = adapter.getItem(position - 1);
			if (object instanceof YyrPlBasePersonData) {//不显示圈子
				YyrPlBasePersonData selectgroup = (YyrPlBasePersonData) object;
				// A person is left untouched if it is selected by default or if either select type
				// marks it as not cancellable.
				if(!selectgroup.defaultSelect&&!YyrPlSelectPeopleAdapter.selectSelfCanNotCancle(selectgroup,selectType)&&!YyrPlSelectPeopleAdapter.selectOtherCanNotCancle(selectgroup, otherSelectType)) {//默认选中或不可取消的人不能切换选中状态
					selectgroup.canedit=1;
					// Adding or removing happens before the flag flips, so the check reads the
					// state before the tap.
					if (selectgroup.isSelect) {
						listsHorizon.remove(selectgroup);
					} else {
						listsHorizon.add(selectgroup);
					}
					selectgroup.isSelect = !selectgroup.isSelect;

					list.set(position - 1, selectgroup);

					updataAddBtn();
				}

			}
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_add) {
			// getBackData runs twice and builds two separate lists; the result must be built
			// before listsHorizon is cleared at the end, or it would be empty.
			addAdapter.notifyDataSetChanged();
			Intent intent = new Intent();
			intent.putExtra("data", getBackData());
			intent.putExtra("backfinish", true);
			intent.putExtra(Intent.EXTRA_RETURN_RESULT, getBackData());
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
			// Closes the other picker activities so confirming from a nested screen returns
			// straight to the caller.
			AppManager.getAppManager()
					.removeActivity(YyrPlSelectTeamMemberActivivity.class);
			AppManager.getAppManager()
					.removeActivity(YyrPlSelectFriendOrTeamActivivity.class);
			listsHorizon.clear();
		} else if (v.getId() == R.id.layout_search) {

		}
	}

	public ArrayList<ProfessionPeople> getBackData() {
		List<BaseSearch> backlist = listsHorizon;
		ArrayList<ProfessionPeople> listTeamB = new ArrayList<ProfessionPeople>();
		if (backlist.size() > 0) {
			for (int i = 0; i < backlist.size(); i++) {
				ProfessionPeople professionPeoplePerson = new ProfessionPeople();// 需要的人的对象
				// Assumes every entry in listsHorizon is a YyrPlBasePersonData; any other type
				// throws ClassCastException.
				YyrPlBasePersonData data = (YyrPlBasePersonData) backlist.get(i);
				professionPeoplePerson.headPicFileName = data.headPicFileName;
				professionPeoplePerson.userId = data.userId;
				professionPeoplePerson.userType = data.userType;
				professionPeoplePerson.name = data.name;
				professionPeoplePerson.telephone = data.telephone;
				listTeamB.add(professionPeoplePerson);
			}
		}
		// Empty list, never null, when nothing is selected.
		return listTeamB;
	}
	ArrayList<ProfessionPeople> defaultSelectPeople;// 默认选中的人
	boolean create;

}

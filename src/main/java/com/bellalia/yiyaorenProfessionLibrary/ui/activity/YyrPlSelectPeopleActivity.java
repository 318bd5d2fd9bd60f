/*
 * A people picker screen: rows in a pull-to-refresh list are tapped to toggle selection, picked
 * rows are mirrored in a horizontal strip, and the picks are returned to the caller as
 * ProfessionPeople. Intent extras read in onCreate set the two select modes, whether the bottom
 * bar and choice circles show, and whether pulling is disabled. Callers feed rows through
 * processData, which sorts them, marks defaults, restores picks from listsHorizon and rebuilds the
 * side-bar letters. Taps on either list keep list and listsHorizon in step, and updataAddBtn
 * repaints both adapters and the confirm button.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.common.AppManager;
import com.bellalia.common.media.view.HorizontalListView;
import com.bellalia.imsdk.views.SideBarView;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.dcenterpriseorg.adapter.CircleCreateGroupAdapter;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlSelectPeopleAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.utils.GB2Alpha;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YyrPlSelectPeopleActivity extends PlBaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Keys of int extras read in onCreate; their values are compared with selectTypeEnum codes.
	 */
	public  static final String selectTypeStr="selectSelfType";//作用于自己
	public static final String selectOhterTypeStr="selectOtherType";//作用于他人
	public static final String notshowcircle="notshowcircle";
	public static final String changestr="change";
	public static final String notshowselecth="notshowselecth";
	/**
	 * Read from selectTypeStr, handed to the adapter, and checked through selectSelfCanNotCancle
	 * before a tap may toggle a row.
	 */
	public int selectType;//0无作用 1不能取消 2可以取消 3不默认选择
	
	/**
	 * Read from selectOhterTypeStr; the value 2000 (SINGLESELECT) switches onItemClick to single
	 * choice, and it is copied onto rows matched with defaultSelectPeople.
	 */
	public int otherSelectType;
	/**
	 * Passed to adapter.setNotShowChoice.
	 */
	public int notShowCircle;
	PullToRefreshListView listview;
	HorizontalListView addlistview;
	LinearLayout bottom_bar;
	/**
	 * Rows backing the main adapter; created empty in onCreate and filled only through
	 * processData's addAll.
	 */
	public List<BaseSearch> list;
	YyrPlSelectPeopleAdapter adapter;
	Button btn_add;
	boolean create;
	/**
	 * Static, so picks outlive this activity and are shared by every instance; it feeds the strip
	 * adapter, getBackData casts each entry to YyrPlBasePersonData, and it is cleared only after
	 * confirming.
	 */
	public static List<BaseSearch> listsHorizon=new ArrayList<BaseSearch>();
	CircleCreateGroupAdapter addAdapter;
	/***会话是否相互选*/
	boolean showAdd = true;
	View serch;
	public SideBarView sideBar;
	private TextView dialog;
	/**传递的人员*/
	ArrayList<ProfessionPeople> defaultSelectPeople;
	
	public int notShowSelectH;
	boolean isFirstSelectPepleActivity=true;
	public static String isFristSelect="isFirstSelectPepleActivity";//是否是第一次选择添加
	public static String totailKey="todetail";//这里的整个选择都不可编辑
	/**
	 * The value 1 disables pull-to-refresh in onCreate.
	 */
	public int todetail;//这里的整个选择都不可编辑
	/**
	 * Int codes carried in intent extras: 1 to 7 are the plain modes, 101 to 104 their variants,
	 * 1000 and 1001 view flags, 2000 single choice.
	 */
	public enum selectTypeEnum{
		SELFT_SELECT_CANNOT_CANCEL(1),
		SELFT_SELECT_CAN_CANCEL(2),
		SELFT_NOTDEFAULT_SELECT(3),
		
		OTHER_SELECT_CANNOT_CANCEL(4),
		OTHER_SELECT_CAN_CANCEL(5),
		OTHER_NOTDEFAULT_SELECT(6),
		SELFT_NOT_INCLUDE(7),
		//*******************选择数据在list中********
		SELFT_SELECT_CANNOT_CANCEL_V(101),
		SELFT_SELECT_CAN_CANCEL_V(102),
		
		OTHER_SELECT_CANNOT_CANCEL_V(103),
		OTHER_SELECT_CAN_CANCEL_V(104),
		//*******************其他界面控制******************
		NOT_SHOW_SELECT_H(1000),//不显示已经选择的用户
		NOT_SHOW_CHOICE_CIRCLE(1001),
		//*******************单选******************
		SINGLESELECT(2000),
		;
		
		public int selectType;
		selectTypeEnum(int selectType){
			this.selectType=selectType;
		}
		public int getSelectType(){
			return selectType;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		list = new ArrayList<BaseSearch>();
		setTitle(R.string.yyr_pl_choicepeople);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		addlistview = (HorizontalListView) findViewById(R.id.addlistview);
		bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		serch = findViewById(R.id.layout_search);
		if (serch != null) {
			serch.setOnClickListener(this);
		}
		// The bottom bar is first shown, then hidden only when notshowselecth carries 1000.
		notShowSelectH=getIntent().getIntExtra(notshowselecth, 0);
		todetail=getIntent().getIntExtra(totailKey, 0);
		findViewById(R.id.yyr_pl_selectpeoplebottombar)
				.setVisibility(View.VISIBLE);
		if (notShowSelectH==selectTypeEnum.NOT_SHOW_SELECT_H.getSelectType()) {
			findViewById(R.id.yyr_pl_selectpeoplebottombar)
					.setVisibility(View.GONE);
		}
		isFirstSelectPepleActivity=getIntent().getBooleanExtra(isFristSelect, true);
		create = true;
		if (!showAdd) {
			bottom_bar.setVisibility(View.GONE);
		}
		// Both modes are given to the adapter before any row exists, so rows are drawn under the
		// requested rules from the start.
		selectType=getIntent().getIntExtra(selectTypeStr, 0);
		otherSelectType=getIntent().getIntExtra(selectOhterTypeStr, 0);
		notShowCircle=getIntent().getIntExtra(notshowcircle, 0);
		adapter=new YyrPlSelectPeopleAdapter(this,list);
		adapter.setSelectType(selectType);
		adapter.setOtherSelectType(otherSelectType);
		listview.setAdapter(adapter);
		adapter.setNotShowChoice(notShowCircle);
		listview.setOnItemClickListener(this);
		if (todetail==1) {
			listview.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		list.clear();
		sideBar=getViewById(R.id.sideBar);
		if(sideBar!=null){
			FrameLayout fl_content = (FrameLayout) findViewById(R.id.fl_content);
			LayoutInflater.from(this).inflate(R.layout.listview_position, fl_content);
			TextView tv_position=(TextView) fl_content.findViewById(R.id.tv_position);
			// list was just cleared, so removeAll followed by addData(list) leaves the adapter
			// empty until processData runs.
			adapter.removeAll();
			adapter.addData(list);
			tv_position.setVisibility(View.INVISIBLE);
			dialog = (TextView) getViewById(R.id.dialog);
			sideBar.setTextView(dialog);

			//设置右侧触摸监听
			sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
				@Override
				public void onTouchingLetterChanged(String s) {
					//该字母首次出现的位置
					int position = adapter.getPositionForSection(s.charAt(0));
					// -1 means no row starts with that letter, so the list is not moved.
					if (position != -1) {
						listview.getRefreshableView().setSelection(position);
					}

				}
			});
		}
		// The strip adapter wraps the static listsHorizon itself, so changes show once
		// notifyDataSetChanged is called.
		addAdapter = new CircleCreateGroupAdapter(mThis, listsHorizon);
		addlistview.setAdapter(addAdapter);
		addlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A strip tap only deselects: the row leaves listsHorizon and its isSelect is
				// cleared; indexOf may give -1 because the static list can hold rows absent from
				// this list.
				if (position < addAdapter.getCount() ) {
					BaseSearch data = (BaseSearch) addAdapter.getItem(position);
					if (data instanceof YyrPlBasePersonData){
						YyrPlBasePersonData mdata=(YyrPlBasePersonData)data;
						if (mdata.isSelect) {
							listsHorizon.remove(mdata);
							mdata.isSelect = !mdata.isSelect;
							int index = list.indexOf(mdata);
							if (index != -1) {
								list.set(index, mdata);
							}
							updataAddBtn();
						}
					}
				}
			}
		});
	}
	public void setContentView() {
		setContentView(R.layout.activity_select_peoplelibrary);
	}
	/**更新listhorizen*/
	protected void updataAddBtn() {
		addAdapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
		if (listsHorizon.size() <= 0) {
			btn_add.setBackgroundResource(R.drawable.yyr_pl_btn_bg_round_gray_16_b8c8d0);
		} else {
			btn_add.setBackgroundResource(R.drawable.yyr_pl_btn_bg_round_blue_16_2594ff);
		}
		btn_add.setText(getResources().getString(R.string.yyr_pl_begin_nums,""+listsHorizon.size()));
	}
	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Taps are shifted by one to reach the adapter row, so position 1 maps to row 0.
		if (position-1<adapter.getCount()) {
			BaseSearch data = adapter.getItem(position-1);
			if (data instanceof YyrPlBasePersonData) {
				YyrPlBasePersonData mdata = (YyrPlBasePersonData) data;
				// Rows that are default-selected or that the adapter reports as not cancelable for
				// either mode ignore taps.
				if (!mdata.defaultSelect
						&&!YyrPlSelectPeopleAdapter.selectSelfCanNotCancle(mdata,selectType)
						&& !YyrPlSelectPeopleAdapter.selectOtherCanNotCancle(mdata,otherSelectType)) {
					// Single choice: every row's isSelect is cleared, then the tapped row is
					// marked and listsHorizon ends holding only it.
					if (otherSelectType == selectTypeEnum.SINGLESELECT.getSelectType()){
						for(int i=0;i<list.size();i++){
							if (list.get(i) instanceof YyrPlBasePersonData){
								((YyrPlBasePersonData) list.get(i)).isSelect=false;
							}
							mdata.canedit = 1;
							mdata.isSelect = true;
							list.set(position-1, mdata);
							listsHorizon.clear();
							listsHorizon.add(mdata);
						}
					}else {
						// Multiple choice: membership in listsHorizon is changed from the current
						// isSelect before it is flipped, so a tap adds an unpicked row and removes
						// a picked one.
						mdata.canedit = 1;
						if(mdata.isSelect)
							listsHorizon.remove(mdata);
						else
							listsHorizon.add(mdata);
						mdata.isSelect = !mdata.isSelect;
						list.set(position - 1, mdata);
					}
				updataAddBtn();	
				}
			}
		}
	}
	 @Override
	public void onClick(View v) {
	 	super.onClick(v);
			if (v.getId() == R.id.btn_add) {
				addAdapter.notifyDataSetChanged();
				Intent data=new Intent();
				// getBackData is called twice, giving separate lists under "data" and
				// EXTRA_RETURN_RESULT.
				data.putExtra("data",getBackData());
				data.putExtra("backfinish",true);
				data.putExtra(Intent.EXTRA_RETURN_RESULT,getBackData());
				setResult(Activity.RESULT_OK,data);
				finish();
				// Also drops these two activity classes from AppManager's stack so the flow closes
				// together.
				AppManager.getAppManager().removeActivity(YyrPlSelectTeamMemberActivivity.class);
				AppManager.getAppManager().removeActivity(YyrPlSelectFriendOrTeamActivivity.class);
				// Cleared only after the result is built, so the returned list holds the picks
				// while the next opening starts empty.
				listsHorizon.clear();
			}
	}
	/**
	 * Copies five fields of each pick into a new ProfessionPeople; returns an empty list when
	 * nothing is picked.
	 */
	public ArrayList<ProfessionPeople> getBackData() {
		ArrayList<ProfessionPeople> listmems = new ArrayList<ProfessionPeople>();
		if (listsHorizon.size() > 0) {
			for (int i = 0; i < listsHorizon.size(); i++) {
				ProfessionPeople bean = new ProfessionPeople();
				YyrPlBasePersonData	data = (YyrPlBasePersonData) listsHorizon.get(i);
					bean.headPicFileName = data.headPicFileName;
					bean.userId = data.userId;
					bean.userType = data.userType;
					bean.name = data.name;
					bean.telephone = data.telephone;
					listmems.add(bean);
			}
		}
		return listmems;
	}

	

	/**
	 * Assigns each person an upper-case initial and the given sort as userType, sorts, marks
	 * people passed in defaultSelectPeople as selected, then appends to list; a null or empty
	 * newPeople only refreshes state.
	 */
	public void processData(List newPeople, String sort) {
		// Initials collected in input order, before sorting, for the side bar.
		List<String> slist = new ArrayList<String>();
		if (newPeople != null && newPeople.size() > 0) {
			for (int i = 0; i < newPeople.size(); i++) {
				if (newPeople.get(i) instanceof YyrPlBasePersonData) {
					YyrPlBasePersonData data = (YyrPlBasePersonData) newPeople.get(i);
					GB2Alpha gb2Alpha=new GB2Alpha();
					data.letter =gb2Alpha.String2Alpha(data.name).toUpperCase();
					data.userType=sort;
					slist.add(data.letter);
				}
			}
			// Sorted with the comparator defined in YyrPlSelectFriendOrTeamActivivity.
			Collections.sort(newPeople,
					new YyrPlSelectFriendOrTeamActivivity.PinyinComparator());
			// Every element of newPeople is cast here, so newPeople must hold only YyrPlBasePersonData,
			// and each userId must be non-null for the equals call.
			for (int i = 0; i < newPeople.size(); i++) {
				YyrPlBasePersonData mdata = (YyrPlBasePersonData) newPeople.get(i);
				if (defaultSelectPeople != null) {
					for (int j = 0; j < defaultSelectPeople.size(); j++) {
						ProfessionPeople people = defaultSelectPeople.get(j);
						if (mdata.userId.equals(people.userId)) {
							mdata.otherSelectType = otherSelectType;
							mdata.isSelect = true;
						}
					}
				}

			}
			list.addAll(newPeople);
		}

		// 根据已选列表恢复选中状态
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j) instanceof YyrPlBasePersonData) {
				YyrPlBasePersonData person = (YyrPlBasePersonData) list.get(j);
				for (int i = 0; i < listsHorizon.size(); i++) {
					YyrPlBasePersonData selected = (YyrPlBasePersonData) listsHorizon.get(i);

					if (TextUtils.equals(person.userId, selected.userId)) {
						if (selected.isSelect) {
							person.isSelect = true;
							person.canedit = selected.canedit;
							break;
						}
					}
				}
			}
		}
		// The side bar shows only while list has rows.
		if (sideBar!=null){
			sideBar.setVisibility(View.VISIBLE);
			if(list.size()==0){
				sideBar.setVisibility(View.GONE);
			}
		}

		// Duplicates are dropped keeping first-seen order, e.g. initials [B, A, B] become [B, A];
		// only this call's batch counts, so an empty newPeople leaves the bar with no letters.
		List<String> distinctList = new ArrayList<String>();
		for(int i=0; i<slist.size(); i++){
			if(!distinctList.contains(slist.get(i) )){
				distinctList.add(slist.get(i));
			}
		}
		if (sideBar!=null){
			sideBar.setCharacters(distinctList.toArray(new String[distinctList.size()]));
			sideBar.requestLayout();
			sideBar.invalidate();
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns String2Alpha's result without the upper-casing that processData applies.
	 */
	private  String getSortLetter(String display) {
		 GB2Alpha gb2Alpha=new GB2Alpha();
		return  gb2Alpha.String2Alpha(display);
		
	}
	/**
	 * Returns false for codes 101 and 3 and true for any other, e.g. 1 gives true.
	 */
	public static boolean hListIncludeSelf(int selectType){
		if (selectType==selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL_V.getSelectType()||
				selectType==selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL_V.getSelectType()||
				selectType==selectTypeEnum.SELFT_NOTDEFAULT_SELECT.getSelectType())
			return false;
		return true;
	}
	/**
	 * Returns false only for code 103; any other, e.g. 104, gives true.
	 */
	public static boolean hListIncludeOther(int otherSelectType){
		if (otherSelectType==selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL_V.getSelectType()||
				otherSelectType==selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL_V.getSelectType())
			return false;
		return true;
	}
}

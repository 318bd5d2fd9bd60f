/*
 * Lets the user pick one group member to mention and returns that entry to the caller. onCreate
 * reads the cached group record and keeps members whose role is not 3, then getAllUserList
 * requests further pages with role "3" and appends them to userSourceList until a short page
 * arrives. On completion or error, refreshGroupInfo builds memberList: an optional @all entry,
 * then every loaded member except the logged-in user, each tagged with an index letter and sorted.
 * Typing filters memberList by name substring, and tapping a row finishes with that row's item
 * under INTENT_USER_INFO.
 */
package com.bellalia.imsdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.DoubleUtil;
import com.bellalia.common.utils.JumpHelper;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.AtChatMemberAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.imsdk.views.SideBar;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AtChatMemberActivity extends ImBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Group id taken from the "intent_extra_group_id" extra; it is used both for the local
	 * database lookup and for each page request.
	 */
	private String mGroupId;
	private AtChatMemberAdapter mAdapter;
	/**
	 * List the adapter shows; refreshGroupInfo appends to it, and performSearch filters it.
	 */
	private List<GroupInfo2Bean.Data.UserInfo> memberList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
	/**
	 * Starts with the cached members whose role is not 3, then grows with each fetched page.
	 */
	List<GroupInfo2Bean.Data.UserInfo> userSourceList;
	private SideBar vSideBar;
	private boolean isGroupOwner;

	public static final String INTENT_USER_INFO = "userInfo";

	/**
	 * Orders entries by their index letter; subtracting the chars gives negative, zero or positive
	 * as the compare contract needs.
	 */
	private Comparator<GroupInfo2Bean.Data.UserInfo> mComparator = new Comparator<GroupInfo2Bean.Data.UserInfo>() {

		@Override
		public int compare(GroupInfo2Bean.Data.UserInfo arg0, GroupInfo2Bean.Data.UserInfo arg1) {
			return arg0.letter - arg1.letter;
		}

	};
	private EditText et;
	public static final String ID_ALL = "all";
	private boolean showAllPeople;


	private TextView load_txt;
	private LinearLayout load_view;
	private ProgressBar progressbar;
	private ChatGroupPo groupInfo;
	/**
	 * Page size for getUsersByPage; a returned page of this size or more triggers another request.
	 */
	private int limit=250;
	private String role="3";
	/**
	 * joinTime and lastUserId start empty for the first page and are then set from the last entry
	 * of each full page.
	 */
	private String joinTime="";
	private String lastUserId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_member_activity);
		((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.im_choose_person_to_remind));
		mGroupId = getIntent().getStringExtra("intent_extra_group_id");
		ListView vLv = (ListView) findViewById(R.id.list_view);
		vLv.setEmptyView(findViewById(R.id.tv_empty));
		load_txt = (TextView)findViewById(R.id.load_txt);
		progressbar = (ProgressBar)findViewById(R.id.progressbar);
		load_view = (LinearLayout)findViewById(R.id.load_view);
		load_view.setVisibility(View.VISIBLE);
		groupInfo = new ChatGroupDao().queryForId(mGroupId);
		// A null result from parsing is replaced by an empty list below, so the loops never see
		// null.
		List<GroupInfo2Bean.Data.UserInfo> membersList = JSON.parseArray(groupInfo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
		if (membersList == null) {
			membersList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
		}
		userSourceList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
		for (int i = 0; i < membersList.size(); i++) {
			// Entries with role 3 are skipped here; getAllUserList requests them from the server
			// with role "3".
			if (membersList.get(i).role!=3){
				userSourceList.add(membersList.get(i));
			}
		}

		mAdapter = new AtChatMemberAdapter(AtChatMemberActivity.this);
		vLv.setAdapter(mAdapter);
		vLv.setOnItemClickListener(this);

		findViewById(R.id.btn_confirm).setVisibility(View.INVISIBLE);
		findViewById(R.id.back_btn).setOnClickListener(this);
		vSideBar = (SideBar) findViewById(R.id.sideBar);
		TextView vPosition = (TextView) findViewById(R.id.tv_position);
		vPosition.setVisibility(View.INVISIBLE);
		vSideBar.setTextView(vPosition);
		vSideBar.setListView(vLv, mAdapter);

		et = (EditText) findViewById(R.id.et_search);
		// The search key only hides the keyboard, because filtering already runs on every text
		// change through afterTextChanged.
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonUtils.hideKeyboard(mThis);
					return true;
				}
				return false;
			}
		});
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				performSearch();
			}
		});
		getAllUserList();


		// The current user counts as owner when their id appears with role 1 in the cached list.
		// refreshGroupInfo and performSearch both read this flag.
		for (int i = 0; i < membersList.size(); i++) {
			if (membersList.get(i).role ==1&&membersList.get(i).id.equals(JumpHelper.method.getUserId())){
				isGroupOwner = true;
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_confirm) {
			return;
		}
		if (v.getId() == R.id.back_btn) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns the tapped adapter item, which may be a search result rather than a row of the
		// full list.
		setResult(Activity.RESULT_OK, new Intent().putExtra(INTENT_USER_INFO, mAdapter.getItem(position)));
		finish();
	}

	private void performSearch() {
		String keyWord = et.getText().toString();
		// An empty query restores the full memberList, including the @all entry.
		if (TextUtils.isEmpty(keyWord)) {
			mAdapter.update(memberList);
			return;
		}
		List<GroupInfo2Bean.Data.UserInfo> resultList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
		// Starts at 1 exactly in the cases where refreshGroupInfo added the @all entry to
		// memberList, so the search starts past the first element.
		int i = (showAllPeople || isGroupOwner )? 1 : 0;
		for (; i < memberList.size(); i++) {
			GroupInfo2Bean.Data.UserInfo info = memberList.get(i);
			if (info != null && !TextUtils.isEmpty(info.name) && info.name.contains(keyWord)) {
				resultList.add(info);
			}
		}
		mAdapter.update(resultList);
	}

	private boolean isPatientProject(){
		return TextUtils.equals(getPackageName(), "com.bellalia.yhzj");
	}

	private boolean isWjyProject(){
		return TextUtils.equals(getPackageName(), "com.ixvetix.jieyao");
	}
	/**
	 * Fetches one page per call and calls itself again until a short page arrives. On error a
	 * toast shows and the members fetched so far are listed.
	 */
	private void getAllUserList() {
		 SessionGroup mSessionGroup = new SessionGroup (this);
		SimpleResultListenerV2 listenerV2 = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String des) {
				if (!TextUtils.isEmpty(des)){
					List<GroupInfo2Bean.Data.UserInfo> membersList = JSON.parseArray(des, GroupInfo2Bean.Data.UserInfo.class);
					if (membersList == null) {
						membersList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
					}
					userSourceList.addAll(membersList);

					// a full page means there may be more members to fetch
					if (membersList.size()!=0&&membersList.size() >= limit && groupInfo.userCount != 0) {
						// The last entry of the page becomes the cursor for the next request.
						joinTime =  String.valueOf(membersList.get(membersList.size()-1).joinTime);
						lastUserId = membersList.get(membersList.size()-1).id;
						load_txt.setText(getString(R.string.im_loading, userSourceList.size(), groupInfo.userCount));
						// The percentage is loaded count over userCount, then cast to int. For
						// example, 250 of 600 gives about 41.7, and the cast shows 41.
						double div = DoubleUtil.div(userSourceList.size() * 100.0, groupInfo.userCount, 1);
						progressbar.setProgress((int) div);
						// Recurses from the callback. The loop ends once a page has fewer than
						// limit entries or userCount is 0.
						getAllUserList();
					} else {
						load_txt.setText(getString(R.string.im_load_success));
						progressbar.setProgress(100);
						refreshGroupInfo();
						load_view.setVisibility(View.GONE);
					}
				}else {
					// An empty response ends loading with what userSourceList already holds.
					refreshGroupInfo();
					load_view.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(String err) {
				ToastUtil.showToast(mThis, err);
				refreshGroupInfo();
				load_view.setVisibility(View.GONE);
			}
		};
		mSessionGroup.getUsersByPage(mGroupId,joinTime,role,lastUserId,limit,listenerV2);

	}

	private void refreshGroupInfo() {
		// For the package checked by isPatientProject, @all appears only when the user is group
		// owner; every other package always gets it.
		if(isPatientProject()) {
			showAllPeople = false;
		}else {
			showAllPeople = true;
		}

		ChatGroupDao mChatGroupDao = new ChatGroupDao();
		mChatGroupDao.queryForId(mGroupId);

		// @All entry
		if (showAllPeople) {
			memberList.add(new GroupInfo2Bean.Data.UserInfo(ID_ALL, getString(R.string.im_all_member),
					"drawable://" + R.drawable.im_at_all));
		}else if(isGroupOwner){
			memberList.add(new GroupInfo2Bean.Data.UserInfo(ID_ALL, getString(R.string.im_all_member),
					"drawable://" + R.drawable.im_at_all));
		}

		if (userSourceList == null){
			return;
		}
		// The logged-in user is left out so they cannot mention themselves.
		for (GroupInfo2Bean.Data.UserInfo info : userSourceList) {
			if(ImUtils.getLoginUserId().equals(info.id)){
				continue;
			}
			memberList.add(info);
			if (!TextUtils.isEmpty(info.name)) {
				// The index letter is the first letter of the first character's pinyin,
				// uppercased. For example, 张 gives "ZHANG" and so 'Z'. A character whose result
				// falls outside A–Z, such as '1', becomes '#', and an empty name keeps its
				// existing letter.
				String pinyin = Pinyin.toPinyin(info.name.charAt(0));
				if (!TextUtils.isEmpty(pinyin)) {
					info.letter = pinyin.toUpperCase().charAt(0);
					if (info.letter < 'A' || info.letter > 'Z') {
						info.letter = '#';
					}
				}
			}
		}
		Collections.sort(memberList, mComparator);
		mAdapter.update(memberList);
		mAdapter.notifyDataSetChanged();
	}
}

/*
 * A member picker for one chat group that returns the chosen members as JSON. Members cached in
 * the local ChatGroupDao row seed userSourceList. Pages of 250 fetched through SessionGroup are
 * appended until a short page arrives, and only then is the sorted, sidebar-indexed list drawn.
 * Selection lives in mCurrentSelectList and is mirrored into the selected flags of both
 * userSourceList and the saved-history header rows, so every toggle path has to update all three.
 * Confirming posts the JSON on LiveDataBus, merges it into per-group history in SharedPreferences
 * on a worker thread, then closes through mHandler.
 */
package com.bellalia.imsdk.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.DoubleUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.common.widget.NoScrollerListView;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.AllGroupMemberSortAdapter;
import com.bellalia.imsdk.adapter.GroupUserHistoryAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.imsdk.utils.KeySearchComparator;
import com.bellalia.imsdk.utils.KeyWordComparator;
import com.bellalia.imsdk.utils.LiveDataBus;
import com.bellalia.imsdk.utils.PinyinComparator;
import com.bellalia.imsdk.views.SideBarView;
import com.bellalia.pinyin.GB2Alpha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AllGroupMemberActivity extends BellaLiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = AllGroupMemberActivity.class.getSimpleName();
	private ClearEditText et_search;
	/**
	 * Holds the current search hits. It is replaced and re-sorted on every non-empty keystroke.
	 */
	private ArrayList<GroupInfo2Bean.Data.UserInfo> fileterList;
	private PinyinComparator pinyinComparator;
	private RelativeLayout no_search_result_layout;
	private TextView no_search_result_txt;
	private SideBarView sideBar;
	private TextView dialog;
	private AllGroupMemberSortAdapter adapter;
	private ListView mListView;
	/**
	 * Set in init from the "key_groupId" extra. It stays null until then, so initHeadView must run
	 * after init.
	 */
	private String groupId = null;
	private ChatGroupPo groupInfo;

	/**
	 * 选中转发的成员
	 */
	private List<GroupInfo2Bean.Data.UserInfo> mCurrentSelectList = new ArrayList<>();
	/**
	 * Raw JSON of the members passed in as already selected.
	 */
	private String mSelectListStr;

	/**
	 * 导航栏
	 */
	private TextView tv_title;
	private RelativeLayout search_ray;

	private boolean isSearch = false;
	private ChatGroupDao dao;

	/**
	 * Paging cursor sent to getUsersByPage. limit is the page size and role is always "3".
	 * joinTime and lastUserId are empty on the first request and afterwards hold the last user of
	 * the previous page.
	 */
	private int limit = 250;
	private String role = "3";
	private String joinTime = "";
	private String lastUserId = "";
	private LinearLayout load_view;
	private ProgressBar progressbar;
	private TextView load_txt;

	private TextView top_all_select;
	private TextView top_btn_cancel;
	private TextView tv_select_count;
	private TextView tv_confirm;
	/**
	 * True only when the selection size equals userSourceList size. It decides which way
	 * clickAllSelect toggles.
	 */
	private boolean isAllSelect;

	/**
	 * Inflated only when saved history decodes to a non-empty list. As a list header it shifts
	 * every member row position by one.
	 */
	View headView;
	private NoScrollerListView noScrollListView;
	private GroupUserHistoryAdapter mHistoryAdapter;
	/**
	 * History JSON read once at start. Empty means nothing has been stored for this group yet.
	 */
	private String history;
	private List<GroupInfo2Bean.Data.UserInfo> historyList;
	/**
	 * Built as environment + "/" + groupId, so each environment keeps separate history, e.g.
	 * "test/g1".
	 */
	private String groupKey;
	private MessageDialog messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_group_chat_user_list);

		// initView runs init, which sets groupId, before initHeadView builds groupKey. initIntent
		// then replaces the selection list. getAllUserList appends pages to the userSourceList
		// that init created.
		initView();
		initIntent();
		getAllUserList();
	}

	private void initIntent() {
		mSelectListStr = getIntent().getStringExtra("list");
		mCurrentSelectList = JsonMananger.jsonToList(mSelectListStr,
				GroupInfo2Bean.Data.UserInfo.class);
		// Whenever jsonToList yields null, an empty list is used so later size and contains calls
		// always have a list.
		if (mCurrentSelectList == null) {
			mCurrentSelectList = new ArrayList<>();
		}
	}

	private void initView() {

		top_all_select = getViewById(R.id.top_all_select);
		top_all_select.setOnClickListener(this);
		tv_select_count = getViewById(R.id.tv_select_count);
		tv_confirm = getViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);

		load_view = getViewById(R.id.load_view);
		load_view.setVisibility(View.VISIBLE);

		top_btn_cancel = getViewById(R.id.top_btn_cancel);
		top_btn_cancel.setOnClickListener(this);
		tv_title = getViewById(R.id.tv_title);
		search_ray = getViewById(R.id.search_ray);
		search_ray.setOnClickListener(this);

		adapter = new AllGroupMemberSortAdapter(this, this);
		sideBar = getViewById(R.id.sidebar);
		dialog = getViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		mListView = getViewById(R.id.lv_contacts);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(adapter);
		et_search = getViewById(R.id.et_search);
		no_search_result_layout = getViewById(R.id.no_search_result_layout);
		no_search_result_txt = getViewById(R.id.no_search_result_txt);

		load_txt = getViewById(R.id.load_txt);
		progressbar = getViewById(R.id.progressbar);

		initListener();
		// init may call finish when the group is not cached, but the rest of initView still runs.
		init();
		initHeadView();
	}

	private void initHeadView() {
		groupKey = ImUtils.getCurrentEnv(mThis) + "/" + groupId;
		history = SharedPreferenceUtil.getString(mThis, groupKey, "");
		if (!TextUtils.isEmpty(history)) {
			historyList = JsonMananger.jsonToList(history, GroupInfo2Bean.Data.UserInfo.class);
			if (historyList != null && historyList.size() > 0) {
				// The header is only built when the stored string decodes to at least one member.
				headView = LayoutInflater.from(this).inflate(R.layout.activity_group_list_head, null);
				noScrollListView = headView.findViewById(R.id.lv_history);
				noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						mHistoryAdapter.getItem(position).selected = mHistoryAdapter.getItem(position).selected ? false : true;
						mHistoryAdapter.notifyDataSetChanged();
						updateAllList(mHistoryAdapter.getItem(position));
					}
				});
				mHistoryAdapter = new GroupUserHistoryAdapter(this, this);
				noScrollListView.setAdapter(mHistoryAdapter);
				// The header occupies list position 0, which onItemClick compensates for.
				mListView.addHeaderView(headView);
			}
		}
	}

	private void init() {
		dao = new ChatGroupDao();
		groupId = getIntent().getStringExtra("key_groupId");
		// Group data comes from the local database; without a row the screen closes with a toast.
		groupInfo = dao.queryForId(groupId);
		if (groupInfo == null) {
			finish();
			ToastUtil.showToast(mThis, getString(R.string.im_error_group_data_loss));
			return;
		}
		pinyinComparator = new PinyinComparator();
		// The cached groupUsers JSON seeds userSourceList before any server page is appended.
		List<GroupInfo2Bean.Data.UserInfo> tempUsers = JSON.parseArray(groupInfo.groupUsers,
				GroupInfo2Bean.Data.UserInfo.class);
		if (tempUsers == null) {
			tempUsers = new ArrayList<>();
		}
		userSourceList = new ArrayList<>();
		userSourceList.addAll(tempUsers);

		sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Maps the touched sidebar letter to the first adapter position of that section;
				// -1 means no such section.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
	}

	List<GroupInfo2Bean.Data.UserInfo> userSourceList;

	private String getSortLetter(String string) {
		GB2Alpha cn2Spell = new GB2Alpha();
		return cn2Spell.String2Alpha(string);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_btn_cancel) {
			finish();
		} else if (id == R.id.tv_confirm) {
			// The selection is serialized once, posted on the "key_groupId" channel and reused for
			// the history write.
			final String json = JsonMananger.beanToJson(mCurrentSelectList);
			LiveDataBus.getInstance().with("key_groupId", String.class)
					.postValue(json);
			mDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Without prior history the selection is stored as-is. Otherwise only members
					// whose id is not yet in historyList are appended, keeping old order without
					// duplicates: history [A,B] plus selection [B,C] stores [A,B,C].
					if (TextUtils.isEmpty(history)) {
						SharedPreferenceUtil.putString(mThis, groupKey, json);
					} else {
						List<GroupInfo2Bean.Data.UserInfo> tempList = JsonMananger.jsonToList(json, GroupInfo2Bean.Data
								.UserInfo.class);
						List<GroupInfo2Bean.Data.UserInfo> sameList = new ArrayList<>();
						for (int i = 0; i < tempList.size(); i++) {
							boolean isSame = false;
							for (int j = 0; j < historyList.size(); j++) {
								if (tempList.get(i).id.equals(historyList.get(j).id)) {
									isSame = true;
									break;
								}
							}
							if (!isSame) {
								sameList.add(tempList.get(i));
							}
						}
						historyList.addAll(sameList);
						SharedPreferenceUtil.putString(mThis, groupKey, JsonMananger.beanToJson(historyList));
					}
					// The worker thread cannot touch views, so message 17 asks the main-thread
					// handler to dismiss and finish.
					Message message = new Message();
					message.what = 17;
					mHandler.sendMessage(message);
				}
			}).start();
		} else if (id == R.id.top_all_select) {
			clickAllSelect();
		}
	}

	/**
	 * Created on the main thread, so messages run there. Only what == 17 is handled.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 17) {
				mDialog.dismiss();
				finish();
			}
		}
	};

	/**
	 * 重建排序后的成员列表和侧边栏字母，需要时重新加入历史记录头部
	 *
	 * @param isSearch
	 */
	private void refreshGroupInfo(boolean isSearch) {
		// Collects distinct section letters, in list order, for the sidebar.
		List<String> zimu = new ArrayList<String>();
		List<GroupInfo2Bean.Data.UserInfo> owners = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
		List<GroupInfo2Bean.Data.UserInfo> managers = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
		List<GroupInfo2Bean.Data.UserInfo> members = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
		List<GroupInfo2Bean.Data.UserInfo> groupUsers = new ArrayList<GroupInfo2Bean.Data.UserInfo>();

		for (int i = 0; i < userSourceList.size(); i++) {
			GroupInfo2Bean.Data.UserInfo entity = userSourceList.get(i);
			String sortStr = getSortLetter(entity.name);
			// Roles 1 and 2 share the blank letter " " so they form one section. Members with a
			// role other than 1, 2 or 3 are never added to the displayed list but stay in
			// userSourceList, so they still count for select-all.
			if (entity.role == 1 || entity.role == 2) {
				entity.sortLetters = " ";
			} else {
				entity.sortLetters = sortStr;
			}
			if (entity.role == 1) {
				owners.add(userSourceList.get(i));
			} else if (entity.role == 2) {
				managers.add(userSourceList.get(i));
			} else if (entity.role == 3) {
				members.add(userSourceList.get(i));
			}

			// Only sets flags from the selection and never clears them, so a deselected member
			// relies on its flag having been cleared elsewhere.
			for (int j = 0; j < mCurrentSelectList.size(); j++) {
				if (entity.id.equals(mCurrentSelectList.get(j).id)) {
					entity.selected = true;
					break;
				}
			}
		}

		groupUsers.addAll(owners);
		groupUsers.addAll(managers);
		groupUsers.addAll(members);
		// 根据sortLetters来排序
		Collections.sort(groupUsers, pinyinComparator);
		for (int i = 0; i < groupUsers.size(); i++) {
			String s = groupUsers.get(i).sortLetters;
			// Keeps the first occurrence, so sidebar letters follow the sorted list.
			if (!zimu.contains(s)) {
				zimu.add(groupUsers.get(i).sortLetters);
			}
		}

		sideBar.setCharacters(zimu.toArray(new String[zimu.size()]));

		sideBar.requestLayout();
		sideBar.invalidate();

		// Re-adds the header that afterTextChanged removed when the search box was cleared.
		if (isSearch && headView != null) {
			mListView.addHeaderView(headView);
			adapter.notifyDataSetChanged();
		}

		// History rows are reset, re-marked from the selection and given the current name of the
		// member with the same id.
		if (mHistoryAdapter != null) {
			mHistoryAdapter.removeAll();
			for (GroupInfo2Bean.Data.UserInfo info : historyList) {
				info.selected = false;
				for (GroupInfo2Bean.Data.UserInfo selectedInfo : mCurrentSelectList) {
					if (info.id.equals(selectedInfo.id)) {
						info.selected = true;
						break;
					}
				}
				for (GroupInfo2Bean.Data.UserInfo sourceInfo : userSourceList) {
					if (info.id.equals(sourceInfo.id)) {
						info.name = sourceInfo.name;
						break;
					}
				}
			}
			mHistoryAdapter.addData(historyList);
			mHistoryAdapter.notifyDataSetChanged();
		}

		adapter.updateListView(groupUsers);
		setBottomSelect();
	}

	/**
	 * Requests one page. On success it either renders everything or recurses with the cursor taken
	 * from the page's last user.
	 */
	private void getAllUserList() {
		if (groupInfo == null) {
			return;
		}
		SessionGroup sessionGroup = new SessionGroup(this);

		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					List<GroupInfo2Bean.Data.UserInfo> tempUsers = JSON.parseArray(result, GroupInfo2Bean.Data.UserInfo.class);
					if (tempUsers == null) {
						tempUsers = new ArrayList<>();
					}
					userSourceList.addAll(tempUsers);
					// Stops on an empty page, a page shorter than limit, or a userCount of 0. For
					// userCount 600, pages of 250, 250 and 100 stop after the third.
					if (tempUsers.size() == 0 || tempUsers.size() < limit || !(groupInfo.userCount != 0)) {
						load_txt.setText(getString(R.string.im_load_success));
						progressbar.setProgress(100);
						refreshGroupInfo(false);
						load_view.setVisibility(View.GONE);
					} else {
						joinTime = String.valueOf(tempUsers.get(tempUsers.size() - 1).joinTime);
						lastUserId = tempUsers.get(tempUsers.size() - 1).id;

						load_txt.setText(getString(R.string.im_loading, userSourceList.size(), groupInfo.userCount));
						// Progress as a percentage to one decimal, e.g. 500 of 600 gives 83.3,
						// shown as 83.
						double progress = DoubleUtil.div(userSourceList.size() * 100.0, (double) groupInfo
								.userCount, 1);
						progressbar.setProgress((int) progress);

						getAllUserList();
					}
				} else {
					// An empty response renders whatever has been loaded so far.
					refreshGroupInfo(false);
					load_view.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(String error) {
				// An error requests no further page and shows whatever has been loaded so far.
				refreshGroupInfo(false);
				load_view.setVisibility(View.GONE);
				ToastUtil.showToast(mThis, error);
			}
		};
		sessionGroup.getUsersByPage(groupId, joinTime, role, lastUserId, limit, listener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (historyList != null && historyList.size() > 0 && !isSearch) {
				// Removes the header offset: with history, tapped row 3 is adapter item 2. A tap
				// equal to the count is pulled to the last item and a negative position is clamped
				// to 0.
				position--;
			}
			if (position == adapter.getCount() && position != 0) {
				position--;
			}
			if (position < 0) {
				position = 0;
			}
			adapter.getItem(position).selected = adapter.getItem(position).selected ? false : true;
			adapter.notifyDataSetChanged();
			if (historyList != null) {
				for (int i = 0; i < historyList.size(); i++) {
					// Mirrors the new flag into the history row with the same id.
					if (historyList.get(i).id.equals(adapter.getItem(position).id)) {
						historyList.get(i).selected = adapter.getItem(position).selected;
						mHistoryAdapter.notifyDataSetChanged();
						break;
					}
				}
			}

			updateAllSelectStatus(adapter.getItem(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选中成员
	 *
	 * @param info
	 */
	public void memberSelect(GroupInfo2Bean.Data.UserInfo info) {
		// Called by the adapter with the toggled member. The flag is copied onto the
		// userSourceList entry with the same id before the selection is updated.
		for (int i = 0; i < userSourceList.size(); i++) {
			if (userSourceList.get(i).id.equals(info.id)) {
				userSourceList.get(i).selected = info.selected;
				break;
			}
		}
		adapter.notifyDataSetChanged();
		updateAllSelectStatus(info);
	}

	/**
	 * 更新选中成员
	 *
	 * @param info
	 */
	private void updateAllSelectStatus(GroupInfo2Bean.Data.UserInfo info) {
		// Membership is decided with contains, which relies on UserInfo equality. Removal then
		// scans from the end for the first entry with the same id; otherwise the member is
		// appended.
		if (mCurrentSelectList.size() > 0) {
			if (mCurrentSelectList.contains(info)) {
				for (int i = mCurrentSelectList.size() - 1; i >= 0; i--) {
					if (mCurrentSelectList.get(i).id.equals(info.id)) {
						mCurrentSelectList.remove(i);
						break;
					}
				}
			} else {
				mCurrentSelectList.add(info);
			}
		} else {
			mCurrentSelectList.add(info);
		}
		setBottomSelect();
	}

	private void setBottomSelect() {
		// With an empty selection only the count is cleared, so the select-all label keeps its
		// last text.
		if (mCurrentSelectList.size() == 0) {
			tv_select_count.setText("");
		} else {
			tv_select_count.setText(getString(R.string.im_choice_member, mCurrentSelectList.size()));
			if (mCurrentSelectList.size() == userSourceList.size()) {
				isAllSelect = true;
				top_all_select.setText(getString(R.string.im_cancel_select_all));
			} else {
				isAllSelect = false;
				top_all_select.setText(getString(R.string.im_select_all));
			}
		}
	}

	/**
	 * 历史成员
	 *
	 * @param info
	 */
	public void historySelect(GroupInfo2Bean.Data.UserInfo info) {

		// Called from the history adapter. It copies the flag onto the history row with the same
		// id, then propagates it to the main list.
		for (int i = 0; i < mHistoryAdapter.getCount(); i++) {
			if (info.id.equals(mHistoryAdapter.getItem(i).id)) {
				mHistoryAdapter.getItem(i).selected = info.selected;
				mHistoryAdapter.notifyDataSetChanged();
				break;
			}
		}

		updateAllList(info);
	}

	public void clickAllSelect() {
		// Does nothing while no members are shown.
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		if (isAllSelect) {// 点击全部取消
			isAllSelect = false;
			top_all_select.setText(getString(R.string.im_select_all));
			tv_select_count.setText("");
			for (int i = 0; i < userSourceList.size(); i++) {
				userSourceList.get(i).selected = false;
			}

			mCurrentSelectList.clear();

			if (historyList != null) {
				for (int i = 0; i < historyList.size(); i++) {
					historyList.get(i).selected = false;
				}
			}
		} else {
			isAllSelect = true;
			top_all_select.setText(getString(R.string.im_cancel_select_all));
			tv_select_count.setText(getString(R.string.im_choice_member, userSourceList.size()));

			mCurrentSelectList.clear();
			// The selection becomes exactly userSourceList, so setBottomSelect later sees equal
			// sizes and reports all selected.
			mCurrentSelectList.addAll(userSourceList);
			for (int i = 0; i < userSourceList.size(); i++) {
				userSourceList.get(i).selected = true;
			}
			if (historyList != null) {
				for (int i = 0; i < historyList.size(); i++) {
					historyList.get(i).selected = true;
				}
			}
		}

		if (mHistoryAdapter != null) {
			mHistoryAdapter.notifyDataSetChanged();
		}
		adapter.notifyDataSetChanged();
	}

	private void updateAllList(final GroupInfo2Bean.Data.UserInfo info) {

		memberSelect(info);
	}

	private void remove(final int current) {
		// The dialog is created once. Confirming drops the history row, re-reads the adapter's
		// data as historyList and persists it. When none remain, the header is removed and an
		// empty string is stored, so the next open shows no header.
		if (messageDialog == null) {
			messageDialog = new MessageDialog(this, "", getString(R.string.im_search_delete),
					getString(R.string.im_search_cancel), getString(R.string.im_search_delete_str));
			messageDialog.setBtn1ClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHistoryAdapter.remove(current);
					mHistoryAdapter.notifyDataSetChanged();
					historyList = mHistoryAdapter.getDataSet();
					if (historyList.size() == 0) {
						mListView.removeHeaderView(headView);
						adapter.notifyDataSetChanged();
						SharedPreferenceUtil.putString(AllGroupMemberActivity.this, groupKey, "");
					} else {
						SharedPreferenceUtil.putString(AllGroupMemberActivity.this, groupKey, JsonMananger.beanToJson(historyList));
					}
				}
			});
			messageDialog.setBtn2ClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					messageDialog.dismiss();
				}
			});
		}
		messageDialog.show();
	}

	private void initListener() {
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// Any non-empty text filters, drops the history header, sorts the hits and shows
				// the no-result message when nothing matches. Clearing the box rebuilds the full
				// list through refreshGroupInfo(true), which restores the header.
				boolean hasText = str.length() > 0;// 搜索框内容大于0开始搜索
				if (hasText) {
					isSearch = true;
					fileterList = (ArrayList<GroupInfo2Bean.Data.UserInfo>) search(str);
					mListView.removeHeaderView(headView);
					// 根据a-z进行排序源数据
					Collections.sort(fileterList, pinyinComparator);

					adapter.updateListView(fileterList);
					adapter.notifyDataSetChanged();

					if (fileterList.size() == 0) {
						no_search_result_layout.setVisibility(View.VISIBLE);
						no_search_result_txt.setText(String.format(getResources().getString(R.string
								.no_search_data), str));
					} else {
						no_search_result_layout.setVisibility(View.GONE);
					}
				} else {
					isSearch = false;
					no_search_result_layout.setVisibility(View.GONE);
					refreshGroupInfo(true);
				}

			}
		});

	}

	private List<GroupInfo2Bean.Data.UserInfo> search(String str) {
		List<GroupInfo2Bean.Data.UserInfo> filterMember = new ArrayList<GroupInfo2Bean
				.Data.UserInfo>();

		// Input starting with a digit, "/" or "+" has dashes and whitespace removed and is matched
		// case-sensitively against names, e.g. "138-0000" searches "1380000". Other input matches
		// names ignoring case under Locale.CHINESE.
		if (str.matches("^([0-9]|[/+]).*")) {//手机号码检索开头判定(数字、/、+)
			str = str.replaceAll("\\-|\\s", "");//去除字符串中-、空格 等情况

			for (GroupInfo2Bean.Data.UserInfo member : userSourceList) {
				if (member.name != null && member.name.contains(str)
						&& !filterMember.contains(member)) { //姓名
					filterMember.add(member);
				}
			}
		} else {
			for (GroupInfo2Bean.Data.UserInfo message : userSourceList) {
				if (message.name != null &&
						message.name.toLowerCase(Locale.CHINESE)
								.contains(str.toLowerCase(Locale.CHINESE)) && !
						filterMember.contains(message)) {
					filterMember.add(message);
				}

			}
		}
		// Members already added are skipped, and the hits are then reordered by KeyWordComparator
		// against the typed text.
		return new KeyWordComparator(new KeySearchComparator()).compare(filterMember, str, 0);
	}
}

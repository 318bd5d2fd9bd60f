/*
 * Lets the user pick several members of a chat group and submit them in one
 * SessionGroup.addManager call, then returns the chosen ids to the caller. On creation it reads
 * the group's stored record and pages through the group's users 250 at a time, requesting again
 * until a short or empty page arrives; only then does it fill the list adapter. Selection state
 * lives in three places that must stay in step: the selected flag on each UserInfo, mSelectList,
 * and the horizontal strip adapter. Every toggle path ends in initAdapterHorizontalData, which
 * updates the confirm button. A search screen receives the full member list through shared
 * preferences and sends back a replacement selection.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.adapter.BaseRecyclerAdapter;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.DoubleUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.MemberHorizontalAdapter;
import com.bellalia.imsdk.adapter.MultiManagerAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class AddMemberActivity extends BellaLiaBaseActivity implements View.OnClickListener {

	private ListView member_list;
	private ProgressBar progressbar;
	private TextView load_txt;
	private MultiManagerAdapter mAdapter;
	private List<GroupInfo2Bean.Data.UserInfo> memberList;
	private List<GroupInfo2Bean.Data.UserInfo> managerList;
	private ArrayList<GroupInfo2Bean.Data.UserInfo> mSelectList;
	private LinearLayout load_view;
	private RelativeLayout search_ray;
	private String groupId;
	private RecyclerView mSelectedRecycler;
	private MemberHorizontalAdapter addAdapter;
	private TextView tv_cancel;
	private Button btn_add;
	private ChatGroupPo chatGroupPo;
	/**
	 * Page size sent with every request; a page shorter than this ends the paging loop.
	 */
	private int limit = 250;
	private String role = "3";
	/**
	 * joinTime and lastUserId form the paging cursor: both are empty for the first request and are
	 * then taken from the last user of each full page.
	 */
	private String joinTime = "";
	private String lastUserId = "";
	/**
	 * Kept in a field so the success callback can put the submitted ids into the result intent.
	 */
	private ArrayList<String> ids;
	protected static final int REQUEST_CODE_SEARCH = 9001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.im_add_member_activity);
		groupId = getIntent().getStringExtra("intent_extra_group_id");
		// Without a stored record the screen closes at once, because the loading progress divides
		// by chatGroupPo.userCount.
		chatGroupPo = new ChatGroupDao().queryForId(groupId);
		if (chatGroupPo == null) {
			this.finish();
			return;
		}
		
		// Order matters: initView creates the adapters and initData creates the lists used by
		// click handlers, and getAllUserList must come after both because its callback adds into
		// memberList and mAdapter.
		initView();
		initData();
		getAllUserList();
	}

	private void initView() {
		load_view = getViewById(R.id.load_view);
		load_view.setVisibility(View.VISIBLE);
		load_txt = getViewById(R.id.load_txt);
		progressbar = getViewById(R.id.progressbar);
		btn_add = getViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		// Stays disabled until at least one member is selected.
		btn_add.setEnabled(false);
		//置灰色按钮
		btn_add.setBackgroundResource(R.drawable.im_corner_grey_btn);
		btn_add.setTextColor(Color.parseColor("#aaaaaa"));
		tv_cancel = getViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(AddMemberActivity.this);
		search_ray = getViewById(R.id.search_ray);
		search_ray.setOnClickListener(AddMemberActivity.this);
		member_list = getViewById(R.id.member_list);
		member_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				GroupInfo2Bean.Data.UserInfo userBean = mAdapter.getItem(i);
				memberListClick(userBean);
			}
		});
		mAdapter = new MultiManagerAdapter(this, this);
		member_list.setAdapter(mAdapter);
		EmptyView.setViewData(this, member_list);

		mSelectedRecycler = findViewById(R.id.selected_recycler);
		mSelectedRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

		addAdapter = new MemberHorizontalAdapter(this);
		mSelectedRecycler.setAdapter(addAdapter);

		addAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Object data, View view, int position) {
				// Strip items hand back the user id string, not the UserInfo.
				String userId = (String)data;
				// The entry is removed from mSelectList and from the strip at the same index, so
				// both must keep the same order.
				for (int i = mSelectList.size() - 1; i >= 0; i--) {
					if (mSelectList.get(i).id.equals(userId)) {
						mSelectList.remove(i);
						addAdapter.removeData(i);
						break;
					}
				}
				// Clears the flag on the matching row so the main list shows it as unchecked
				// again.
				for (int j = 0; j < memberList.size(); j++) {
					if (memberList.get(j).id.equals(userId)) {
						memberList.get(j).selected = false;
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
				initAdapterHorizontalData();
			}
		});
	}
	
	private void initData() {
		mSelectList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
		memberList = new ArrayList<>();
		// Empties the shared key the search screen reads, so it holds nothing until the search
		// button stores the current list.
		SharedPreferenceUtil.putString(this, "member_list", "");
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_cancel) {
			finish();
		} else if (id == R.id.search_ray) {//搜索
			//将所有成员返回回去
			SharedPreferenceUtil.putString(AddMemberActivity.this, "member_list", JsonMananger.beanToJson(memberList));
			Intent searchIntent = new Intent(AddMemberActivity.this, ManagerSearchActivity.class);
			searchIntent.putExtra("selectList", JsonMananger.beanToJson(mSelectList));
			searchIntent.putExtra("singleType", false);
			startActivityForResult(searchIntent, REQUEST_CODE_SEARCH);
		} else if (id == R.id.btn_add) {
			SessionGroup sessionGroup = new SessionGroup(this);
			ids = new ArrayList<String>();
			// Ids follow the order of mSelectList.
			for (GroupInfo2Bean.Data.UserInfo sData : mSelectList) {
				ids.add(sData.id);
			}
			SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {
				@Override
				public void onError(String err) {
					ToastUtil.showToast(mThis, err);
				}

				@Override
				public void onSuccess(String str) {
					ToastUtil.showToast(mThis, getString(R.string.im_group_add_manager_success));
					// The result carries both the id list and the full selection as JSON.
					setResult(RESULT_OK,new Intent().putStringArrayListExtra("ids", ids).putExtra("selectList", JsonMananger.beanToJson(mSelectList)));
					finish();
				}
			};
			// The screen stays open until success; an error only shows a toast, so the user can
			// retry.
			sessionGroup.addManager(ids, groupId, resultListener);
		}
	}

	/**
	 * 调整底部
	 */
	private void initAdapterHorizontalData(){
		// With three members selected the label becomes the confirm text followed by "(3)"; with
		// none it is the plain text and the button is greyed out.
		StringBuilder s = new StringBuilder();
		s.append(getString(R.string.button_sure_default));
		if(mSelectList.size()==0){
			btn_add.setEnabled(false);
			//置灰色按钮
			btn_add.setBackgroundResource(R.drawable.im_corner_grey_btn);
			btn_add.setTextColor(Color.parseColor("#aaaaaa"));
		}else {
			s.append("(").append(mSelectList.size()).append(")");
			btn_add.setEnabled(true);
			btn_add.setBackgroundResource(R.drawable.im_corner_confirm_btn);
			btn_add.setTextColor(Color.parseColor("#ffffff"));
		}
		btn_add.setText(s.toString());
		addAdapter.notifyDataSetChanged();
	}

	/**
	 * 添加删除成员
	 */
	public void memberListClick(GroupInfo2Bean.Data.UserInfo data){
		// The flag is flipped first, and its new value then decides between adding and removing.
		data.selected = !data.selected;
		mAdapter.notifyDataSetChanged();
		// The contains check keeps a member from being listed twice in the selection.
		if (data.selected && !mSelectList.contains(data)) {
			mSelectList.add(data);
			addAdapter.addData(mSelectList);
		}else {
			if (mSelectList != null && mSelectList.size() > 0) {
				for(int i=mSelectList.size()-1;i>=0;i--){
					GroupInfo2Bean.Data.UserInfo selectData = mSelectList.get(i);
					// Matching goes by id rather than by reference, because after a search
					// mSelectList holds objects rebuilt from JSON.
					if (selectData != null && selectData.id.equals(data.id)) {
						mSelectList.remove(i);
						addAdapter.removeData(i);
						break;
					}
				}
			}
		}
		initAdapterHorizontalData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case REQUEST_CODE_SEARCH :
				switch (resultCode){
					case RESULT_OK:
						if(data.hasExtra("data")){
							// The returned list replaces the selection wholesale; if the extra is
							// missing, nothing changes.
							mSelectList = (ArrayList<GroupInfo2Bean.Data.UserInfo>) JsonMananger.jsonToList(data.getStringExtra("data"), GroupInfo2Bean.Data.UserInfo.class);
							if(mSelectList.size() == 0){//表示未勾选
								if(mAdapter.getDataSet().size() > 0){
									for(int m=0;m<mAdapter.getDataSet().size();m++){
										mAdapter.getDataSet().get(m).selected = false;
										memberList.get(m).selected = false;
									}
								}
								//高亮删除掉
								addAdapter.removeAll();
							}else {//勾选
								//更改每个item的选中状态
								addAdapter.removeAll();
								// Every row is reset and then flagged again only if its id is in
								// the returned selection. For example, with five members and two
								// returned, exactly those two rows end up selected, in both
								// memberList and the adapter's data set.
								for(int k = 0;k < memberList.size();k ++){
									mAdapter.getDataSet().get(k).selected = false;
									memberList.get(k).selected = false;
									for(int v = 0;v < mSelectList.size();v ++){
										if(mSelectList.get(v).id.equals(memberList.get(k).id)){
											memberList.get(k).selected = true;
											mAdapter.getDataSet().get(k).selected = true;
											break;
										}
									}
								}
								//高亮添加进去
								addAdapter.addData(mSelectList);
							}
							//刷新
							mAdapter.notifyDataSetChanged();
							//刷新底部数据
							initAdapterHorizontalData();
						}
						break;
				}
				break;
		}
	}

	private void getAllUserList(){
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {
			@Override
			public void onError(String err) {
				mAdapter.addData(memberList);
				mAdapter.notifyDataSetChanged();
				load_view.setVisibility(View.GONE);
				ToastUtil.showToast(mThis, err);
			}

			@Override
			public void onSuccess(String responseInfo) {
				// An empty response ends paging with whatever has been loaded so far.
				if(!TextUtils.isEmpty(responseInfo)){
					List<GroupInfo2Bean.Data.UserInfo> userList = JSON.parseArray(responseInfo, GroupInfo2Bean.Data.UserInfo.class);
					if (userList == null) {
						userList = new ArrayList<>();
					}
					memberList.addAll(userList);
					// With 600 users the pages are 250, 250 and 100; the third is shorter than
					// limit and stops the loop. When the count is an exact multiple of 250, an
					// extra empty page ends it.
					if (userList.size() == 0 || userList.size() < limit) {
						load_txt.setText(getString(R.string.im_load_success));
						progressbar.setProgress(100);
						// The adapter receives the list only once, after the last page, so the
						// list view stays empty while loading.
						mAdapter.addData(memberList);
						mAdapter.notifyDataSetChanged();
						load_view.setVisibility(View.GONE);
					} else {
						// The cursor for the next page comes from the last user of this full page.
						joinTime = String.valueOf(userList.get(userList.size() - 1).joinTime);
						lastUserId = userList.get(userList.size() - 1).id;
						load_txt.setText(getString(R.string.im_loading, memberList.size(), chatGroupPo.userCount));
						// With 500 loaded and a userCount of 600, this gives 50000 divided by 600,
						// about 83.3, which the int cast truncates to 83.
						double progress = memberList.size() * 100.0;
						double percent = DoubleUtil.div(progress, chatGroupPo.userCount, 1);
						int percentInt = (int) percent;
						progressbar.setProgress(percentInt);
						// Each full page triggers the next request from inside the callback, so
						// pages are fetched strictly one after another.
						getAllUserList();
					}
				}else {
					mAdapter.addData(memberList);
					mAdapter.notifyDataSetChanged();
					load_view.setVisibility(View.GONE);
				}
			}
		};
		// The same groupId, role and limit go with every page; only joinTime and lastUserId
		// advance.
		sessionGroup.getUsersByPage(groupId,joinTime, role, lastUserId, limit, resultListener);
	}
}

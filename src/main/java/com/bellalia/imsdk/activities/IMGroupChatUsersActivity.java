/*
 * Shows the members of one group chat, loaded from the server page by page, and lets members be
 * opened, searched, or deleted singly or in bulk. onCreate reads the intent extras. initView
 * builds the views and calls init, which loads the cached group row, seeds userSourceList and
 * finds the viewer's role. getAllUserList then chains paged requests that append to userSourceList
 * until a short page arrives. refreshGroupInfo turns that list into the sorted adapter list and
 * the side-bar letters, and a background task saves the members unless stopThread was set in
 * onDestroy.
 */
package com.bellalia.imsdk.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.json.GJson;
import com.bellalia.common.utils.DcThreadPool;
import com.bellalia.common.utils.DoubleUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.IMGroupSortAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.GroupUserInfoDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.GroupUserPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.GroupInfo2Bean.Data.UserInfo;
import com.bellalia.imsdk.entity.UpdateGroup2Bean;
import com.bellalia.imsdk.entity.event.GroupInfo;
import com.bellalia.imsdk.entity.event.GroupInfoEvent;
import com.bellalia.imsdk.net.ImCommonRequest;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.out.DefaultMsgUiModel;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.imsdk.utils.KeySearchComparator;
import com.bellalia.imsdk.utils.KeyWordComparator;
import com.bellalia.imsdk.utils.PinyinComparator;
import com.bellalia.imsdk.views.SideBar;
import com.bellalia.pinyin.GB2Alpha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IMGroupChatUsersActivity extends ImBaseActivity implements View.OnClickListener{
	private static final String TAG = IMGroupChatUsersActivity.class.getSimpleName();
	/**
	 * Intent extra key: when true the list shows checkboxes and the bottom bar, and taps toggle
	 * selection instead of opening the member.
	 */
	public static final String CHECK_BOX_STATUS = "check_box_status";
	public static final String FROM_IM_DETAIL = "from_im_delete";

	private Button btn_back;
	private TextView tv_title;
	private ClearEditText et_search;//搜索框
	private RelativeLayout no_search_result_layout;//搜索不到结果
	private TextView no_search_result_txt;//搜索不到结果


	private SideBar sideBar;
	private TextView dialog;
	private IMGroupSortAdapter adapter;
	private ListView mListView;
	private PinyinComparator pinyinComparator;
	private List<UserInfo> userInfos;
	private ArrayList<UserInfo> fileterList;
	List<UserInfo> userSourceList,userAllList;
	private LinearLayout load_view;
	private ChatGroupDao dao;
	private String groupId = null;
	/**
	 * Role of the logged-in user, set in init from the cached member list; the default 3 grants no
	 * delete rights and always yields managerStatusType 0.
	 */
	private int mCurrentUserRole = 3;//当前用户的身份
	private ProgressBar progressbar;
	private TextView load_txt;
	private ChatGroupPo groupInfo;
	private boolean stopThread=false;
	/**
	 * limit is the page size for every request; index is the adapter position of the last
	 * long-pressed item, used by the delete response to remove that row.
	 */
	private int limit=250,index;
	/**
	 * joinTime and lastUserId form the paging cursor: empty on the first request, then taken from
	 * the last member of the previous page.
	 */
	private String role = "3", joinTime="",lastUserId="",userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_chat_user_list);
		this.msgHandler=ImSdk.getInstance().getImSdkListener().makeMsgHandler(mThis, new DefaultMsgUiModel());
		// These flags must be read before initView, because the adapter and bottom bar are built
		// from showCheckBoxStatus there.
		showCheckBoxStatus = getIntent().getBooleanExtra(CHECK_BOX_STATUS, false);
		mUserRole = getIntent().getIntExtra("intent_user_role", 3);
		mFromImDelete = getIntent().getBooleanExtra(FROM_IM_DETAIL, false);
		initView();
		initListener();
		// Runs after initView because init has set groupId, groupInfo and userSourceList, which
		// the paging callback reads.
		if (groupInfo != null) getAllUserList();//第一次请求
	}


	private void initView(){
		bottom_lay = (LinearLayout) findViewById(R.id.bottom_lay);
		tv_select_count = (TextView) findViewById(R.id.tv_select_count);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		no_search_result_layout = (RelativeLayout) findViewById(R.id.no_search_result_layout);
		no_search_result_txt = (TextView) findViewById(R.id.no_search_result_txt);
		load_txt = (TextView) findViewById(R.id.load_txt);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		load_view =  (LinearLayout) findViewById(R.id.load_view);
		load_view.setVisibility(View.VISIBLE);

		btn_back	= (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		adapter = new IMGroupSortAdapter(this, showCheckBoxStatus);

        dialog = (TextView) findViewById(R.id.dialog);
        mListView = (ListView) findViewById(R.id.lv_contacts);
        mListView.setAdapter(adapter);
        sideBar = (SideBar) findViewById(R.id.sidebar);
  
        sideBar.setTextView(dialog);
        sideBar.setListView(mListView, adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (showCheckBoxStatus) {
					// canStatus -1 marks rows locked by refreshGroupInfo; tapping them changes
					// nothing.
					if (adapter.getItem(position).canStatus != -1) {
						adapter.getItem(position).selected = !adapter.getItem(position).selected;
						adapter.notifyDataSetChanged();
						updateAllSelectStatus(adapter.getItem(position));
					}
				} else {
					if (ImUtils.isFastDoubleClick()) {
						return;
					}
					GroupInfo2Bean.Data.UserInfo ui = adapter.getItem(position);
					// managerStatusType is 2 when the viewer outranks the tapped member by the
					// same rules as long-press delete, else 0; e.g. a role 2 viewer tapping a role
					// 3 member gives 2, tapping a role 1 member gives 0.
					if (mCurrentUserRole == 1) {
						if (ui.role != 1) ui.managerStatusType = 2;
						else ui.managerStatusType = 0;
					} else if (mCurrentUserRole == 2) {
						if (ui.role != 1 && ui.role != 2) {
							ui.managerStatusType = 2;
						} else ui.managerStatusType = 0;
					} else {
						ui.managerStatusType = 0;
					}
					ui.gid=groupId;
					msgHandler.clickUserItem(ui);
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				GroupInfo2Bean.Data.UserInfo ui = adapter.getItem(position);
				// Stored in fields because executeUpdateTask reads them later in its response
				// callback, not from the dialog.
				userId=ui.id;
				index=position;
				if(mCurrentUserRole == 1){
					if(ui.role != 1)deleteDialog(ui.id,ui.name);
				}else if(mCurrentUserRole == 2){
					if(ui.role != 1 && ui.role != 2){
						deleteDialog(ui.id,ui.name);
					}
				}
				// Returning true consumes the long press so the click listener does not also fire.
				return true;
			}
		});
		if(showCheckBoxStatus)
			bottom_lay.setVisibility(View.VISIBLE);
		init();
		if(mFromImDelete)tv_title.setText(getString(R.string.im_delete_group_member));
	}

	 private void init() {
		 dao = new ChatGroupDao();
		 groupId = getIntent().getStringExtra("key_groupId");
		 // If the group is not cached locally the activity closes with a toast.
		 groupInfo=dao.queryForId(groupId);
		 if(groupInfo==null){
			finish();
			 ToastUtil.showToast(mThis, getString(R.string.im_error_group_data_loss));
			 return;
		 }
		 pinyinComparator = new PinyinComparator();
		 List<UserInfo> userl=new ArrayList<UserInfo>();
		 // groupUsers is a JSON array string; a null parse result becomes an empty list.
		 userl= JSON.parseArray(groupInfo.groupUsers,UserInfo.class);
		 if (userl==null){
			 userl=new ArrayList<>();
		 }
		 userSourceList = new ArrayList<UserInfo>();
		 userSourceList.addAll(userl);
		 for (int i = 0; i < userl.size(); i++) {
			 // If the logged-in user is not in the cached list, mCurrentUserRole stays 3.
			 if(DcUserDB.getUserId().equals(userl.get(i).id)){
				 mCurrentUserRole = userl.get(i).role;
				 break;
			 }
		 }
		 sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			 @Override
			 public void onTouchingLetterChanged(String s) {
                 // 该字母首次出现的位置
                 int position = adapter.getPositionForSection(s.charAt(0));
                 // -1 means no row starts with that letter, so the list does not scroll.
                 if (position != -1) {
                     mListView.setSelection(position);
                 }
             }
		 });
	 }

	 /**
	     * 将输入的汉字转换为拼音字符
	     */
	    private String getSortLetter(String str) {

			return new GB2Alpha().String2Alpha(str);

	    }

	@Override
	public void onClick(View v){
		int id = v.getId();
		if (id == R.id.btn_back) {
			onBackClick();
		}else if(id == R.id.tv_confirm){
			// Bulk delete needs at least one selected member.
			if (mCurrentSelectList.size() == 0) {
				ToastUtil.show(this, getString(R.string.im_you_have_not_selected_a_member_to_delete));
				return;
			}
			// Ids are joined with "|" and no trailing separator, e.g. ids a, b, c give "a|b|c".
			StringBuffer sb=new StringBuffer();
			for (int i = 0; i < mCurrentSelectList.size(); i++) {
				sb.append(mCurrentSelectList.get(i).id);
				if (i < mCurrentSelectList.size() - 1) sb.append("|");
			}
			deleteUserList(sb.toString());
		}

	}

	public void deleteDialog(final String id,final String name){
		final MessageDialog dialog = new MessageDialog(IMGroupChatUsersActivity.this, getString(R.string.im_sure_delete,name));
		dialog.setBtn1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request sends the userId field, set in the long-press handler to this same
				// id.
				delUser(id);
			}
		});
		dialog.show();
	}
	public void delUser(String id){
		executeUpdateTask();
	}

	public void deleteUserList(String toUserIds){
		mDialog.show();
		RequestQueue rs= VolleyUtil.getQueue(mThis);
		String url= PollingURLs.delGroupUser();
		Map<String, String> param=new HashMap<String, String>();
		param.put("gid", groupId);
		param.put("fromUserId", ImUtils.getLoginUserId());
		param.put("toUserId", toUserIds);
		StringRequest request=new ImCommonRequest(url, param, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				mDialog.dismiss();
				BaseResponse response = GJson.parseObject(result,BaseResponse.class);
				// On success the screen simply closes; the local list is not updated here.
				if (response.isSuccess()) {
					finish();//成功，页面finish。
				} else {
					ToastUtil.showToast(mThis,response.getResultMsg());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				mDialog.dismiss();
				ToastUtil.showErrorNet(mThis);
			}
		});
		// 20 second timeout with zero retries, so a delete is never resent automatically.
		request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0,
				0));
		rs.add(request);
	}

	private void executeUpdateTask() {
		mDialog.show();
		RequestQueue rs=VolleyUtil.getQueue(mThis);
		Map<String, String> param=new HashMap<String, String>();
		param.put("gid", groupId);
		param.put("fromUserId", ImUtils.getLoginUserId());
		String url=PollingURLs.delGroupUser();
		param.put("toUserId", userId);
		StringRequest request=new ImCommonRequest(url, param, new Response.Listener<String>(){
			@Override
			public void onResponse(String result) {
				Log.w(TAG, "executeUpdateTask():onResponse():result:" + result);
				mDialog.dismiss();
				// resultCode 1 means success; if parsing yields null, only the progress dialog is
				// dismissed.
				UpdateGroup2Bean json = GJson.parseObject(result,UpdateGroup2Bean.class);
				if (json != null) {
					if (json.resultCode == 1) {
						UpdateGroup2Bean.data data = json.data;
						// index refers to the adapter's current list, which is the filtered list
						// while a search is active.
						adapter.getmList().remove(index);
						ToastUtil.showToast(mThis,getString(R.string.im_delete_user_success));
						GroupInfo groupInfo = new GroupInfo();
						groupInfo.setUserId(userId);
						// The "modify_refresh" event carries the removed userId so other
						// subscribers can refresh their member lists.
						GroupInfoEvent event = new GroupInfoEvent("modify_refresh", groupInfo);
						EventBus.getDefault().post(event);//发出事件，刷新成员列表。
						// The member is removed from the source list, then sorting, title count
						// and side-bar letters are rebuilt from it.
						for (int i = userSourceList.size() - 1; i >= 0; i--)
							if (TextUtils.equals(userSourceList.get(i).id, userId)) { userSourceList.remove(i); break; }
						refreshGroupInfo();
					} else {
						ToastUtil.showToast(mThis, json.resultMsg);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError err) {
				mDialog.dismiss();
				ToastUtil.showErrorNet(mThis);
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0,
				0));
		rs.add(request);
	}

	private void refreshGroupInfo(){
		List<String> characters = new ArrayList<String>();
		if(userSourceList == null)
			userSourceList = new ArrayList<UserInfo>();
		// The count title is skipped in delete mode, whose title initView already set.
		if(userSourceList.size() > 0 && !mFromImDelete)
			tv_title.setText(getString(R.string.im_group_member, userSourceList.size()));
		List<UserInfo> sortedUsers=new ArrayList<UserInfo>();
		List<UserInfo> owners=new ArrayList<UserInfo>();
		List<UserInfo> managers=new ArrayList<UserInfo>();
		List<UserInfo> user=new ArrayList<UserInfo>();
		for (int i = 0; i < userSourceList.size(); i++) {
			UserInfo info = userSourceList.get(i);
			String pinyin = getSortLetter(info.name);//拼音
			// Role 1 and role 2 members get a blank sort letter so they share one section; role 1
			// is always locked in select mode, role 2 only when mUserRole is 2, and everyone else
			// is selectable and sorted by pinyin.
			if (info.role == 1) {

				info.sortLetters=" ";
				if (showCheckBoxStatus) info.canStatus = -1;
				owners.add(info);
			} else if (info.role == 2) {
				info.sortLetters=" ";
				if (showCheckBoxStatus) {
					if (mUserRole == 2) info.canStatus = -1;
					else info.canStatus = 0;
				}
				managers.add(info);
			}else{
				info.sortLetters=pinyin;
				if (showCheckBoxStatus) info.canStatus = 0;
				user.add(info);
			}
		}
		sortedUsers.addAll(owners);
		sortedUsers.addAll(managers);
		sortedUsers.addAll(user);
		// The grouping order is only a starting point; the final order is whatever
		// PinyinComparator yields.
		Collections.sort(sortedUsers, pinyinComparator);//排序
		adapter.updateListView(sortedUsers);
		// Kept so that clearing the search box restores the full sorted list.
		userAllList=sortedUsers;
		// Collects distinct letters in list order, e.g. sorted letters " ", " ", "A", "A", "B"
		// give {" ", "A", "B"}.
		for (int i = 0; i < sortedUsers.size(); i++) {
			if (!characters.contains(sortedUsers.get(i).sortLetters)) {
				characters.add(sortedUsers.get(i).sortLetters);
			}
		}
		String[] retArr = new String[characters.size()];
        characters.toArray(retArr);
		sideBar.setCharacters(retArr);

		sideBar.requestLayout();
		sideBar.invalidate();

	}

	/**
	 * 获取列表
	 */
	private void getAllUserList(){
		// Each call fetches one page, using the cursor fields left by the previous page.
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 sl=new SimpleResultListenerV2(){
			@Override
			public void onSuccess(String result) {
				if(!TextUtils.isEmpty(result))
				{
					userInfos=JSON.parseArray(result,UserInfo.class);
					if (userInfos==null){
						userInfos=new ArrayList<UserInfo>();
					}
					userSourceList.addAll(userInfos);
					// Paging stops on an empty page, a page shorter than limit, or a cached
					// userCount of 0; e.g. 600 members with limit 250 arrive as 250, 250 and 100,
					// and the 100 page ends it.
					if (userInfos.size()==0||userInfos.size()<limit ||groupInfo.userCount == 0){
						load_txt.setText(getString(R.string.im_load_success));
						progressbar.setProgress(100);
						refreshGroupInfo();
						load_view.setVisibility(View.GONE);
						if(!stopThread){//添加到数据库，保存进程开启
							// stopThread is checked again inside the task because the activity may
							// be destroyed before the pool runs it.
							DcThreadPool.excute(new Runnable() {
								public void run() {
									if(!stopThread) {
										List<GroupUserPo> groupUserPo = new ArrayList<GroupUserPo>();
										for (int i = 0; i < userSourceList.size(); i++) {
											UserInfo userInfo = userSourceList.get(i);
											GroupUserPo userPo = new GroupUserPo(userInfo.id,
													userInfo.pic,
													userInfo.name,
													userInfo.userType,
													userInfo.role,
													userInfo.userName);
											userPo.groupId = groupId;
											groupUserPo.add(userPo);
										}
										GroupUserInfoDao.saveUserList(IMGroupChatUsersActivity.this, groupUserPo);
									}
								}
							});
						}
					}else{
						// The cursor advances to the last member of this page for the next
						// request.
						joinTime=String.valueOf(userInfos.get(userInfos.size()-1).joinTime);
						lastUserId=userInfos.get(userInfos.size()-1).id;
						load_txt.setText(getString(R.string.im_loading,userSourceList.size(),groupInfo.userCount));
						// Percentage loaded, e.g. 500 of 600 gives 500*100.0/600 divided to one
						// decimal, about 83.3, which the int cast turns into 83.
						double progress= DoubleUtil.div(userSourceList.size()*100.0,groupInfo.userCount,1);
						progressbar.setProgress((int)progress);
						// The next page is requested only from this callback, so requests run
						// strictly one after another.
						getAllUserList();
					}

				}else {
					// An empty response ends loading and shows whatever userSourceList already
					// holds.
					refreshGroupInfo();
					load_view.setVisibility(View.GONE);
				}
			}
			@Override
            public void onError(String errMsg) {
            	// An error stops paging and shows whatever userSourceList already holds.
            	refreshGroupInfo();
            	load_view.setVisibility(View.GONE);
            	ToastUtil.showToast(mThis, errMsg);
            }
       
		};
		sessionGroup.getUsersByPage(groupId, joinTime ,role, lastUserId, limit, sl);
	}

	private void initListener() {
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String tempName = s.toString();
				// Non-empty text filters userSourceList; clearing the box restores userAllList.
				if(tempName.length() > 0){
					fileterList = (ArrayList<UserInfo>) search(tempName);
					// Collections.sort is stable, so pinyin order wins and members with equal keys
					// keep the keyword order from search.
					Collections.sort(fileterList, pinyinComparator);
					adapter.updateListView(fileterList);
					adapter.notifyDataSetChanged();
					if(fileterList.size() == 0){
						no_search_result_layout.setVisibility(View.VISIBLE);
						no_search_result_txt.setText(String.format(getResources().getString(R.string.no_search_data), tempName));
					} else {
						no_search_result_layout.setVisibility(View.GONE);
					}
				} else {
					no_search_result_layout.setVisibility(View.GONE);
					adapter.updateListView(userAllList);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 按名称过滤成员，并按关键字匹配排序.
	 */
	private List<UserInfo> search(String str) {  
        List<UserInfo> filterList = new ArrayList<UserInfo>();// 过滤后的list  
        // Input starting with a digit, '+' or '/' is matched case-sensitively after removing
        // spaces and hyphens, e.g. "138-00 1" becomes "138001"; other input is matched
        // case-insensitively.
        if (str.matches("^([0-9]|[/+]).*")) {  
            // 正则表达式，验证str字符串是否以数字或+、/开头  
            String regex = "\\-|\\s";  
            String mobile = str.replaceAll(regex, "");// 去除空格和-  
            for (UserInfo contact : userSourceList) {
                if (contact.name != null && contact.name.contains(mobile)) {  
                    // The contains check keeps each member at most once in the result.
                    if (!filterList.contains(contact))   
                        filterList.add(contact);  
                }  
            }  
        } else {
            for (UserInfo contact : userSourceList) {
                if (contact.name != null && contact.name.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) {  
                    if (!filterList.contains(contact))   
                        filterList.add(contact);  
                }  
            } 
        }  
		KeyWordComparator keyWordComparator=new KeyWordComparator(new KeySearchComparator());
		// The hits are reordered against the typed text by KeyWordComparator with a
		// KeySearchComparator.
		return keyWordComparator.compare(filterList,str,0);
    }

    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {  
        	// The hardware back key takes the same path as the title-bar back button.
        	onBackClick();
            return true;  
        } 
        else 
        {  
            return super.onKeyDown(keyCode, event);  
        }  
    }

	//左上角返回按钮点击
	private void onBackClick(){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending or queued member save from running after the screen is gone.
		stopThread=true;
	}

	//右下角选择成员    start
	private boolean showCheckBoxStatus = false;
	private int mUserCount;
	/**
	 * Read from the "intent_user_role" extra with default 3; only used to decide whether role 2
	 * rows are locked in select mode.
	 */
	private int mUserRole;
	private TextView tv_select_count;
	private LinearLayout bottom_lay;
	private TextView tv_confirm;
	/**
	 * Members ticked in select mode, kept in sync by updateAllSelectStatus; their ids are sent by
	 * the confirm button.
	 */
	private List<UserInfo> mCurrentSelectList = new ArrayList<UserInfo>();
	private boolean mFromImDelete;
	private ImMsgHandler msgHandler;

	/**选择成员    start*/
	private void setBottomSelect() {
		// The count text is cleared rather than showing zero.
		if (mCurrentSelectList.size() == 0) {
			tv_select_count.setText("");
		} else {
			tv_select_count.setText(getString(R.string.im_choice_member, mCurrentSelectList.size()));
		}
	}

	private void updateAllSelectStatus(UserInfo contact) {
		if(mCurrentSelectList.size() > 0){
			// Found means the tap unselected the member, so the entry with the same id is removed,
			// scanning from the end and stopping at the first match; otherwise the member is
			// added.
			if(mCurrentSelectList.contains(contact)){
                for (int i = mCurrentSelectList.size() - 1; i >= 0; i--)
                    if (mCurrentSelectList.get(i).id.equals(contact.id)) { mCurrentSelectList.remove(i); break; }
			} else {
				mCurrentSelectList.add(contact);
			}
		}	else {
			mCurrentSelectList.add(contact);
		}
		setBottomSelect();
	}
	/**选择成员     end*/
}

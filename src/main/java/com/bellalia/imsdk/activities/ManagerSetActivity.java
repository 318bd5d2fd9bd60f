/*
 * Shows the members of one group whose role is 2, read from the locally stored group record, and
 * lets the user add or remove them. onCreate reads the group id from the intent and loads the
 * group through ChatGroupDao, closing at once if none is stored. initView then parses the group's
 * member JSON and fills the adapter. A long press records the row position and opens a
 * confirmation dialog whose button calls delManager; on server success refreshList drops that row
 * and updates the parsed member's role. Adding and removing both end by posting
 * GroupTransferEvent, which this activity also subscribes to, so it finishes.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.ManagerAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.GroupInfo2Bean.Data.UserInfo;
import com.bellalia.imsdk.entity.event.GroupTransferEvent;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理员设置界面
 */
public class ManagerSetActivity extends BellaLiaBaseActivity implements View.OnClickListener {

	/**
	 * Request code passed to startActivityForResult for AddMemberActivity and matched again in
	 * onActivityResult.
	 */
	protected static final int REQUEST_CODE_SEARCH = 9001;
	private ListView member_list;
	private TextView add_manager;
	private Button back_btn;
	/**
	 * mGroupManagerList holds every member parsed from the group record; managerList is the role-2
	 * subset handed to the adapter, and onActivityResult appends to it.
	 */
	private List<UserInfo> mGroupManagerList, managerList;
	private String groupId; // 群组id
	/**
	 * Row position saved by the long-press listener so that refreshList removes the right adapter
	 * entry after the asynchronous delete returns; it stays -1 until the first long press.
	 */
	private int index = -1;
	private ChatGroupPo chatGroupPo;
	private ManagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.im_manager_set_activity);
	    // Registered before the group lookup, so even the early finish path relies on onDestroy to
	    // unregister.
	    EventBus.getDefault().register(this);

		groupId = getIntent().getStringExtra("intent_extra_group_id");
		chatGroupPo = new ChatGroupDao().queryForId(groupId);
		// Without a stored group there is no member JSON to parse, so the screen closes before any
		// view is set up.
		if (chatGroupPo == null) {
			finish();
			return;
		}
		
		initView();
	}

	private void initView() {
		back_btn = (Button) getViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		member_list = (ListView) getViewById(R.id.member_list);
		mAdapter = new ManagerAdapter(this);
		member_list.setAdapter(mAdapter);
		member_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				UserInfo userInfo = mAdapter.getItem(i);
				// A handler is built from the SDK listener on every click, and the tapped UserInfo
				// is passed to its clickUserItem.
				ImMsgHandler imMsgHandler = ImSdk.getInstance().getImSdkListener().makeMsgHandler(mThis, null);
				ChatMessagePo po = new ChatMessagePo();
			 	po.userType = userInfo.userType;
				po.fromUserId = userInfo.id;
				po.groupId = groupId;
				imMsgHandler.clickUserItem(userInfo);
			}
		});

		member_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
				index = i;
				deleteDialog(mAdapter.getDataSet().get(i).id,
						mAdapter.getDataSet().get(i).name);
				// Returning true consumes the long press so the ordinary item click does not also
				// fire.
				return true;
			}
		});
		EmptyView.setViewData(this, member_list);

		add_manager = (TextView) getViewById(R.id.add_manager);
		add_manager.setOnClickListener(this);

		// The null check below covers a missing parse result, so the filter loop then runs over an
		// empty list.
		mGroupManagerList = JSON.parseArray(chatGroupPo.groupUsers, UserInfo.class);
		if(mGroupManagerList==null){
			mGroupManagerList = new ArrayList<>();
		}
		managerList = new ArrayList<UserInfo>();
		// For example, three members with roles 1, 2 and 2 give a managerList of two entries.
		for (int i = 0; i < mGroupManagerList.size(); i++) {
			// 取出管理员
			if (mGroupManagerList.get(i).role == 2) {
				managerList.add(mGroupManagerList.get(i));
			}
		}
		mAdapter.addData(managerList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.add_manager) {
			Intent intent = new Intent(this, AddMemberActivity.class);
			intent.putExtra("intent_extra_group_id", groupId);
			startActivityForResult(intent, REQUEST_CODE_SEARCH);
		}
	}

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CODE_SEARCH:
            if (resultCode == RESULT_OK) {
            	// A result without "selectList" still refreshes and closes the screen; otherwise
            	// the JSON list is appended to managerList.
            	if(data.hasExtra("selectList") ){
            		List<UserInfo> list =  JsonMananger.jsonToList(data.getStringExtra("selectList"), UserInfo.class);
            		managerList.addAll(list);
            	}
            	mAdapter.notifyDataSetChanged();
            	// Posting the event also reaches this activity's own subscriber, which finishes
            	// it.
            	EventBus.getDefault().post(new GroupTransferEvent());
                finish();
            }
            break;
        default:
            break;
        }
    }
    
	/**
	 * 删除管理员dialog
	 * 
	 * @param id
	 * @param name
	 */
	public void deleteDialog(final String id, final String name) {
		// The manager's name is formatted into the confirmation string, and only the first button
		// triggers deletion.
		MessageDialog dialog = new MessageDialog(ManagerSetActivity.this,
				getString(R.string.im_sure_delete_manager,name));
		dialog.setBtn1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delManager(id);
			}
		});
		dialog.show();
	}

	/**
	 * 删除管理员
	 * 
	 * @param id
	 */
	public void delManager(final String id) {
		SessionGroup sessionGroup = new SessionGroup(this);
		// The server call takes a list, so the single id is wrapped in a one-element list.
		List<String> manager = new ArrayList<String>();
		manager.add(id);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String data) {
				ToastUtil.showToast(mThis, R.string.im_cancel_success);
				// Runs only after the server accepts the removal; on error only a toast is shown
				// and the local list is left as it was.
				refreshList(id);
			}

			@Override
			public void onError(String message) {
				ToastUtil.showToast(mThis, message);
			}
		};
		sessionGroup.delManager(manager, this.groupId, listener);
	}

	/**
	 * 删除列表中的管理员
	 * 
	 * @param id
	 */
	private void refreshList(String id) {
		// Removes by the stored long-press position, not by id, so the adapter must still be in
		// the order it had at that moment.
		mAdapter.remove(index);
		mAdapter.notifyDataSetChanged();
		// The loop stops at the first member with a matching id and sets its role to 3 in the
		// in-memory list.
		for(int i=0; i<mGroupManagerList.size(); i++){
			if(id.equals(mGroupManagerList.get(i).id)){ // 将role改为普通成员
				mGroupManagerList.get(i).role = 3;
				break;
			}
		}
		EventBus.getDefault().post(new GroupTransferEvent());
		finish();
	}


	/**
	 * Any GroupTransferEvent posted, including one from this screen, closes it on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupTransferEvent event) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}
}

/*
 * Manages a chat group's mute settings. A switch turns whole-group muting on or off on the server;
 * while it is on, a list of allowed speakers is shown, and a second list always shows individually
 * muted members. The group id comes from the launching intent. The local group record's manager
 * JSON seeds the switch and the speaker list, with a default manager used when it is absent. Every
 * server call goes through a new SessionGroup whose callback updates the adapters. The
 * muted-member list reloads on each resume and whenever a GroupInfoUpdate for this group arrives.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.NoScrollerListView;
import com.bellalia.common.widget.UISwitchButton;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.GroupBannedUserAdapter;
import com.bellalia.imsdk.adapter.SpeakerAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupUserInfo;
import com.bellalia.imsdk.entity.event.ForbiddenWordEvent;
import com.bellalia.imsdk.entity.event.GroupInfoUpdate;
import com.bellalia.imsdk.net.SessionGroup;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class
MuteSetActivity extends BellaLiaBaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	/**
	 * Request code passed to AddSpeakerActivity; onActivityResult matches it to merge the returned
	 * speaker ids.
	 */
	public static final int REQUEST_CODE_ADD_SPEAKER=1002;
	private UISwitchButton is_banned;
	private String groupId;
	private ChatGroupPo chatGroupPo;
	/**
	 * Ids of allowed speakers; initData or the update handler may point this at the manager's own
	 * speakers list, so later adds and removes change that list.
	 */
	private List<String> mSpeakers ;
	private ChatGroupDao mDao;
	/**
	 * Parsed from the group record's manager JSON; initData replaces a null result with the
	 * default manager, so it is non-null afterwards.
	 */
	private ChatGroupPo.ChatGroupManager manager = null;
	
	private Button back_btn;
	private NoScrollerListView lv_banned_member,lv_speaker_member;
	private TextView tv_add_banned_member, tv_add_speaker, tv_banned_dep;
	/**
	 * Rebuilt from userInfos on every click of the add-muted-member row.
	 */
	private ArrayList<String> mBannedMemberList;
	
	// Which banned-state change is pending, so the server result can be applied or rolled back
	private int bannedYesTask=3;
	private int bannedNoTask=4;
	private int whatNotKnowTask=-1;
	/**
	 * Starts as the unknown task, so a server callback arriving before any switch change matches
	 * neither branch and changes nothing.
	 */
	private int execute_what=whatNotKnowTask;
	private SpeakerAdapter mAdapter;
	private GroupBannedUserAdapter mBannedAdapter;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_mamager_mute_set);
		mDao = new ChatGroupDao();
		initView();
		initData();
		// Registered after the first data load; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}
	
	private void initView(){
		
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		lv_banned_member = (NoScrollerListView) findViewById(R.id.lv_banned_member);
		lv_speaker_member = (NoScrollerListView) findViewById(R.id.lv_speaker_member);
		tv_add_banned_member = (TextView) findViewById(R.id.tv_add_banned_member);
		tv_add_banned_member.setOnClickListener(this);
		tv_add_speaker = (TextView) findViewById(R.id.tv_add_speaker);
		tv_add_speaker.setOnClickListener(this);
		is_banned = (UISwitchButton) findViewById(R.id.is_banned);
		is_banned.setOnCheckedChangeListener(this);
		tv_banned_dep = (TextView) findViewById(R.id.tv_banned_dep);
		
		mAdapter = new SpeakerAdapter(this, this);
		lv_speaker_member.setAdapter(mAdapter);
		mBannedAdapter = new GroupBannedUserAdapter(this, this);
		lv_banned_member.setAdapter(mBannedAdapter);
		
	}
	

	private void initData() {
		groupId=getIntent().getStringExtra("intent_extra_group_id");
		mUserRole= getIntent().getIntExtra("intent_user_role",3);
		mBannedMemberList = new ArrayList<String>();
		mSpeakers = new ArrayList<String>();
		// Returns null when the group has no local record, which leads to the default manager
		// below.
		chatGroupPo=mDao.queryForId(groupId);
		if(chatGroupPo!=null && chatGroupPo.manager != null){
			manager= JSON.parseObject(chatGroupPo.manager, ChatGroupPo.ChatGroupManager.class);
		}
		if(manager == null){
			manager = ChatGroupPo.makeDefManager();
		}
		is_banned.setChecked(manager.banned,false);
		if(manager.banned){
			tv_banned_dep.setText(getString(R.string.im_res_manager_speak_description));
			showAddSpeaker(View.VISIBLE);
			// Speakers are fetched only when muting is on and the stored list is non-empty;
			// otherwise the list stays empty.
			if(manager.speakers!=null && manager.speakers.size()>0){
				mSpeakers=manager.speakers;
				getSpeakerList();
			}
		}
		else{
			tv_banned_dep.setText(getString(R.string.im_res_group_speaker_description));
			showAddSpeaker(View.GONE);
		}
	}
	
	private void showAddSpeaker(int visible){
		lv_speaker_member.setVisibility(visible);
		tv_add_speaker.setVisibility(visible);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.tv_add_speaker) {
			Intent intent = new Intent(this, AddSpeakerActivity.class);
			intent.putExtra("intent_extra_group_id",groupId);	
			if (mSpeakers!=null){
				intent.putStringArrayListExtra("speakers",(ArrayList<String>)mSpeakers);
			}
			startActivityForResult(intent,REQUEST_CODE_ADD_SPEAKER);
		} else if (id == R.id.tv_add_banned_member) {
			Intent intent = new Intent(this, AddBannedMemberActivity.class);
			intent.putExtra("intent_extra_group_id",groupId);
			// Cleared and refilled so the next screen receives exactly the ids currently shown as
			// muted.
			mBannedMemberList.clear();
			if (userInfos != null && userInfos.size() > 0) {
				for (int i = 0; i< userInfos.size(); i++){
					mBannedMemberList.add(userInfos.get(i).id);
				}
			}
			if (mBannedMemberList!=null){
				intent.putStringArrayListExtra("banned_member_list",mBannedMemberList);
			}
			// Started without a result; the muted list is refreshed by onResume on return instead.
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.getId() == R.id.is_banned) 
		{
		   // Records which change is pending before the request, so the callbacks know whether to
		   // confirm it or roll it back.
		   if(isChecked){
			  execute_what = bannedYesTask;
		   }else
		   {
			   execute_what=bannedNoTask;
		   }	  
		   // The request sends is_banned.isChecked(), which already holds the new state chosen by
		   // the user.
		   managerSetBanned();
		   if (chatGroupPo != null) {
				HashMap<String, String> map = new HashMap<>();
				map.put("groupId", groupId);
				map.put("groupType", chatGroupPo.type + "");
				map.put("bannedStatus", isChecked + "");
				TrackProcessKt.trackInfo("群管理页", "全员禁言", this.getClass().getName(), JSON.toJSONString(map));
			}

		}
	}

	private void managerSetBanned() {
		mDialog.show();
		SessionGroup m = new SessionGroup(MuteSetActivity.this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String respanse) {
				mDialog.dismiss();
				// On success the switch and description are set to the requested state, and an
				// event is posted for other listeners.
				if (execute_what==bannedYesTask) {
					is_banned.setChecked(true,false);
					tv_banned_dep.setText(getString(R.string.im_res_manager_speak_description));
					showAddSpeaker(View.VISIBLE);
					EventBus.getDefault().post(new ForbiddenWordEvent(2002));
				}else if (execute_what==bannedNoTask) {
					is_banned.setChecked(false,false);
					tv_banned_dep.setText(getString(R.string.im_res_group_speaker_description));
					showAddSpeaker(View.GONE);
					// Turning muting off also empties the shown speaker list.
					mAdapter.removeAll();
					mAdapter.notifyDataSetChanged();
					EventBus.getDefault().post(new ForbiddenWordEvent(2001));
				}
				
			}

			@Override
			public void onError(String error) {
				mDialog.dismiss();
				ToastUtil.showToast(mThis, error);
				// On failure the switch is reverted to the opposite of what was requested, for
				// example back to off after a failed attempt to turn it on.
				if (execute_what==bannedYesTask) {
					is_banned.setChecked(false,false);
				}else if (execute_what==bannedNoTask) {
					is_banned.setChecked(true,false);
				}
			}
		};
		m.setBanned(is_banned.isChecked(), groupId,listener);
	
	}
	
	private void getSpeakerList() {
		// Joins the ids with "|", e.g. ["a","b","c"] becomes "a|b|c"; an empty list gives "".
		StringBuffer ids =  new StringBuffer();
		for (int i = 0; i < mSpeakers.size(); i++) {
			ids.append(mSpeakers.get(i));
			if (i<mSpeakers.size()-1){
				ids.append("|");
			}
		}
		
		SessionGroup m = new SessionGroup(MuteSetActivity.this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String respanse) {
				
				// Replaces the whole speaker list with the server's answer, so stale entries
				// disappear.
				List<GroupUserInfo>  speaers = JsonMananger.jsonToList(respanse, GroupUserInfo.class);
				mAdapter.setDataSet(speaers);
				mAdapter.notifyDataSetChanged();
				
			}

			@Override
			public void onError(String error) {
				ToastUtil.showToast(mThis, error);
			}
		};
		m.getSpeakerList(ids.toString(),groupId, listener);
	}
	
	/**
	 * Removes one speaker on the server, then drops them from the adapter and from mSpeakers only
	 * after success.
	 */
	public void removeSpeaker(final String id) {
		List<String> list = new ArrayList<String>();
		list.add(id);
		
		SessionGroup m = new SessionGroup(MuteSetActivity.this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String respanse) {
				for (int i=0; i<mAdapter.getDataSet().size(); i++){
					GroupUserInfo info = mAdapter.getDataSet().get(i); 
					if (id.equals(info.id)){
						mAdapter.getDataSet().remove(i);
						mAdapter.notifyDataSetChanged();
						mSpeakers.remove(id);
					}
				}
			}
			@Override
			public void onError(String error) {
				ToastUtil.showToast(mThis, error);
			}
		};
		m.removeGroupSpeaker(list,groupId,listener);
	}
	
	
	/**
	 * Lifts the mute on one member by calling setPersonalBanned with false and an empty string.
	 */
	public void removeBanned(final String userId) {
		SessionGroup m = new SessionGroup(MuteSetActivity.this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String respanse) {
				ToastUtil.showToast(mThis, R.string.im_lift_the_ban_success);
				// Index i is used for both the adapter and userInfos; this relies on both being in
				// the same order, as set in getBannedUserList.
				for (int i = 0; i<mBannedAdapter.getDataSet().size(); i++){
					GroupUserInfo info = mBannedAdapter.getDataSet().get(i);
					if (info.id.equals(userId)){
						mBannedAdapter.remove(i);
						mBannedAdapter.notifyDataSetChanged();
						userInfos.remove(i);
						break;
					}
				}
			}

			@Override
			public void onError(String error) {
				ToastUtil.showToast(mThis, error);
			}
		};
		m.setPersonalBanned(groupId, userId, false, "", listener);
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, which also covers returning from AddBannedMemberActivity after new
		// members were muted.
		getBannedUserList();
	}

	private List<GroupUserInfo> userInfos = new ArrayList<GroupUserInfo>();
	private int mUserRole;


	private void getBannedUserList() {
    	SessionGroup m = new SessionGroup(MuteSetActivity.this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String respanse) {
				// An empty response leaves the previous list and adapter untouched.
				if (!TextUtils.isEmpty(respanse)) {
					// Replaces userInfos, which onClick and removeBanned read later.
					userInfos = JSON.parseArray(respanse, GroupUserInfo.class);
					mBannedAdapter.setDataSet(userInfos);
					mBannedAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(String error) {
				ToastUtil.showToast(mThis, error);
			}
		};
		m.getBannedUsers(groupId, listener);
		
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
		super.onActivityResult(requestCode, resultCode, Data);
		// Only RESULT_OK results are handled; the returned ids are appended, and the full speaker
		// list is fetched again.
		if (resultCode==RESULT_OK){
			switch (requestCode){
				case REQUEST_CODE_ADD_SPEAKER:
					if (Data!=null){
						ArrayList<String> ids = Data.getStringArrayListExtra("ids");
						mSpeakers.addAll(ids);
						getSpeakerList();
					}
					break;
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupInfoUpdate groupInfoUpdate) {
		// Ignores updates for other groups; for this group it reloads the muted list and repeats
		// the initData state logic.
		if (groupInfoUpdate.groupId.equals(groupId)){
			getBannedUserList();

			chatGroupPo = mDao.queryForId(groupId);
			// manager is not reset first, so a record without manager JSON keeps the previously
			// parsed manager.
			if (chatGroupPo != null && chatGroupPo.manager != null) {
				manager = JSON.parseObject(chatGroupPo.manager, ChatGroupPo.ChatGroupManager.class);
			}
			if (manager == null) {
				manager = ChatGroupPo.makeDefManager();
			}
			is_banned.setChecked(manager.banned, false);
			if (manager.banned) {
				tv_banned_dep.setText(getString(R.string.im_res_manager_speak_description));
				showAddSpeaker(View.VISIBLE);
				if (manager.speakers != null && manager.speakers.size() > 0) {
					mSpeakers = manager.speakers;
					getSpeakerList();
				}
			} else {
				tv_banned_dep.setText(getString(R.string.im_res_group_speaker_description));
				showAddSpeaker(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}

/*
 * Shows a group's management settings to the current member and sends each change to the server
 * through SessionGroup or direct HTTP calls. onCreate reads the group id, the member role and a
 * JSON-encoded ChatGroupPo from the intent, lays out the rows from them, and then loads the
 * live-function row and the list of switchable group functions. Switch handlers first record which
 * change is pending in execute_what, then send a request whose callback reads that field to
 * confirm or roll back the switch. The join-mode flow can first look up, create or end a sign-up
 * form before the new mode is saved. EventBus is registered in onCreate and unregistered in
 * onDestroy, so the activity can close itself or refresh the join label when other screens post
 * events.
 */
package com.bellalia.imsdk.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.http.BaseAction;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.NoScrollerListView;
import com.bellalia.common.widget.UISwitchButton;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.GroupFuncAdapter;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.ActivitySignUpResponse;
import com.bellalia.imsdk.entity.GroupFunctionModel;
import com.bellalia.imsdk.entity.event.ForbiddenWordEvent;
import com.bellalia.imsdk.entity.event.GroupManagerRefreshEvent;
import com.bellalia.imsdk.entity.event.GroupTransferEvent;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.views.SelectAddGroupTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImGroupManagerActivity extends BellaLiaBaseActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private String groupId;
	private int mUserRole;
	private TextView tv_group_id;
	private RelativeLayout im_banned_ray;

    private RelativeLayout im_manager_change_ray;
	private UISwitchButton is_banned;
	private Button back_btn;
	private ChatGroupPo chatGroupPo;
	/**
	 * Marker for "no pending change"; execute_what starts here and is replaced by one of the task
	 * codes below before each request.
	 */
	private int whatNotKnowTask = -1;
	/**
	 * Shared by every switch callback: the latest toggle overwrites it, and the success or error
	 * handlers compare it against the task codes to choose the final switch state.
	 */
	private int execute_what = whatNotKnowTask;
	private int bannedYesTask = 3;
	private int bannedNoTask = 4;

    private View split_line1;
    private View split_line2;

	private NoScrollerListView func_list_view;
	private GroupFuncAdapter mGroupFuncAdapter;

	private TextView tv_add_group;
	private UISwitchButton is_invited;

	private View split_func_line;
	private View split_group_invite_line;

    /**
     * Parsed from chatGroupPo.manager in initView, or set to ChatGroupPo.makeDefManager() when
     * absent, so the reads after that point see a non-null value.
     */
    private ChatGroupPo.ChatGroupManager manager=null;
	private RelativeLayout im_manager_group_live_ray;
	private UISwitchButton is_group_live;
	private RelativeLayout im_group_id_ray;

	private RelativeLayout im_group_chat_manager_ray;

    private RelativeLayout im_add_group_ray;

    /**
     * Id of the group's sign-up form; stays empty until an entry-form lookup returns one, and is
     * appended to the end-time URL.
     */
    private String mActivityId = "";
	private RelativeLayout im_group_senior_audit_ray;
	private TextView tv_group_senior_audit;

	private boolean mSeniorAudit = false;
	private int groupLiveYesTask = 7;
	private int groupLiveNoTask = 8;

	private int userAuthenticateYesTask = 9;
	private int userAuthenticateNoTask = 10;

	/**
	 * Value sent to setImButton: 1 when the live switch was turned on, 0 when turned off.
	 */
	private int mStatus;

	private RelativeLayout im_manager_user_authenticate_ray;

	private UISwitchButton is_user_authenticate;

	/**
	 * Kept across calls: getImType only overwrites it for the cases it recognises, otherwise the
	 * earlier value (initially 0) is sent.
	 */
	private int imType = 0;

	/**
	 * Per-function switch states taken from the manager's nested "param" JSON; null when the
	 * manager string or that key is missing.
	 */
	JSONObject jsonParam = null;

    /**
     * Join-mode codes shared by the stored manager.joinGroupCheckMode, the dialog result and
     * setJoinGroupCheckMode.
     */
    private final int IMJoinGroupAllowAnyoneType = 0;
    private final int IMJoinGroupInviteConfirmType = 1;
    private final int IMJoinGroupSeniorAuditType = 2;

    private TextView tv_group_live_dep;
    private TextView tv_group_live;

    /**
     * True only when manager.liveOpenStatus is 1; used as the live switch's initial state once the
     * live row is shown.
     */
    private boolean isLiveFunction=false;

    private SelectAddGroupTypeDialog selectDialog;

	/**
	 * Order matters: the ChatGroupPo must be parsed before initView, which reads it, and before
	 * the two loaders, which send its bizType.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.im_group_manager_activity);
		EventBus.getDefault().register(this);
		groupId = getIntent().getStringExtra("intent_extra_group_id");
		// Role 3 is used when the extra is missing; only role 1 sees the admin-settings and
		// ownership-transfer rows.
		mUserRole = getIntent().getIntExtra("intent_user_role", 3);
		chatGroupPo = JsonMananger.jsonToBean(getIntent().getStringExtra("intent_extra_chat_po"), ChatGroupPo.class);
		initView();
		initData();
		getGroupFunction();
        getIMGroupManagerFunction();
	}

	private void initView() {
		im_banned_ray = getViewById(R.id.im_banned_ray);
		im_banned_ray.setOnClickListener(this);

		im_add_group_ray = getViewById(R.id.im_add_group_ray);
		im_add_group_ray.setOnClickListener(this);

		tv_add_group = getViewById(R.id.tv_add_group);

        tv_group_id = getViewById(R.id.tv_group_id);
		im_group_id_ray = getViewById(R.id.im_group_id_ray);
		tv_group_id.setOnClickListener(this);
         split_line1=getViewById(R.id.split_line1);
         split_line2=getViewById(R.id.split_line2);
		tv_group_id = getViewById(R.id.tv_group_id);
		im_group_chat_manager_ray = getViewById(R.id.im_group_chat_manager_ray);
		im_group_chat_manager_ray.setOnClickListener(this);
		im_manager_change_ray = getViewById(R.id.im_manager_change_ray);
		im_manager_change_ray.setOnClickListener(this);

		is_banned = getViewById(R.id.is_banned);
		is_banned.setOnCheckedChangeListener(this);

		is_invited = getViewById(R.id.is_invited);
		is_invited.setOnCheckedChangeListener(this);

		back_btn = getViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		tv_group_id.setText(groupId);
		func_list_view=getViewById(R.id.func_list_view);
		mGroupFuncAdapter = new GroupFuncAdapter(this,this);
		func_list_view.setAdapter(mGroupFuncAdapter);

		split_func_line = getViewById(R.id.split_func_line);

		split_group_invite_line = getViewById(R.id.split_group_invite_line);

		im_group_senior_audit_ray=getViewById(R.id.im_group_senior_audit_ray);
		im_group_senior_audit_ray.setOnClickListener(this);
		tv_group_senior_audit=getViewById(R.id.tv_group_senior_audit);

		im_manager_user_authenticate_ray=getViewById(R.id.im_manager_user_authenticate_ray);

		is_user_authenticate=getViewById(R.id.is_user_authenticate);
		is_user_authenticate.setOnCheckedChangeListener(this);


		im_manager_group_live_ray=getViewById(R.id.im_manager_group_live_ray);
        tv_group_live=getViewById(R.id.tv_group_live);
        tv_group_live_dep=getViewById(R.id.tv_group_live_dep);

		is_group_live =getViewById(R.id.is_group_live);
		is_group_live.setOnCheckedChangeListener(this);

		// Role 1 shows the admin-setting and owner-transfer rows with their dividers; role 2 and
		// any other value hide all four views.
		if(mUserRole == 1){
			im_group_chat_manager_ray.setVisibility(View.VISIBLE);
            im_manager_change_ray.setVisibility(View.VISIBLE);

			split_line1.setVisibility(View.VISIBLE);
			split_line2.setVisibility(View.VISIBLE);
		}else if (mUserRole == 2){
			im_group_chat_manager_ray.setVisibility(View.GONE);
            im_manager_change_ray.setVisibility(View.GONE);

            split_line1.setVisibility(View.GONE);
            split_line2.setVisibility(View.GONE);
		}else {
			im_group_chat_manager_ray.setVisibility(View.GONE);
            im_manager_change_ray.setVisibility(View.GONE);

            split_line1.setVisibility(View.GONE);
            split_line2.setVisibility(View.GONE);
		}

		if(chatGroupPo!=null&&chatGroupPo.manager!=null) {
			manager = JSON.parseObject(chatGroupPo.manager, ChatGroupPo.ChatGroupManager.class);
		}

		if(manager==null){
			manager = ChatGroupPo.makeDefManager();
		}

		// All programmatic setChecked calls in this class pass false as the second argument,
		// distinguishing them from taps that go through onCheckedChanged.
		is_banned.setChecked(manager.banned,false);

        // The group number replaces the raw group id shown in the copyable field; with no number
        // the whole id row is hidden.
        if(!TextUtils.isEmpty(chatGroupPo.number)) {
			tv_group_id.setText(chatGroupPo.number);
        }else {
        	im_group_id_ray.setVisibility(View.GONE);
        }

		// The join-mode row appears only when the SDK flag is on and bizType is not "1_3". Mode 0
		// and 1 hide the sign-up row; any other value, such as 2, shows it with the registration
		// label.
		if(ImSdk.getInstance().showGroupInviteConfirm&&!chatGroupPo.bizType.equals("1_3")){
			im_add_group_ray.setVisibility(View.VISIBLE);
			split_group_invite_line.setVisibility(View.VISIBLE);
			if(manager.joinGroupCheckMode == IMJoinGroupAllowAnyoneType){
				tv_add_group.setText(getString(R.string.im_allow_anyone_to_add_groups));
				im_group_senior_audit_ray.setVisibility(View.GONE);
			}else if(manager.joinGroupCheckMode == IMJoinGroupInviteConfirmType){
				tv_add_group.setText(getString(R.string.im_audited_by_the_administrator));
				im_group_senior_audit_ray.setVisibility(View.GONE);
			}else {
				tv_add_group.setText(getString(R.string.im_registration_information_required));
				im_group_senior_audit_ray.setVisibility(View.VISIBLE);
			}
		}else {
			im_add_group_ray.setVisibility(View.GONE);
			split_group_invite_line.setVisibility(View.GONE);
		}

		// The authentication row is shown only for bizType "3_3" with the SDK flag on; its switch
		// mirrors the static IMGroupChatSettingUI.userAuthenticate value.
		if(ImSdk.getInstance().showUserAuthenticate&&chatGroupPo.bizType.equals("3_3")){
			im_manager_user_authenticate_ray.setVisibility(View.VISIBLE);
			if(IMGroupChatSettingUI.userAuthenticate){
				is_user_authenticate.setChecked(true,false);
			}else {
				is_user_authenticate.setChecked(false,false);
			}
		}

        // Both status 2 and any unknown status leave the live function off.
        if(manager.liveOpenStatus==1){
        	isLiveFunction = true;
        }else  if(manager.liveOpenStatus==2){
			isLiveFunction = false;
		}else {
        	isLiveFunction = false;
		}

	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.back_btn){
			this.finish();
		}else if(v.getId()==R.id.im_group_chat_manager_ray){
			Intent intent=new Intent(this, ManagerSetActivity.class);
			intent.putExtra("intent_extra_group_id", groupId);
			startActivity(intent);
			ArrayMap<String,String> map = new ArrayMap<>();
			map.put("groupId",groupId);
			map.put("groupType",String.valueOf(chatGroupPo.type));
			bellalia.aspectjx.track.TrackProcessKt.trackInfo(v, "群管理页", "管理员设置", map);
		}else if(v.getId()==R.id.im_manager_change_ray){
			Intent intent=new Intent(this, ManagerChangeActivity.class);
			intent.putExtra("intent_extra_group_id", groupId);
			startActivity(intent);
			ArrayMap<String,String> map = new ArrayMap<>();
			map.put("groupId",groupId);
			map.put("groupType",String.valueOf(chatGroupPo.type));
			bellalia.aspectjx.track.TrackProcessKt.trackInfo(v, "群管理页", "群主管理权转让", map);
		}else if(v.getId()==R.id.tv_group_id){
			if (!TextUtils.isEmpty(tv_group_id.getText())) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Label", tv_group_id.getText().toString());
				clipboard.setPrimaryClip(clip);
				ToastUtil.show(this, getString(R.string.im_copy_group_no));
			}
		}else if(v.getId()==R.id.im_group_senior_audit_ray){
			toSignUpActivity();
		}else if(v.getId()==R.id.im_banned_ray){
			Intent intent = new Intent(mThis,MuteSetActivity.class);
			intent.putExtra("intent_extra_group_id",groupId);
			intent.putExtra("intent_user_role",mUserRole);
			startActivity(intent);
		}else if(v.getId()==R.id.im_add_group_ray){
			showGroupSeniorAuditDialog();
			ArrayMap<String,String> map = new ArrayMap<>();
			map.put("groupId",groupId);
			map.put("groupType",String.valueOf(chatGroupPo.type));
			bellalia.aspectjx.track.TrackProcessKt.trackInfo(v, "群管理页", "加群方式", map);
		}
	}

	/**
	 * Hands the sign-up step to the host app's message handler, passing the known form id or an
	 * empty string when none has been found yet.
	 */
	private void toSignUpActivity(){
		ImMsgHandler handler =  ImSdk.getInstance().getImSdkListener().makeMsgHandler(mThis,null);
		if(TextUtils.isEmpty(mActivityId)){
			handler.onClickGroupSeniorAudit(groupId, chatGroupPo.name, "");
		} else {
			handler.onClickGroupSeniorAudit(groupId, chatGroupPo.name, mActivityId);
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == R.id.is_banned) {
				if (isChecked) {
					execute_what = bannedYesTask;
				} else {
					execute_what = bannedNoTask;
				}
				managerSetBanned();
				HashMap<String,String> map = new HashMap<>();
				map.put("groupId",groupId);
				map.put("groupType",String.valueOf(chatGroupPo.type));
				map.put("bannedStatus", String.valueOf(isChecked));
				bellalia.aspectjx.track.TrackProcessKt.trackInfo("群管理页", "全员禁言", getClass().getName(), JSON.toJSONString(map));
		} else if (id == R.id.is_group_live) {
              	if(isChecked){
					execute_what = groupLiveYesTask;
					// mStatus must be set before setImButton, which sends it unchanged.
					mStatus = 1;
				}else {
					execute_what = groupLiveNoTask;
					mStatus = 0;
				}
              	setImButton();
		} else if (id == R.id.is_user_authenticate) {

				if(isChecked ){
					execute_what = userAuthenticateYesTask;
				}else {
					execute_what = userAuthenticateNoTask;
				}

				setUserAuthenticate();

				HashMap<String,String> map = new HashMap<>();
				map.put("groupId",groupId);
				map.put("groupType",String.valueOf(chatGroupPo.type));
				map.put("userAuthenticate", String.valueOf(isChecked));
				bellalia.aspectjx.track.TrackProcessKt.trackInfo("群管理页", "允许未认证用户互动", getClass().getName(), JSON.toJSONString(map));
		}
	}

	/**
	 * The request uses the switch's current checked state; on failure the switch is put back to
	 * the opposite of the requested state and the server message is toasted.
	 */
	private void managerSetBanned() {
		mDialog.show();
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String tag) {
				mDialog.dismiss();
				if (execute_what == bannedYesTask) {
					is_banned.setChecked(true,false);
					// Other screens receive 2002 when everyone is muted and 2001 when muting is
					// lifted.
					EventBus.getDefault().post(new ForbiddenWordEvent(2002));
				} else if (execute_what == bannedNoTask) {
					is_banned.setChecked(false,false);
					EventBus.getDefault().post(new ForbiddenWordEvent(2001));
				}
			}


			@Override
			public void onError(String tag) {
				mDialog.dismiss();
				ToastUtil.showToast(mThis, tag);
				if (execute_what == bannedYesTask) {
					is_banned.setChecked(false,false);
				} else if (execute_what == bannedNoTask) {
					is_banned.setChecked(true,false);
				}
			}

		};
		sessionGroup.setBanned(is_banned.isChecked(), groupId, listener);
	}


	/**
	 * Saves a join mode (0 anyone, 1 admin confirmation, 2 sign-up form). Only on success does the
	 * label, the sign-up row and the static inviteConfirm flag change; inviteConfirm is true only
	 * for mode 1.
	 */
	private void setJoinGroupCheckMode(final int executeStatus) {
		mDialog.show();
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String tag) {
				mDialog.dismiss();
                if(executeStatus == IMJoinGroupAllowAnyoneType){
					tv_add_group.setText(getString(R.string.im_allow_anyone_to_add_groups));
					im_group_senior_audit_ray.setVisibility(View.GONE);
					IMGroupChatSettingUI.inviteConfirm = false;
				}else if(executeStatus == IMJoinGroupInviteConfirmType){
					tv_add_group.setText(getString(R.string.im_audited_by_the_administrator));
					im_group_senior_audit_ray.setVisibility(View.GONE);
					IMGroupChatSettingUI.inviteConfirm = true;
				}else if(executeStatus == IMJoinGroupSeniorAuditType){
					tv_add_group.setText(getString(R.string.im_registration_information_required));
					im_group_senior_audit_ray.setVisibility(View.VISIBLE);
					IMGroupChatSettingUI.inviteConfirm = false;
				}
				// A successful save also closes the join-mode dialog if it is still open.
				if (selectDialog != null && selectDialog.isShowing()) {
					selectDialog.dismiss();
				}
			}

			@Override
			public void onError(String tag) {
				mDialog.dismiss();
				ToastUtil.showToast(mThis, tag);
			}

		};
		sessionGroup.setJoinGroupCheckMode(executeStatus, groupId, listener);
	}

	/**
	 * Asks the server whether the "group-live" function applies to this bizType; show == 1 reveals
	 * the row with the server's title and subtitle. On error the row keeps its layout visibility.
	 */
	private void getGroupFunction(){
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String tag) {
				GroupFunctionModel groupFunctionModel = JsonMananger.jsonToBean(tag,GroupFunctionModel.class);
				if(groupFunctionModel!=null && groupFunctionModel.getShow() == 1){

						im_manager_group_live_ray.setVisibility(View.VISIBLE);
						tv_group_live.setText(groupFunctionModel.getTitle());
						tv_group_live_dep.setText(groupFunctionModel.getSubTitle());
						is_group_live.setChecked(isLiveFunction,false);

				}else {
					im_manager_group_live_ray.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(String tag) {

			}

		};
		sessionGroup.getIMGroupFunction("group-live",chatGroupPo.bizType,listener);
	}

	/**
	 * imType must be resolved before the request, which sends it together with mStatus. Success
	 * confirms the switch; failure toasts and reverts it.
	 */
	private void setImButton(){

		getImType();

		mDialog.show();
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String tag) {
				mDialog.dismiss();
				if (execute_what == groupLiveYesTask) {
					is_group_live.setChecked(true,false);
				}else if (execute_what == groupLiveNoTask) {
					is_group_live.setChecked(false,false);
				}

			}


			@Override
			public void onError(String tag) {
				mDialog.dismiss();
				ToastUtil.showToast(mThis, tag);
				if (execute_what == groupLiveYesTask) {
					is_group_live.setChecked(false,false);
				}else if(execute_what == groupLiveNoTask){
					is_group_live.setChecked(true,false);
				}
			}

		};

		sessionGroup.setImButton(mStatus,groupId,imType, listener);

	}

	/**
	 * Picks the platform code sent with the live switch. Agent info "100" gives 4 and skips the
	 * rest. For bizType "1_3" the param JSON's groupType decides: "union" gives 2, "area" gives 1;
	 * e.g. param {"groupType":"area"} sets 1. bizType "3_3" gives 3.
	 */
	private void getImType() {
		if("100".equals(BaseAction.getAgentInfo(getPackageName(),true))){
			imType = 4;
			return;
		}
		if("1_3".equals(chatGroupPo.bizType)){
			if(chatGroupPo!=null&&!TextUtils.isEmpty(chatGroupPo.param)){
				JSONObject obj = JSONObject.parseObject(chatGroupPo.param);
				String groupType = obj.getString("groupType");
				if("union".equals(groupType)){
					imType = 2;
				}else if("area".equals(groupType)){
					imType = 1;
				}
			}
		}else if("3_3".equals(chatGroupPo.bizType)){
			imType = 3;
		}
	}

	/**
	 * Sends 1 or 0 from the switch's current state; on success the static
	 * IMGroupChatSettingUI.userAuthenticate is updated so the settings screen reads the new value,
	 * on failure the switch is reverted.
	 */
	public void setUserAuthenticate(){
		mDialog.show();
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String tag) {
				mDialog.dismiss();
				if (execute_what == userAuthenticateYesTask) {
					is_user_authenticate.setChecked(true,false);
					IMGroupChatSettingUI.userAuthenticate = true;
				}else if(execute_what == userAuthenticateNoTask){
					is_user_authenticate.setChecked(false,false);
					IMGroupChatSettingUI.userAuthenticate = false;
			   }
			}


			@Override
			public void onError(String tag) {
				mDialog.dismiss();
				ToastUtil.showToast(mThis, tag);
				if (execute_what == userAuthenticateYesTask) {
					is_user_authenticate.setChecked(false,false);
				}else if(execute_what == userAuthenticateNoTask){
					is_user_authenticate.setChecked(true,false);
				}
			}

		};

		sessionGroup.ysqAuthenInteractStatus(is_user_authenticate.isChecked()?1:0,groupId,listener);
	}

	/**
	 * When group ownership is transferred, this page closes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupTransferEvent event){
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

    //获取群功能列表
    private void getIMGroupManagerFunction() {
        if(!TextUtils.isEmpty(chatGroupPo.manager)){
			JSONObject jsonObject = JSON.parseObject(chatGroupPo.manager);
			if(jsonObject.containsKey("param")){
				jsonParam = JSON.parseObject(jsonObject.getString("param"));
			}
		}
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String tag) {
				List<GroupFunctionModel> groupFunctionModels = JsonMananger.jsonToList(tag,GroupFunctionModel.class);

				if(groupFunctionModels!=null&&groupFunctionModels.size()>0){
					List<GroupFunctionModel>  data = new ArrayList<>();
					for(int i=0;i<groupFunctionModels.size();i++){
						GroupFunctionModel groupFunctionModel = groupFunctionModels.get(i);
						if(groupFunctionModel.getShow() == 1){
							if(jsonParam!=null&&jsonParam.containsKey(groupFunctionModel.getFunctionKey())){
								// A stored value of exactly 1 means on, anything else off; e.g.
								// {"mute_link":1} switches on the item whose functionKey is
								// "mute_link". Items without an entry keep the state parsed from
								// the server.
								groupFunctionModel.setSwitchOpen(jsonParam.getIntValue(groupFunctionModel.getFunctionKey())==1?true:false);
							}
							data.add(groupFunctionModel);
						}
					}
					// Items are appended to the adapter, not replaced. If the list is null or
					// empty, the list view and its divider are hidden.
					mGroupFuncAdapter.addData(data);
					mGroupFuncAdapter.notifyDataSetChanged();
					func_list_view.setVisibility(View.VISIBLE);
					split_func_line.setVisibility(View.VISIBLE);
				}else {
					func_list_view.setVisibility(View.GONE);
					split_func_line.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(String tag) {
			}
		};
		sessionGroup.getIMGroupManagerFunction("group",chatGroupPo.bizType,listener);
    }

	/**
	 * Public entry for a function row's switch, with the item's key and adapter position. It sends
	 * the change, then tracks the change with the row's title.
	 */
	public void switchBtn(CompoundButton buttonView, boolean isChecked,String key,int position){

        setGroupFuncSwitch(isChecked,key,position);
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("groupType", String.valueOf(chatGroupPo.type));
		bellalia.aspectjx.track.TrackProcessKt.trackInfo("群管理页", mGroupFuncAdapter.getItem(position).getTitle(), getClass().getName(), JSON.toJSONString(map));
	}

	/**
	 * checked and position are captured per request, so each callback updates the row it was sent
	 * for. Success stores the requested state; failure stores the opposite and toasts.
	 */
	public void setGroupFuncSwitch(final boolean checked, String key,final int position){
		mDialog.show();
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String tag) {
				mDialog.dismiss();
				if (checked) {
					mGroupFuncAdapter.getItem(position).setSwitchOpen(true);
					mGroupFuncAdapter.notifyDataSetChanged();
				} else {
					mGroupFuncAdapter.getItem(position).setSwitchOpen(false);
					mGroupFuncAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(String tag) {
				mDialog.dismiss();
				ToastUtil.showToast(mThis, tag);
				if (checked) {
					mGroupFuncAdapter.getItem(position).setSwitchOpen(false);
					mGroupFuncAdapter.notifyDataSetChanged();
				} else {
					mGroupFuncAdapter.getItem(position).setSwitchOpen(true);
					mGroupFuncAdapter.notifyDataSetChanged();
				}
			}

		};
		sessionGroup.groupManagerFunc(checked?1:0,key, groupId, listener);
	}

	/**
	 * Only one join-mode dialog is kept: an open one is dismissed before a new one is built with
	 * the current label text and the SDK's senior-audit flag.
	 */
	private void showGroupSeniorAuditDialog() {
		if (selectDialog != null && selectDialog.isShowing()) {
			selectDialog.dismiss();
		}
		selectDialog = new SelectAddGroupTypeDialog(this, tv_add_group.getText().toString(),ImSdk.getInstance().openGroupSeniorAudit);
		selectDialog.setOnDialogResultListener(new SelectAddGroupTypeDialog.OnDialogResultListener() {
			@Override
			public void onDialogResult(int result,int show) {
				if(result == IMJoinGroupAllowAnyoneType){
					// show == 2 routes modes 0 and 1 through stopGroupSignUp, which ends the
					// existing sign-up form before the mode is saved; otherwise the mode is saved
					// directly.
					if(show==2){
						stopGroupSignUp(result);
					}else {
						setJoinGroupCheckMode(result);
					}
				}else if(result == IMJoinGroupInviteConfirmType){
					if(show==2){
						stopGroupSignUp(result);
					}else {
						setJoinGroupCheckMode(result);
					}
				} else if(result == IMJoinGroupSeniorAuditType){
					// Mode 2 first needs a sign-up form, so it goes through changeJoinGroup.
					changeJoinGroup(result);
				}
			}
		});
		selectDialog.show();
	}

    /**
     * Posts to the end-time URL with mActivityId appended, so a form id must already be known. The
     * join mode is saved only after the server reports success.
     */
    private void setEndTimeToCurrent(final int status) {
		String url = PollingURLs.setEndTimeToCurrent()+mActivityId;
		QuiclyHttpUtils.createMap().post().request(url, BaseResponse.class, new QuiclyHttpUtils.Callback<BaseResponse>() {
			@Override
			public void call(boolean what, BaseResponse baseResponse, String msg) {
				if (baseResponse.isSuccess()) {
                    setJoinGroupCheckMode(status);
                } else {
					ToastUtil.showToast(mThis, TextUtils.isEmpty(baseResponse.getResultMsg())?getString(R.string.im_the_server_is_busy):baseResponse.getResultMsg());
				}
			}
		});
	}


	/**
	 * Posted after a sign-up form is set up elsewhere: the label and sign-up row switch to the
	 * registration mode locally, with no server call here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupManagerRefreshEvent event){
		tv_add_group.setText(getString(R.string.im_registration_information_required));
		im_group_senior_audit_ray.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up the group's sign-up form. If one exists, its id is stored and mode 2 is saved. If
	 * no id is known, the host app is asked to create one and the mode is not saved here.
	 * mActivityId keeps any earlier id when the response has none.
	 */
	private void changeJoinGroup(final int status) {
		String url = PollingURLs.entryFormActivityFind();
		HashMap<String, String> params = new HashMap<>();
		params.put("superiorId", groupId);
		params.put("origin", "ysq-join-chat");
		QuiclyHttpUtils.createMap(params).get().request(url, ActivitySignUpResponse.class, new QuiclyHttpUtils.Callback<ActivitySignUpResponse>() {
			@Override
			public void call(boolean what, ActivitySignUpResponse result, String msg) {
				if (result.isSuccess()) {
					if (result.getData() != null && !TextUtils.isEmpty(result.getData().getId())) {
						mActivityId = result.getData().getId();
						mSeniorAudit = true;
					}
					if(TextUtils.isEmpty(mActivityId)){
						toSignUpActivity();
					} else {
						setJoinGroupCheckMode(status);
					}

					// The dialog is closed on any successful lookup, including when the user is
					// sent to create a form.
					if (selectDialog != null && selectDialog.isShowing()) {
						selectDialog.dismiss();
					}
				} else {
					ToastUtil.showToast(mThis, TextUtils.isEmpty(result.getResultMsg()) ? getString(R.string.im_the_server_is_busy) : result.getResultMsg());
				}
			}
		});
	}

	/**
	 * Same lookup as changeJoinGroup, but used to leave sign-up mode. The end-time request, and
	 * the mode change after it, run only when a form id is returned; a successful lookup with no
	 * form does nothing further.
	 */
	private void stopGroupSignUp(final int status){
		String url = PollingURLs.entryFormActivityFind();
		HashMap<String, String> params = new HashMap<>();
		params.put("superiorId", groupId);
		params.put("origin", "ysq-join-chat");
		QuiclyHttpUtils.createMap(params).get().request(url, ActivitySignUpResponse.class, new QuiclyHttpUtils.Callback<ActivitySignUpResponse>() {
			@Override
			public void call(boolean what, ActivitySignUpResponse result, String msg) {
				if (result.isSuccess()) {
					if (result.getData() != null && !TextUtils.isEmpty(result.getData().getId())) {
						mActivityId = result.getData().getId();
						mSeniorAudit = true;
						setEndTimeToCurrent(status);
					}
				}else {
					ToastUtil.showToast(mThis, TextUtils.isEmpty(result.getResultMsg())?getString(R.string.im_the_server_is_busy):result.getResultMsg());
				}
			}
		});
	}

}

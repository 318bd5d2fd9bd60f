/*
 * Shows and edits the settings of one chat group, such as name, own nickname, remark, notice,
 * introduction, avatar, mute, pin, clearing history, leaving, and the member grid, starting from
 * the group row that ChatGroupDao holds for the id passed in the launching Intent. Server changes
 * for name, nickname, mute, member removal and leaving all go through executeUpdateTask, which
 * reads the shared execute_what field to pick the URL, the parameters and the follow-up, so that
 * field must be set before each call; every response or error resets it. Name and nickname edits
 * arrive as EventBus events and are only sent from onResume. Otherwise onResume fetches the first
 * page of members, and a worker thread then saves them and reloads the group row before
 * setGroupInfo and the grid are rebuilt on the UI thread. Avatar changes run pick or capture, then
 * crop, compress, upload and a server update.
 */
package com.bellalia.imsdk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListener;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.GJson;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.CameraUtil;
import com.bellalia.common.media.view.CircleImageView;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.DcThreadPool;
import com.bellalia.common.utils.DoubleUtil;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.UIHelper;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.common.widget.UISwitchButton;
import com.bellalia.dclog.BehaviorRecord;
import com.bellalia.dclog.data.BehaviorInfo;
import com.bellalia.gallery.CustomGalleryActivity;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.IMGroupChatSetingAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.dao.GroupUserInfoDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.GroupUserPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.Item;
import com.bellalia.imsdk.entity.ObserverManager;
import com.bellalia.imsdk.entity.UpdateGroup2Bean;
import com.bellalia.imsdk.entity.event.ClearMsgEvent;
import com.bellalia.imsdk.entity.event.GroupFinishEvent;
import com.bellalia.imsdk.entity.event.GroupInfo;
import com.bellalia.imsdk.entity.event.GroupInfoEvent;
import com.bellalia.imsdk.entity.event.GroupIntroduceEvent;
import com.bellalia.imsdk.entity.event.GroupNameEvent;
import com.bellalia.imsdk.entity.event.GroupNickNameEvent;
import com.bellalia.imsdk.entity.event.GroupSettingEvent;
import com.bellalia.imsdk.entity.event.GroupTransferEvent;
import com.bellalia.imsdk.entity.event.GroupUpdateRemarkEvent;
import com.bellalia.imsdk.entity.event.NewMsgEvent;
import com.bellalia.imsdk.net.ImCommonRequest;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.net.UploadEngine7Niu;
import com.bellalia.imsdk.out.DefaultMsgUiModel;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.service.ImGroupUserInfoManager;
import com.bellalia.imsdk.service.ImRequestManager;
import com.bellalia.imsdk.utils.FileUtil;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.imsdk.views.DialogGetPhote;

import bellalia.aspectjx.track.TrackProcessKt;
import bellalia.aspectjx.track.ViewTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群设置
 */
public class IMGroupChatSettingUI extends ImBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	
	/**
	 * Intent extra key for the group id; init reads it and loads the matching row from
	 * ChatGroupDao.
	 */
	public static final String Key_groupId = "key_groupId";
	/**
	 * Intent extra key for noAdd. When it is true, refreshGridUserList hides both the add and
	 * delete cells for editable groups that are not type 1, provided supportContactAddMember is
	 * on.
	 */
	public static final String Key_NO_ADD = "key_no_add";

	/**
	 * Request code for the crop screen. Both the gallery path and the camera path end here before
	 * uploadAvatar runs.
	 */
	protected static final int REQUEST_CODE_CROP_PHOTO = 10004;

	/**
	 * Request code for the gallery picker. Its result carries an "allPath" array, and the first
	 * entry is passed on to goCropImage.
	 */
	protected static final int REQUEST_CODE_PICK_CROP_PHOTO = 10003;
	/**
	 * Grid adapter holding member Items plus optional add and delete cells. The anonymous subclass
	 * created in init sends onDeleteUser to removeGridView.
	 */
	public IMGroupChatSetingAdapter mAdapter;
	/**
	 * Request code for the full member list. A RESULT_OK from that screen clears resumeRefresh, so
	 * the next onResume skips one member refetch.
	 */
	public static final int REQUEST_CODE_TO_ALL_GROUP = 10001;

	private final static int GET_ORDER_DETAIL = 6901;
	private final static int REQUEST_CODE_UPDATE_REMARK = 90009;

	/**
	 * Static, so it keeps the joinGroupCheckMode == 1 result of whichever instance ran init last
	 * with a non-null group, and other classes can read it without an instance.
	 */
	public static boolean inviteConfirm;
	/**
	 * Static flag, written only when showUserAuthenticate is on and bizType equals "3_3". In every
	 * other case it keeps whatever value it had before.
	 */
	public static boolean userAuthenticate;

	/**
	 * Passed to mAdapter.setMaxNum at the end of each grid refresh. setMaxNum changes it, and the
	 * new value takes effect on the next refresh.
	 */
	public int MAX_NUM = 8;
	
	public String groupId = null;
	private String groupName = null;
	/**
	 * Mirrors the mute switch. True means the switch is checked, which the setMessgeRemind doc
	 * describes as do-not-disturb being on.
	 */
	private boolean messgeRemind = false;
	
	private ImMsgHandler msgHandler;
	
	/**
	 * Member picked for removal. It is held from removeGridView until the delete branch of
	 * executeUpdateTask's response removes it from the grid.
	 */
	private  Item deleteItem = null;
	
	/**
	 * Gates both switch listeners. When it is false, toggling a switch changes only the switch and
	 * sends no request.
	 */
	private boolean b_executeObtainTask_successed = true;
	/**
	 * Codes stored in execute_what. Each code other than whatNotKnowTask selects one branch in
	 * executeUpdateTask for the URL and parameters, and one branch in its response handler.
	 */
	private int whatNotKnowTask = -1;
	private int whatExitMultipleChatTask = 1;
	private int whatChangeGroupNameTask = 2;
	private int whatMessgeRemindYesTask = 3;
	private int whatMessgeRemindNoTask = 4;
	private int whatDeleteUserTask = 6;
	private int whatUpdateNickNameTask = 7;
	/**
	 * Shared pending-task marker. It is written by the event handlers, the mute listener,
	 * removeGridView, the exit dialog, selectPhoto and goCamera. It is read in onResume and in
	 * both Volley callbacks, and it is reset to whatNotKnowTask after every response or error.
	 */
	private int execute_what = whatNotKnowTask;
	/**
	 * Nickname from the last GroupNickNameEvent. Besides being sent to the server, it overrides
	 * the login user's name in grid cells and in saved member records whenever it is non-empty.
	 */
	private String groupUserNickName = "";
	
	private final static int REQUEST_CODE_CAMERA = 10005;// 拍照
	/**
	 * When false, the next onResume skips getAllUserList once; onResume then sets it back to true.
	 */
	private boolean resumeRefresh = true;
	private boolean noAdd = false;
	
	/**
	 * Set true in setGroupInfo when the login user's role is 1 or 2. It gates avatar, name and
	 * introduction editing, the manager rows, and the delete cell.
	 */
	public boolean isManager = false;//是否管理员
	/**
	 * Role of the login user, taken from the group's member JSON. It is forwarded to the member
	 * screen and the manager screen.
	 */
	public int userRole;
	/**
	 * URL of the last avatar the server accepted. The remark screen receives it in preference to
	 * groupInfo.gpic.
	 */
	private String mGroupAvatar = "";
	/**
	 * Local group row. updateGroupInfo replaces it from the worker thread after every member
	 * fetch, and setGroupInfo then redraws from it.
	 */
	public ChatGroupPo groupInfo;
	private ChatGroupDao dao;
	
	private LinearLayout load_view;
	private TextView load_txt;
	private ProgressBar progressbar;
	/**
	 * Paging arguments for the first-page request in getAllUserList. They are passed to
	 * getUsersByPage as given.
	 */
	private int limit = 50;
	private String role  = "3";
	private String joinTime = "";
	/**
	 * Member count shown in the title. setGroupInfo seeds it from userCount, and __removeGridView
	 * lowers it by one per removal without going below zero.
	 */
	private int mCount;
	/**
	 * Members shown in the grid, rebuilt on every refresh. userSourceList starts as the group's
	 * cached member JSON, and getGroupAllUserList appends fetched pages to it to collect every
	 * member id.
	 */
	List<GroupInfo2Bean.Data.UserInfo> userInfos = new ArrayList<>();
	List<GroupInfo2Bean.Data.UserInfo> userSourceList;
	private TextView tv_group_dep;
	public View divider_qr;

	private ImageView iv_im_group_chat_introduce;
	private TextView tv_introduce;
	private RelativeLayout im_group_chat_introduce_ray, im_group_nickname_ray,verify_ray,layout_search_msg;
	private TextView common_right_txt;
	private LinearLayout im_group_chat_manager_layout;
	private RelativeLayout im_group_chat_notice_ray;
	private RelativeLayout im_group_chat_manager_ray,set_top_chat_ray;
	private LinearLayout im_group_chat_set_lay;
	private LinearLayout im_verify_lay;

	/**
	 * Paging cursor for getGroupAllUserList, holding the joinTime and id of the last user on the
	 * previous full page. Both start empty, so the first call requests from the beginning.
	 */
	private String mJoinTime ="";
	private String mLastUserId="";

	private ImageView iv_avatar_arrow,im_group_chat_ui_name_imageView;
	private RelativeLayout im_group_chat_ui_clear_chat_record;
	private TextView im_group_chat_user_count;
	private Button im_group_chat_ui_back;
	private Uri mNewPhotoUri;
	/**
	 * Activity-private preferences that keep the camera output path across recreation of the
	 * activity.
	 */
	private SharedPreferences mSp;
	/**
	 * Path of the image to upload. Below API 30 goCropImage sets it before cropping; from API 30
	 * it is set from the returned crop URI.
	 */
	protected String mNewPhotoPath;
	protected UISwitchButton im_group_chat_verify;
	/**
	 * Copied from manager.canEdit. When false, onClick ignores every click, the back button
	 * included, and the exit row is not made visible.
	 */
	private boolean canEdit;
	private DialogGetPhote mPicDialog;
	private TextView im_group_chat_ui_title;
	private RelativeLayout im_group_member_ray;
	private View im_group_member_split_view;
	private RelativeLayout layout_group_complaint,layout_avatar;
	private TextView im_group_chat_ui_exit_multiple_chat;
	private GridView im_group_chat_ui_gridView;
	private CircleImageView iv_avatar;
	private TextView im_group_chat_ui_name_value;
	private TextView im_group_chat_ui_nickname_value;
	private TextView im_group_chat_ui_remark_value;
	public View layout_qr;//群二维码布局
	
	UISwitchButton im_group_chat_ui_setting_messge_remind;
	UISwitchButton switchTopChat;
	private View im_group_chat_ui_setting_name_layout, rootLayout;
	private LinearLayout im_group_chat_ui_setting_remark_layout = null;
	
	private String mRemarkName;

	/**
	 * Static join-point descriptors, built once in the static block and handed to the tracking
	 * aspects on each tracked call.
	 */
	private static JoinPoint.StaticPart onCreateJp;
	private static JoinPoint.StaticPart onItemClickJp;
	private static JoinPoint.StaticPart onClickJp;
	private static JoinPoint.StaticPart onDestroyJp;

	static {
		// Runs at class load, so the StaticPart fields are already set when onCreate first builds
		// a JoinPoint from them.
		initJoinPoints();
	}

	private static final String TAG = IMGroupChatSettingUI.class.getSimpleName();

	/**
	 * 埋点切面使用的连接点
	 */
	private static void initJoinPoints() {
		// Each StaticPart describes a method signature in string form: modifiers, name, declaring
		// type, parameter types and names, and return type. The trailing numbers are passed
		// through as given.
		Factory factory = new Factory("IMGroupChatSettingUI.java", IMGroupChatSettingUI.class);
		onCreateJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.bellalia.imsdk.activities.IMGroupChatSettingUI",
						"android.os.Bundle", "savedInstanceState", "", "void"), 210);
		onItemClickJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.bellalia.imsdk.activities.IMGroupChatSettingUI",
						"android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 219);
		onClickJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.bellalia.imsdk.activities.IMGroupChatSettingUI",
						"android.view.View", "view", "", "void"), 532);
		onDestroyJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.bellalia.imsdk.activities.IMGroupChatSettingUI", "", "", "",
						"void"), 1352);
	}

	/**
	 * 开关监听的埋点连接点
	 */
	private static JoinPoint.StaticPart makeCheckedChangedJp(Class<?> listenerClass, String declaringType, int line) {
		// Used from the field initializers of the two anonymous switch listeners. Each listener
		// passes its own runtime class and declaring-type string.
		Factory factory = new Factory("IMGroupChatSettingUI.java", listenerClass);
		return factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCheckedChanged", declaringType, "android.widget.CompoundButton:boolean",
						"buttonView:isChecked", "", "void"), line);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The start-time tracker is notified before super.onCreate and setContentView, so anything
		// it records at this point comes before inflation.
		ActivityStartTimeTrack track = ActivityStartTimeTrack.aspectOf();
		JoinPoint j = Factory.makeJP(onCreateJp, this, this, savedInstanceState);
		track.onCreate(j);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_chat_setting_ui_new);
		// Message handler from the SDK listener; onClick uses it only for the group complaint
		// action.
		msgHandler = ImSdk.getInstance().getImSdkListener().makeMsgHandler(mThis,new DefaultMsgUiModel());
		// Registers the @Subscribe handlers below; onDestroy unregisters them.
		EventBus.getDefault().register(this);
		// dao has to exist before init, because init queries the group row through it.
		dao = new ChatGroupDao();
		init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ViewTrack track = ViewTrack.aspectOf();
		// Arguments are boxed into the JoinPoint. The finally block makes track.onItemClick run
		// even if the handling throws.
		JoinPoint j = Factory.makeJP(onItemClickJp, this, this, new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)});
        try{
			Item item = mAdapter.getItem(position);
			// A null item or the delete cell opens the member screen with checkboxes turned on, so
			// members can be removed there. isFastClick drops quick repeat taps.
			if(item == null || item.extra == Item.Extra.DELETE)
			{
				if(!CommonUtils.isFastClick())
				{
					Intent intent = new Intent(mThis, IMGroupChatUsersActivity.class);
					intent.putExtra("key_groupId", groupId);
					intent.putExtra("intent_user_role", userRole);//用户角色
					intent.putExtra("check_box_status", true);
					intent.putExtra("from_im_delete", true);//从给成员增加和减少删除处进入
					startActivity(intent);

					Map<String, String> params = new HashMap<>();
					params.put("groupId", groupId);
					params.put("groupType", String.valueOf(groupInfo.type));
					TrackProcessKt.trackInfo("群设置页", "减号", getClass().getName(), JSON.toJSONString(params));
				}
			}else if (item.extra == Item.Extra.ADD) {
				// The add cell goes through an overridable hook. Its tracking call, unlike the
				// delete cell's, is not debounced.
				groupItemAddClick();
				Map<String, String> params = new HashMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo("群设置页", "加号", getClass().getName(), JSON.toJSONString(params));
			}
		}finally {
			track.onItemClick(j);
		}
	}

	/**
	 * 重写后点击添加
	 */
	public void groupItemAddClick() {
		// Default add behaviour opens a tip screen with a fixed string. It is public so a subclass
		// can replace it.
		Intent intent = new Intent(this, EmptyActivity.class);
		intent.putExtra("content", getString(R.string.im_component_tips));
		startActivity(intent);
	}

	/**
	 * Finds and wires the views, then loads the group row. The adapter is created before
	 * setGroupInfo because setGroupInfo calls mAdapter.setSessionType and may refresh the grid.
	 */
	private void init() {
		load_view = findViewById(R.id.load_view);
		load_txt  = findViewById(R.id.load_txt);
		progressbar = findViewById(R.id.progressbar);
		tv_group_dep = findViewById(R.id.tv_group_dep);
		divider_qr = findViewById(R.id.divider_qr);

		im_group_member_ray = findViewById(R.id.im_group_member_ray);
		im_group_member_ray.setOnClickListener(this);
		im_group_chat_user_count = findViewById(R.id.im_group_chat_user_count);
		im_group_member_split_view = findViewById(R.id.im_group_member_split_view);

		set_top_chat_ray = findViewById(R.id.set_top_chat_ray);

		im_group_chat_ui_back = findViewById(R.id.im_group_chat_ui_back);
		im_group_chat_ui_back.setOnClickListener(this);
		im_group_chat_ui_title = findViewById(R.id.im_group_chat_ui_title);
		im_group_chat_ui_gridView = findViewById(R.id.im_group_chat_ui_gridView);
		im_group_chat_ui_gridView.setOnItemClickListener(this);
		im_group_chat_ui_name_value = findViewById(R.id.im_group_chat_ui_name_value);
		im_group_chat_ui_exit_multiple_chat = findViewById(R.id.im_group_chat_ui_exit_multiple_chat);
		im_group_chat_ui_exit_multiple_chat.setOnClickListener(this);
		im_group_chat_ui_clear_chat_record = findViewById(R.id.im_group_chat_ui_clear_chat_record);
		im_group_chat_ui_clear_chat_record.setOnClickListener(this);
		im_group_chat_ui_setting_name_layout = findViewById(R.id.im_group_chat_ui_setting_name_layout);
		im_group_chat_ui_setting_name_layout.setOnClickListener(this);
		rootLayout = findViewById(R.id.root_layout);
		layout_qr = findViewById(R.id.layout_qr);
		layout_qr.setOnClickListener(this);
		im_group_chat_set_lay = findViewById(R.id.im_group_chat_set_lay);

		layout_search_msg = findViewById(R.id.layout_search_msg);
		layout_search_msg.setOnClickListener(this);
		im_group_nickname_ray = findViewById(R.id.im_group_nickname_ray);
		im_group_nickname_ray.setOnClickListener(this);
		im_group_chat_ui_nickname_value = findViewById(R.id.im_group_chat_ui_nickname_value);
		im_verify_lay = findViewById(R.id.im_verify_lay);
		verify_ray = findViewById(R.id.verify_ray);
		im_group_chat_verify = findViewById(R.id.im_group_chat_verify);
		iv_im_group_chat_introduce = findViewById(R.id.iv_im_group_chat_introduce);
		tv_introduce = findViewById(R.id.tv_introduce);
		tv_introduce.setOnClickListener(this);
		im_group_chat_introduce_ray = findViewById(R.id.im_group_chat_introduce_ray);
		im_group_chat_introduce_ray.setOnClickListener(this);
		im_group_chat_manager_layout = findViewById(R.id.im_group_chat_manager_layout);
		im_group_chat_notice_ray = findViewById(R.id.im_group_chat_notice_ray);
		im_group_chat_notice_ray.setOnClickListener(this);
		im_group_chat_manager_ray = findViewById(R.id.im_group_chat_manager_ray);
		im_group_chat_manager_ray.setOnClickListener(this);
		common_right_txt = findViewById(R.id.common_right_txt);
		common_right_txt.setOnClickListener(this);
		iv_avatar_arrow = findViewById(R.id.iv_avatar_arrow);
		im_group_chat_ui_name_imageView = findViewById(R.id.im_group_chat_ui_name_imageView);
		iv_avatar = findViewById(R.id.iv_avatar);
		layout_avatar = findViewById(R.id.layout_avatar);
		layout_avatar.setOnClickListener(this);
		layout_group_complaint = findViewById(R.id.layout_group_complaint);
		layout_group_complaint.setOnClickListener(this);
		im_group_chat_ui_setting_remark_layout = (LinearLayout)findViewById(R.id.im_group_chat_ui_setting_remark_layout);
		im_group_chat_ui_setting_remark_layout.setOnClickListener(this);
		im_group_chat_ui_remark_value = (TextView)findViewById(R.id.im_group_chat_ui_remark_value);

		groupId = getIntent().getStringExtra(Key_groupId);
		// groupInfo stays null when there is no stored row. That case is handled further down with
		// a toast and finish.
		groupInfo = dao.queryForId(groupId);
		if(ImSdk.getInstance().showUserAuthenticate && groupInfo != null && groupInfo.bizType.equals("3_3")){
			userAuthenticate = false;
			// The authentication flag turns true only when the param JSON parses and its
			// ysqAuthenInteractStatus is 1.
			if(!TextUtils.isEmpty(groupInfo.param)){
				ChatGroupPo.ChatGroupParam param = JSON.parseObject(groupInfo.param,ChatGroupPo.ChatGroupParam.class);
				if(param!=null&&param.ysqAuthenInteractStatus==1){
					userAuthenticate = true;
				}
			}
		}
		// Both rows start hidden. setGroupInfo shows the name row for types 2 and 8, and the exit
		// row when canEdit is set and the type is not 1.
		setGroupNameVisibility(false);
		setExitMultipleChatVisibility(false);
		noAdd = getIntent().getBooleanExtra(Key_NO_ADD, false);
		im_group_chat_ui_setting_messge_remind = findViewById(R.id.im_group_chat_ui_setting_messge_remind);
		im_group_chat_ui_setting_messge_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			private final JoinPoint.StaticPart onCheckedChangedJp = makeCheckedChangedJp(getClass(),
					"com.bellalia.imsdk.activities.IMGroupChatSettingUI$1", 336);
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ViewTrack track = ViewTrack.aspectOf();
				JoinPoint j = Factory.makeJP(onCheckedChangedJp, this, this, buttonView, Boolean.valueOf(isChecked));
				try{
					// Checked means mute, so checking sends the "remind no" task (act 7) and
					// unchecking sends the "remind yes" task (act 8). If the request fails,
					// executeUpdateTask sets the switch back.
					if (b_executeObtainTask_successed) {
						if (isChecked) {
							execute_what = whatMessgeRemindNoTask;
						} else {
							execute_what = whatMessgeRemindYesTask;
						}
						executeUpdateTask();
						Map<String, String> params = new HashMap<>();
						params.put("groupId", groupId);
						// Tracking reads groupInfo.type here and in the other click paths.
						params.put("groupType", String.valueOf(groupInfo.type));
						TrackProcessKt.trackInfo("群设置页", "消息免打扰", getClass().getName(), JSON.toJSONString(params));
					}
				}finally {
					track.onClick(j);
				}
			}
		});
		// 置顶聊天
		switchTopChat = findViewById(R.id.switch_top_chat);
		switchTopChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			private final JoinPoint.StaticPart onCheckedChangedJp = makeCheckedChangedJp(getClass(),
					"com.bellalia.imsdk.activities.IMGroupChatSettingUI$2", 357);

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ViewTrack track = ViewTrack.aspectOf();
				JoinPoint j = Factory.makeJP(onCheckedChangedJp, this, this, buttonView, Boolean.valueOf(isChecked));
				try{
					Map<String, String> params = new HashMap<>();
					params.put("groupId", groupId);
					params.put("groupType", String.valueOf(groupInfo.type));
					TrackProcessKt.trackInfo("群设置页", "置顶聊天", getClass().getName(), JSON.toJSONString(params));
					if (b_executeObtainTask_successed) {
						// The pin request sends act 1 to pin and 0 to unpin. The progress dialog
						// stays up until either callback fires.
						int act = isChecked ? 1 : 0;
						mDialog.show();
						ImRequestManager.topChatGroup(groupId, act, new SimpleResultListenerV2() {

							@Override
							public void onSuccess(String result) {
								// On success the local top flag is saved and GroupSettingEvent
								// code 5 is posted so other screens can follow. On error the
								// switch goes back to its previous state.
								dao.setTopFlag(groupId, act);
								EventBus.getDefault().post(new GroupSettingEvent(groupId, 5));
								mDialog.dismiss();
							}

							@Override
							public void onError(String message) {
								switchTopChat.setChecked(!isChecked, false);
								mDialog.dismiss();
							}
						});
					}
				}finally {
					track.onClick(j);
				}
			}
		});

		// The anonymous subclass connects the adapter's per-cell delete action to removeGridView.
		mAdapter = new IMGroupChatSetingAdapter(this) {
			
			@Override
			public void onDeleteUser(Item item) {
				removeGridView(item);
			}
		};
		mAdapter.setGroupId(groupId);
		im_group_chat_ui_gridView.setAdapter(mAdapter);
		if(groupInfo != null)
		{
			setGroupChatName(groupInfo.name);
			
			setGroupInfo(groupInfo);
			
			// A missing or unparsable manager JSON falls back to makeDefManager, the same way
			// setGroupInfo and refreshGridUserList handle it.
			ChatGroupPo.ChatGroupManager manager = JSON.parseObject(groupInfo.manager,
					ChatGroupPo.ChatGroupManager.class);
			if (manager == null) {
				manager = ChatGroupPo.makeDefManager();
			}
			if(manager.joinGroupCheckMode == 1){
				inviteConfirm = true;
			}else{
				inviteConfirm = false;
			}
			// Type 8 shows both the remark and verify sections, type 2 only the remark, and every
			// other type hides both.
			if (groupInfo.type == 8) {
				im_group_chat_ui_setting_remark_layout.setVisibility(View.VISIBLE);
				im_verify_lay.setVisibility(View.VISIBLE);
			}else if(groupInfo.type == 2){
				im_group_chat_ui_setting_remark_layout.setVisibility(View.VISIBLE);
				im_verify_lay.setVisibility(View.GONE);
			}else{
				im_group_chat_ui_setting_remark_layout.setVisibility(View.GONE);
				im_verify_lay.setVisibility(View.GONE);
			}
			// Shows the user's own remark for the group only when one is stored.
			if (groupInfo.personalGroupName != null && !TextUtils.isEmpty(groupInfo.personalGroupName)) {    //显示自己的群备注
				mRemarkName = groupInfo.personalGroupName;
				im_group_chat_ui_remark_value.setText(mRemarkName);
			}
		}
		else 
		{
			ToastUtil.showToast(mThis, getString(R.string.im_data_error_try_again_later));
			// finish only schedules closing, so the photo dialog below is still built.
			finish();
		}
		// The dialog lets the user pick an avatar source: the gallery through selectPhoto or the
		// camera through goCamera.
		mPicDialog = new DialogGetPhote(this, new DialogGetPhote.OnClickListener() {

			@Override
			public void btnPhotoClick(View v) {
				selectPhoto();
			}

			@Override
			public void btnCameraClick(View v) {
				goCamera();
			}
		});
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupNickNameEvent event){
		groupUserNickName = event.content;
		execute_what = whatUpdateNickNameTask;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupNameEvent event){
		groupName = event.content;
		execute_what = whatChangeGroupNameTask;
	}
	
	private void setGroupChatName(String groupName) 
	{
		// Keeps the field and the label in step, because executeUpdateTask sends groupName as the
		// new name.
		this.groupName = groupName;
		im_group_chat_ui_name_value.setText(this.groupName);
	}
	private void setNickName(String nickName) {
		groupUserNickName = nickName;
		im_group_chat_ui_nickname_value.setText(this.groupUserNickName);
	}
	/**
	 * 设置消息免打扰开关状态
	 * 
	 * @param isOpen
	 *            true：开启免打扰（关闭消息提醒），false：关闭免打扰
	 */
	private void setMessgeRemind(boolean isOpen) {
		messgeRemind = isOpen;
		im_group_chat_ui_setting_messge_remind.setChecked(messgeRemind, false);
	}

	private void setMessgeRemind(int state) {
		setMessgeRemind(state == 1);
	}

	/**
	 * 功能：设置退出多人聊天可见性
	 * 
	 * @param state
	 *            会话类型，为1时隐藏
	 */
	private void setExitMultipleChatVisibility( int state) 
	{
		// Type 1 hides the exit row and any other type shows it; for example, type 2 gives true.
		setExitMultipleChatVisibility(state != 1);
	}
	
	private void setClearChatRecordVisibility( boolean visibility) 
	{
		im_group_chat_ui_clear_chat_record
				.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * 功能：设置退出多人聊天可见性
	 */
	private void setExitMultipleChatVisibility( boolean isVisibility) 
	{
		im_group_chat_ui_exit_multiple_chat
				.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}
	/**
	 * 功能：设置群名称可见性
	 */
	private void setGroupNameVisibility( boolean isVisibility) 
	{
		im_group_chat_ui_setting_name_layout
				.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * The same count goes into both the title and the member row label, for example 12 in both
	 * places.
	 */
	public void updateTitle(int count) {
		String title = getString(R.string.im_group_chat_info, count);
		im_group_chat_ui_title.setText(title);
		String tip = getString(R.string.im_group_chat_user_count, count);
		im_group_chat_user_count.setText(tip);
	}

	@Override
	public void onClick(View v)
	{
		ViewTrack track = ViewTrack.aspectOf();
		JoinPoint j = Factory.makeJP(onClickJp, this, this, v);
		try{
			int id = v.getId();
			// Checked before the id is read, so with canEdit false no branch below runs.
			if (!canEdit)
				return;
			if (id == R.id.layout_avatar) {//点击头像
				// Only managers get the photo dialog, but the tracking call below fires for every
				// tap.
				if(isManager){
					mPicDialog.show();
				}
				ArrayMap<String, String> params = new ArrayMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo(v, "群设置页", "群聊头像", params);
			} else if (id == R.id.im_group_chat_manager_ray) {//群管理
				if(groupInfo!=null){
					Intent intent = new Intent(mThis, ImGroupManagerActivity.class);
					intent.putExtra("intent_extra_group_id", groupId);
					intent.putExtra("intent_user_role",userRole);//用户角色
					// The manager screen receives the whole group row serialized to JSON, along
					// with the id and the user's role.
					intent.putExtra("intent_extra_chat_po", JsonMananger.beanToJson(groupInfo));
					startActivity(intent);
				}
				ArrayMap<String, String> params = new ArrayMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo(v, "群设置页", "群管理", params);
			} else if (id == R.id.im_group_chat_notice_ray) {//群公告
				Intent intent = new Intent(mThis, ImGroupNoticeActivity.class);
				intent.putExtra("intent_extra_group_id", groupId);
				intent.putExtra("intent_user_is_manager", isManager);//用户是否是管理员
				startActivity(intent);
				ArrayMap<String, String> params = new ArrayMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo(v, "群设置页", "群公告", params);
			} else if (id == R.id.im_group_chat_introduce_ray) {//群简介
				// From this row only managers can edit the introduction. The tv_introduce branch
				// below also lets non-managers view it.
				if(isManager){
					Intent intent = new Intent(mThis, AddGroupIntroduceActivity.class);
					intent.putExtra("intent_extra_group_id", groupId);
					if(!TextUtils.isEmpty(groupInfo.introduce)){
						intent.putExtra("intent_extra_content", groupInfo.introduce);
					}
					startActivity(intent);
				}
			} else if (id == R.id.im_group_nickname_ray) {//群昵称
				String name = im_group_chat_ui_nickname_value.getText().toString();
				// Opens the edit screen with the current nickname text filled in.
				SmallEditViewUI.openUI(mThis, getString(R.string.im_edit_group_nickname), name,
						1, 1);
				ArrayMap<String, String> params = new ArrayMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo(v, "群设置页", "群昵称", params);
			} else if (id == R.id.im_group_chat_ui_clear_chat_record) {//清空聊天记录
				showClearChatRecordDialog();
				ArrayMap<String, String> params = new ArrayMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo(v, "群设置页", "清空聊天记录", params);
			} else if (id == R.id.im_group_chat_ui_exit_multiple_chat) {//删除并退出
				showExitMultipleChatDialog();
				ArrayMap<String, String> params = new ArrayMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo(v, "群设置页", "删除并退出", params);
			} else if (id == R.id.layout_search_msg) {//查看聊天记录
				// Type 8 groups use the V2 message search; all other types use the original one.
				if(groupInfo!=null&&groupInfo.type == 8){
					MsgSearchV2Activity.openUi(mThis, groupId);
				}else {
					MsgSearchActivity.openUi(mThis, groupId);
				}
				ArrayMap<String, String> params = new ArrayMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo(v, "群设置页", "查看聊天记录", params);
			} else if (id == R.id.im_group_chat_ui_back) {//返回
				finish();
			} else if (id == R.id.im_group_member_ray) {//群成员栏
				if (!CommonUtils.isFastClick()) {
					Intent intent =new Intent(mThis, IMGroupChatUsersActivity.class);
					// The member screen receives all of this screen's Intent extras. It is started
					// for a result so that a RESULT_OK can suppress the next refresh.
					startActivityForResult(intent.putExtras( getIntent()), REQUEST_CODE_TO_ALL_GROUP);
					ArrayMap<String, String> params = new ArrayMap<>();
					params.put("groupId", groupId);
					params.put("groupType", String.valueOf(groupInfo.type));
					TrackProcessKt.trackInfo(v, "群设置页", "群成员栏", params);
				}
			} else if (id == R.id.im_group_chat_ui_setting_name_layout) {//群聊名称
				if(isManager){
					String name = im_group_chat_ui_name_value.getText().toString();
					SmallEditViewUI.openUI(mThis, getString(R.string.im_edit_group_name), name,
							1);
				}
				ArrayMap<String, String> params = new ArrayMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo(v, "群设置页", "群聊名称", params);
			} else if (id == R.id.layout_qr) {//群二维码布局
				clickQRLayout();
				ArrayMap<String, String> params = new ArrayMap<>();
				params.put("groupId", groupId);
				params.put("groupType", String.valueOf(groupInfo.type));
				TrackProcessKt.trackInfo(v, "群设置页", "群二维码", params);
			} else if (id == R.id.tv_introduce ) {//群简介
				if(isManager){
					Intent intent = new Intent(mThis, AddGroupIntroduceActivity.class);
					intent.putExtra("intent_extra_group_id", groupId);
					if(!TextUtils.isEmpty(groupInfo.introduce)){
						intent.putExtra("intent_extra_content", groupInfo.introduce);
					}
					startActivity(intent);
				}else{
					Intent intent = new Intent(this,ShowGroupIntroduceActivity.class);
					intent.putExtra("content",groupInfo.introduce);
					startActivity(intent);
				}
			}else if (id == R.id.layout_group_complaint){//群投诉
				// The complaint action is skipped when groupId is empty.
				if(!TextUtils.isEmpty(groupId)){
					msgHandler.clickGroupComplaint(groupId);//投诉群
				}
			}else if (id == R.id.im_group_chat_ui_setting_remark_layout){//群备注
				Intent intent = new Intent(this, PersonalGroupNameActivity.class);
				intent.putExtra("gid", groupId);
				intent.putExtra("groupName", groupName);
				intent.putExtra("remark", mRemarkName);
				// The avatar passed on is the one just uploaded if there is one, otherwise the
				// stored gpic, otherwise none.
				if(!TextUtils.isEmpty(mGroupAvatar)){
					intent.putExtra("groupAvatar", mGroupAvatar);
				}else if(groupInfo!=null&& !TextUtils.isEmpty(groupInfo.gpic)){
					intent.putExtra("groupAvatar", groupInfo.gpic);
				}
				startActivity(intent);
			}
		}finally {
			track.onClick(j);
		}
	}
	
	
	/**
	 * Public so a subclass can reuse or override it. It passes the group row as an extra and
	 * records a groupQRCode behaviour event.
	 */
	public void clickQRLayout() {
		Intent toQr = new Intent(mThis,GroupQrShowActivity.class);
		toQr.putExtra("intent_extra_group_id",groupId);
		toQr.putExtra("intent_extra_chat_po",groupInfo);
		startActivity(toQr);

		BehaviorInfo info = new BehaviorInfo();
		info.setModuleName("IMGroupInformation");
		info.setModuleItemID(groupId);
		info.setEventType("groupQRCode");
		BehaviorRecord.addEventRecord(info );
	}


	/**
	 * 功能：删除群成员
	 */
	public void removeGridView(Item item) {
		// Circle groups delete the member through SessionGroup and update the grid on success. All
		// other groups store deleteItem and go through executeUpdateTask with the delete task.
		if(TextUtils.equals("circle",groupInfo.bizSubType)){
			SessionGroup session = new SessionGroup(mThis);
			ArrayList<String> users = new ArrayList<>();
			users.add(item.userId);
			SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {
				@Override
				public void onSuccess(String result) {
					__removeGridView(item);
				}

				@Override
				public void onError(String message) {
					ToastUtil.showToast(mThis,message);
				}
			};
			session.delCircleGroupUser(users,groupId,resultListener);
		}else{
			deleteItem = item;
			execute_what = whatDeleteUserTask;
			executeUpdateTask();
		}
	}

	/**
	 * Removes the cell and lowers the count, for example from 3 to 2. When the count reaches 1,
	 * the delete cell is hidden so the last member cannot be removed.
	 */
	private void __removeGridView(Item item) {
		mAdapter.remove(item);

		if(mCount>0)
		{
			--mCount;
		}
		updateTitle(mCount);
		if(mCount==1)
		{// 只剩一个，不能删
			hideDelBtn();
		}
	}

	/**
	 * Convenience overloads that start without a result and without noAdd.
	 */
	public static void openUI(Context context, String groupId, String from)
    {
		openUIForResult(context, groupId, from, false, 0);
    }
	public static void openUI(Context context, String groupId, GroupInfo2Bean.Data mGroup, String from)
    {
		openUIForResult(context, groupId, mGroup, from, false, 0);
    }
	
	public static void openUIForResult(Context context, String groupId,GroupInfo2Bean.Data mGroup, String from,boolean isForeResult, int requestCode)
    {
		openUIForResult(context, groupId, mGroup, from, isForeResult, requestCode,false);
    }
	
	/**
	 * With isForeResult set, the context must be an Activity; otherwise only an error toast is
	 * shown and nothing starts. The plain start path adds FLAG_ACTIVITY_NEW_TASK so it also works
	 * from a non-Activity context.
	 */
	public static void openUIForResult(Context context, String groupId,GroupInfo2Bean.Data mGroup, String from,boolean isForeResult, int requestCode,boolean noAdd)
    {
		Intent intent = new Intent(context, IMGroupChatSettingUI.class);
		intent.putExtra(Key_groupId, groupId);
		intent.putExtra(Key_NO_ADD, noAdd);
		intent.putExtra("groupInfo", mGroup);
		intent.putExtra("from", from);
		if(isForeResult)
		{
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				UIHelper.ToastMessage(context, R.string.im_program_error);
			}
		}
		else
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
    }
	
	public static void openUIForResult(Context context, String groupId,String from,boolean isForeResult, int requestCode)
	{
		openUIForResult(context, groupId, from, isForeResult, requestCode, false);
	}
	/**
	 * Same as the overload above but without the group bean extra.
	 */
	public static void openUIForResult(Context context, String groupId,String from,boolean isForeResult, int requestCode,boolean noAdd)
    {
		Intent intent = new Intent(context, IMGroupChatSettingUI.class);
		intent.putExtra(Key_groupId, groupId);
		intent.putExtra(Key_NO_ADD, noAdd);
		intent.putExtra("from", from);
		if(isForeResult)
		{
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				UIHelper.ToastMessage(context, R.string.im_program_error);
			}
		}
		else
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
    }

	@Override
	protected void onResume() {
		super.onResume();
		Log.w(TAG, "onResume()");
		// A pending name or nickname change is sent instead of refreshing. The refresh then
		// happens through updateGroupInfo only if other code triggers it.
		if (execute_what ==  whatChangeGroupNameTask) {
			executeUpdateTask();
		}else if(execute_what == whatUpdateNickNameTask){
			executeUpdateTask();
		}else{
			//刷新用户列表：
			if(dao != null && resumeRefresh && groupInfo != null && groupInfo.type != 1){
				getAllUserList();
			}
			// Reset after the check, so a RESULT_OK from the member screen skips exactly one
			// refresh.
			resumeRefresh = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Routes the three steps of the avatar flow and the member screen's return value.
		switch (requestCode)
		{
			//跳转到全部群成员界面的时候按返回
            case REQUEST_CODE_TO_ALL_GROUP: {
                if (resultCode == Activity.RESULT_OK) {
                    resumeRefresh = false;
                }
                break;
            }
			case REQUEST_CODE_PICK_CROP_PHOTO: {// 从相册获取照片后

				if (resultCode != Activity.RESULT_OK)
					break;

				// The gallery returns paths under "allPath". An empty or missing array ends the
				// flow without cropping.
				String[] photoPathArr = data.getStringArrayExtra("allPath");
				if (photoPathArr == null || photoPathArr.length == 0) {
					break;
				}
				goCropImage(photoPathArr);
				break;
			}
			case REQUEST_CODE_CROP_PHOTO://剪切后
                if (resultCode != Activity.RESULT_OK) {
                    // return here has the same effect as break, since nothing follows the switch.
                    return;
                }

				// From API 30 the crop result URI is the output file, resolved through
				// FileUtil.getCropFile. Below that, the output path was already stored in
				// mNewPhotoPath by goCropImage.
				if(Build.VERSION.SDK_INT >= 30){
					//剪切后的文件就是来源
					Uri uri = data.getData();
					if(uri != null){
						File original = FileUtil.getCropFile(this,uri);
						if (original == null) {
							ToastUtil.showToast(mThis,R.string.c_crop_failed);
							break;
						}
						mNewPhotoPath = original.getPath();
						uploadAvatar();
					}
				}else{
					if (!TextUtils.isEmpty(mNewPhotoPath)) {
						// 剪切过后的新照片
						Log.e(TAG, "mNewPhotoUri:" + mNewPhotoPath);
						uploadAvatar();
					}else{
						ToastUtil.showToast(mThis,R.string.c_crop_failed);
					}
				}

				break;
			case REQUEST_CODE_CAMERA: {// 从相机中获取照片

				if (resultCode != Activity.RESULT_OK)
					break;
				// Reads the path that goCamera wrote before capture, so it survives recreation of
				// the activity while the camera is open.
				String photoPath = getCameraFilePath();
				goCropImage(new String[] { photoPath });
				break;
			}
		}

	}


	/**
	 * 获取图片成功后到图片剪切
	 * @param  photeResultPaths  图片集合
	 */
	private void goCropImage(String[] photeResultPaths) {
		// Only the first path is cropped. The crop output is an image file URI from API 30 and a
		// random file path below that, and both return under REQUEST_CODE_CROP_PHOTO.
		if(photeResultPaths==null || photeResultPaths.length==0)
			return;

		Uri photeUri = CameraUtil.getPhotoUriByVersion(this, photeResultPaths[0]);
		Uri cropUri = null;

		if(Build.VERSION.SDK_INT >= 30){
			cropUri = FileUtil.createImageFile(this, true);
		}else {
			mNewPhotoPath = FileUtil.getRandomImageFilePath();
			File cropFile = new File(mNewPhotoPath);
			cropUri = Uri.fromFile(cropFile);
		}

		CameraUtil.cropImage(this,photeUri,cropUri,REQUEST_CODE_CROP_PHOTO,1,1,300,300);
	}


	/**
	 * 用于拍照记住图片路径 以防被销毁后有影响
	 */
	private String getCameraFilePath() {
		// Reuses any path already stored and only creates a new one when none exists, so every
		// capture writes to the same stored path.
		mSp = getPreferences(Context.MODE_PRIVATE);
		String result = mSp.getString("mCameraFilePath", null);
		if (result != null)
			return result;
		// 需要重新生成路径
		return remakeCameraPath();
	}

	private String remakeCameraPath() {
		String cameraPath = FileUtil.getRandomImageFilePath();
		mSp.edit().putString("mCameraFilePath", cameraPath).apply();
		return cameraPath;
	}

	/**
	 * 按 execute_what 执行对应的群设置更新请求
	 */
	private void executeUpdateTask()
	{
		// Builds one request from execute_what. gid and fromUserId are always sent; toUserId, act
		// or name are added according to the task.
		mDialog.show();
		RequestQueue mQueue = VolleyUtil.getQueue(mThis);
		String url ="";
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", groupId);
		map.put("fromUserId", ImUtils.getLoginUserId());
		if (execute_what ==  whatExitMultipleChatTask) {
			url = PollingURLs.delGroup();
			map.put("toUserId", ImUtils.getLoginUserId());
		}
		else if (execute_what ==  whatDeleteUserTask) {
			url = PollingURLs.delGroupUser();
			// With no deleteItem the request is sent without toUserId.
			if(deleteItem != null){
				map.put("toUserId", deleteItem.userId);
			}
		} else if (execute_what == whatMessgeRemindYesTask) {//开启消息提醒
			map.put("act", "8");
			url = PollingURLs.togglePush();
		} else if (execute_what == whatMessgeRemindNoTask) {//关闭消息提醒
			map.put("act", "7");
			url = PollingURLs.togglePush();
		} else if (execute_what == whatChangeGroupNameTask) {//修改群名称
			url = PollingURLs.updateGroupName();
			map.put("name", groupName);
		} else if (execute_what == whatUpdateNickNameTask) {//修改群用户昵称
			url = PollingURLs.updateNickName();
			map.put("name", groupUserNickName);

		}

		ImCommonRequest im =	new ImCommonRequest(url, map, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Runs on the main thread through Volley. The dialog is dismissed before parsing,
				// and resultCode 1 is the only code treated as success.
				Log.w(TAG, "executeUpdateTask():onResponse():result:" + response);
				mDialog.dismiss();
				UpdateGroup2Bean vo = GJson.parseObject(response, UpdateGroup2Bean.class);
				if(vo!=null){
					if (vo.resultCode == 1) {
						UpdateGroup2Bean.data data = vo.data;
						// Success handling reads execute_what again. It must not change between
						// sending and the response, or the wrong branch runs.
						if (execute_what == whatExitMultipleChatTask) {
							exitMultipleChat();
						} else if (execute_what == whatDeleteUserTask) {
							//删除
							__removeGridView(deleteItem);
							UIHelper.ToastMessage(mThis,R.string.im_delete_user_success);
							mAdapter.notifyDataSetChanged();
							GroupInfoEvent event = new GroupInfoEvent("modify_refresh", new GroupInfo());
							EventBus.getDefault().post(event);
						} else if (execute_what == whatMessgeRemindYesTask) {
							// The new status returned by the server is stored locally, and the
							// switch is set to match without sending anything.
							dao.updateGroupStatus(groupId, data.status);
							setMessgeRemind(false);
						} else if (execute_what == whatMessgeRemindNoTask) {
							dao.updateGroupStatus(groupId, data.status);
							setMessgeRemind(true);
						} else if (execute_what == whatChangeGroupNameTask) {//修改群名称
							ToastUtil.showToast(mThis, getString(R.string.im_res_group_name_update_success));
							setGroupChatName(groupName);
							//修改群成功通知群聊天界面
							EventBus.getDefault().post(groupName);
							GroupInfo gi = new GroupInfo();
							gi.setGroupId(groupId);
							gi.setName(groupName);
							GroupInfoEvent event = new GroupInfoEvent("modify_name", gi);
							EventBus.getDefault().post(event);
							//更新本地群信息
							groupInfo.name = groupName;
							dao.saveGroup(groupInfo);
						} else if (execute_what == whatUpdateNickNameTask) {
							setNickName(groupUserNickName);
							try {
								// Reloads the row before saving the nickname. Any exception here
								// is only printed, after the label has already changed.
								ChatGroupPo po = dao.queryForId(groupId);
								po.nickName = groupUserNickName;
								dao.saveGroup(po);
								updateGroupUserAdapter();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						ToastUtil.showToast(mThis, vo.resultMsg);
					}
				}

				// Reset whether the server reported success or failure, so the next onResume does
				// not send the task again.
				execute_what = whatNotKnowTask;
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed mute toggle restores the switch: a failed "remind yes" checks it again,
				// and a failed "remind no" unchecks it.
				if (execute_what == whatMessgeRemindYesTask)// 开启失败
				{
					setMessgeRemind(true);
				} else if (execute_what == whatMessgeRemindNoTask)// 关闭失败
				{
					setMessgeRemind(false);
				}
				execute_what = whatNotKnowTask;
				mDialog.dismiss();
				ToastUtil.showErrorNet(mThis);
			}
		});
		// Volley policy with a 20000 ms timeout, zero retries and a backoff multiplier of zero.
		im.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 0));
		mQueue.add(im);
	}

	/**
	 * 更新自己在群的昵称
	 */
	private void updateGroupUserAdapter() {
		// Renames the first user cell that belongs to the login user, then stops.
		for (int i = 0; i < mAdapter.getCount(); i++) {

			if(mAdapter.getItem(i).isUser&&mAdapter.getItem(i).userId.equals(ImUtils.getLoginUserId())){
				mAdapter.getItem(i).name = groupUserNickName;
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	protected void setGroupInfo(ChatGroupPo chatGroupPo) {
		// The count is read from the groupInfo field rather than the parameter; both callers pass
		// that same object.
		mCount = groupInfo.userCount;
		// Type 1 hides the member row and the nickname row, type 8 shows the member row, and every
		// other type relabels the member header and hides the set and nickname sections.
		if(chatGroupPo.type==1){
			im_group_member_ray.setVisibility(View.GONE);
			im_group_member_split_view.setVisibility(View.VISIBLE);
			im_group_chat_set_lay.setVisibility(View.GONE);
			im_group_nickname_ray.setVisibility(View.GONE);
		}else if(chatGroupPo.type == 8){
			im_group_member_ray.setVisibility(View.VISIBLE);
			im_group_member_split_view.setVisibility(View.GONE);
		}else{
			tv_group_dep.setText(mThis.getString(R.string.im_group_chat_member));
			im_group_chat_set_lay.setVisibility(View.GONE);
			im_group_nickname_ray.setVisibility(View.GONE);
		}
		GlideUtils.loadCircle(this, chatGroupPo.gpic, iv_avatar);
		ChatGroupPo.ChatGroupManager manager = JSON.parseObject(chatGroupPo.manager,ChatGroupPo.ChatGroupManager.class);;
		ViewHolder holder = ViewHolder.get(mThis, rootLayout);
		if (manager == null) {
			manager = ChatGroupPo.makeDefManager();
		}
			//设置界面
			List<GroupInfo2Bean.Data.UserInfo> infos = JSON.parseArray(chatGroupPo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
			if(infos == null){
				infos = new ArrayList<>();
			}
			userSourceList = new ArrayList<>();
			userSourceList.addAll(infos);
			mAdapter.setSessionType(chatGroupPo.type);
			canEdit = manager.canEdit;
		//是否管理员
		for (int i = 0; i < infos.size(); i++) {
			if(infos.get(i).id.equals(ImUtils.getLoginUserId())) {
				userRole = infos.get(i).role;
				if (userRole == 1 || userRole == 2){
					isManager = true;
					break;
				}
			}
		}
			// Only type 1 groups fill the grid here from the cached JSON; other types are filled
			// by getAllUserList. When displayUser is false, the exit row is hidden.
			if (manager.displayUser) {
				if(this.groupInfo.type ==1){
					userInfos.clear();
					mAdapter.removeAll();
					userInfos .addAll(infos);
					refreshGridUserList();
				}
				updateTitle(mCount);
			}  else {
				holder.setVisibility(R.id.im_group_chat_ui_exit_multiple_chat,View.GONE);
			}
			if (canEdit) {
				setExitMultipleChatVisibility(chatGroupPo.type);
			}
			// A non-empty introduction shows its text and the verify section. For non-managers,
			// the section is hidden again only when the introduction is empty.
			if (!TextUtils.isEmpty(groupInfo.introduce)){
				tv_introduce.setText(groupInfo.introduce);
				im_verify_lay.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(groupInfo.nickName)){
				im_group_chat_ui_nickname_value.setText(groupInfo.nickName);
			}else {
				im_group_chat_ui_nickname_value.setText("");
			}
			if (isManager) {
				im_group_chat_ui_name_imageView.setVisibility(View.VISIBLE);
				iv_avatar_arrow.setVisibility(View.VISIBLE);
				im_group_chat_manager_layout.setVisibility(View.VISIBLE);
				iv_im_group_chat_introduce.setVisibility(View.VISIBLE);
				// Verify settings appear only for managers of groups whose bizType is "1_3".
				if (groupInfo!= null && groupInfo.bizType.equals("1_3")){//bizType 为 1_3 的群管理员显示验证设置
					setVerifyRay();
				}
			}else {
				im_group_chat_ui_name_imageView.setVisibility(View.GONE);
				iv_avatar_arrow.setVisibility(View.GONE);
				im_group_chat_manager_layout.setVisibility(View.GONE);
				iv_im_group_chat_introduce.setVisibility(View.GONE);
				verify_ray.setVisibility(View.GONE);
				if (TextUtils.isEmpty(groupInfo.introduce)){
					im_verify_lay.setVisibility(View.GONE);
				}
			}
		switchTopChat.setChecked(chatGroupPo.top == 1, false);//置顶状态
		if(chatGroupPo.type == 2 || chatGroupPo.type == 8){
			//显示群名称
			setGroupNameVisibility(true);
		}
		// When getStateOnPos(status, 0) returns 1, the mute switch is left unchecked; any other
		// value checks it.
		boolean oneRemind =  (ChatGroupPo.getStateOnPos(chatGroupPo.status, 0) == 1) ? true : false;
		setMessgeRemind(!oneRemind);			
	}

	private void showClearChatRecordDialog() {
		CustomDialog.CustomClickEvent clickEvent = new CustomDialog.CustomClickEvent() {

			@Override
			public void onClick(CustomDialog cd) {
				mDialog.show();
				// Local messages and the group's last content are cleared only after the server
				// confirms. ClearMsgEvent then lets open chat screens update.
				ImRequestManager.clearGroupMsg(groupId, new SimpleResultListener() {

					@Override
					public void onSuccess() {
						mDialog.dismiss();
						new ChatMessageDao().clearMsgInGroup(groupId);

						new ChatGroupDao().changeContent(groupId, "");
						EventBus.getDefault().post(new ClearMsgEvent(groupId));
					}

					@Override
					public void onError(String errorMsg) {
						mDialog.dismiss();
						ToastUtil.showToast(mThis, errorMsg);
					}
				});
				cd.dismiss();
			}

			@Override
			public void onDismiss(CustomDialog cd) {
				cd.dismiss();
			}
		};

		String message = getString(R.string.im_clear_chat_history);
		CustomDialog.Builder builder = new CustomDialog.Builder(mThis,
				clickEvent).setMessage(message)
				.setPositive(getString(R.string.button_sure_default))
				.setNegative(getString(R.string.im_btn_cancel));

		CustomDialog d = builder.create();
		d.show();
	}

	private void showExitMultipleChatDialog()
	{
		CustomDialog.CustomClickEvent clickEvent = new CustomDialog.CustomClickEvent() {
			
			@Override
			public void onDismiss(CustomDialog cd) {
				cd.dismiss();
			}
			
			@Override
			public void onClick(CustomDialog cd) {
				cd.dismiss();
				// Circle groups leave through quitCircleGroup. All others send the exit task, and
				// exitMultipleChat runs after a resultCode of 1.
				if("circle".equals(groupInfo.bizSubType)){
					SessionGroup sessionGroup = new SessionGroup(mThis);
					SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {
						@Override
						public void onSuccess(String result) {
							exitMultipleChat();
						}

						@Override
						public void onError(String message) {
							ToastUtil.showToast(mThis,message);
						}
					};
					sessionGroup.quitCircleGroup(groupId,resultListener);
				}else{
					execute_what = whatExitMultipleChatTask;
					executeUpdateTask();
				}
			}


		};
		CustomDialog.Builder builder = new CustomDialog.Builder(this,
				clickEvent).setMessage(
				R.string.im_delete_and_exit).setPositive(
				getString(R.string.button_sure_default)).setNegative(
				getString(R.string.im_btn_cancel));
		CustomDialog d = builder.create();
		d.show();
	}

	/**
	 * 执行退出群的任务成功后的退出群操作
	 */
	private void exitMultipleChat() {
		// Deletes the local row, notifies observers, posts a refresh event and GroupFinishEvent,
		// then returns RESULT_OK and finishes. This activity's own GroupFinishEvent handler also
		// calls finish.
		dao.deleteById(groupId);
		ObserverManager.getInstance().notifyNewMsg(null, true);
		ToastUtil.showToast(mThis, R.string.im_exit_group_chat_success);
		//退出或者删除/解散成功后清掉群信息
		GroupInfoEvent event = new GroupInfoEvent("modify_refresh", new GroupInfo());
		EventBus.getDefault().post(event);
		EventBus.getDefault().post(new GroupFinishEvent());
		setResult(Activity.RESULT_OK);
		finish();
	}

	private void selectPhoto() {
		// Clears any pending name or nickname task, so onResume after the picker does not send it.
		execute_what = whatNotKnowTask;
		// The camera permission request comes before the gallery opens, and the gallery opens only
		// if permission is granted.
		RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
			@Override
			public void onResultPermission(boolean granted, boolean isAskNoMore, boolean isShowSystemUI) {
				if (granted) {
					CustomGalleryActivity.openUi(IMGroupChatSettingUI.this, false, REQUEST_CODE_PICK_CROP_PHOTO);
				}
			}
		});
	}

	private void uploadAvatar() {
		File compressedFile = new File(mNewPhotoPath);
		Log.e(TAG, "file:" + compressedFile);

		// A missing source file ends the upload without any message.
		if(!compressedFile.exists()){
			return;
		}

		try {//将图片进行压缩
			// A compression failure shows a toast and stops before any dialog is shown.
			compressedFile = FileUtil.compressImageToFile(compressedFile.getPath(), 50);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtil.showToast(mThis,R.string.upload_avatar_failed);
			return;
		}

		mDialog.show();

		UploadEngine7Niu.UploadObserver7NiuV2 callback = new UploadEngine7Niu.UploadObserver7NiuV2() {

			@Override
			public void onUploadSuccess(String newKey, String newToken) {
				// The second value returned by the upload callback is what modifyAvatar sends as
				// the new picture and later displays.
				modifyAvatar(newToken);
			}

			@Override
			public void onUploadFailure(String strInfo) {
				mDialog.dismiss();
				if(!CommonUtils.checkNetworkEnable(mThis)){
					ToastUtil.showToast(mThis,getString(R.string.im_no_network_check_connection_settings));
				}else{
					ToastUtil.showToast(mThis,getString(R.string.im_upload_avatar_fail));
				}
			}
		};
		String path = compressedFile.getPath();


		UploadEngine7Niu.uploadFileCommon(path,callback,"groupavatar",null);
	}

	private void modifyAvatar(final String picUrl) {

		// On success the new avatar is shown, stored in mGroupAvatar, and announced through
		// GroupSettingEvent code 4 and a modify_avatar GroupInfoEvent.
		SimpleResultListenerV2 resultController = new SimpleResultListenerV2() {
			
			@Override
			public void onSuccess(String result) {
				ToastUtil.showToast(mThis, R.string.im_update_avatar_success);
				GlideUtils.loadCircle(IMGroupChatSettingUI.this, picUrl, iv_avatar);
				mGroupAvatar = picUrl;
				//更新群信息
				GroupSettingEvent settingEvent = new GroupSettingEvent(groupId, 4);
				settingEvent.url =  picUrl;
				EventBus.getDefault().post(settingEvent);
				GroupInfo gi = new GroupInfo();
				gi.setGroupId(groupId);
				gi.setUrl(picUrl);
				GroupInfoEvent infoEvent = new GroupInfoEvent("modify_avatar", gi);
				EventBus.getDefault().post(infoEvent);
				mDialog.dismiss();
			}
			
			@Override
			public void onError(String message) {
				mDialog.dismiss();
				ToastUtil.showToast(mThis, message);
			}
		};
		
		String url = PollingURLs.updateGroupPic();
		Map<String, String> map = new HashMap<String, String>();
		map.put("fromUserId", ImUtils.getLoginUserId());
		map.put("gid", groupId);
		map.put("name", picUrl);


		ImCommonRequest im;
		im =new ImCommonRequest(url,map, ImRequestManager.makeSucListener(resultController), ImRequestManager
		.makeErrListener(resultController));
		RequestQueue mQueue =  VolleyUtil.getQueue(mThis);
		mQueue.add(im);
		// The dialog is shown after the request is queued. It is dismissed in either callback.
		mDialog.show();
	}

	private void goCamera() {
		execute_what = whatNotKnowTask;
		RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
			@Override
			public void onResultPermission(boolean granted, boolean isAskNoMore, boolean isShowSystemUI) {

				if (granted) {
					// The camera writes to the stored path, which onActivityResult reads back for
					// cropping.
					String cameraPath = getCameraFilePath();
					if 	(cameraPath == null) {
						ToastUtil.showToast(IMGroupChatSettingUI.this, getString(R.string.im_there_is_a_problem_please_try_again_later));
					} else {
						Uri mImageCaptureUri = CameraUtil.getPhotoUriByVersion(IMGroupChatSettingUI.this, cameraPath);
						CameraUtil.captureImage2(IMGroupChatSettingUI.this, mImageCaptureUri, REQUEST_CODE_CAMERA);
					}
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupTransferEvent mg){
		// Ownership transfer closes this screen so it is reopened with the new roles.
		finish();
	}

	@Override
	protected void onDestroy() {
		ActivityStartTimeTrack track = ActivityStartTimeTrack.aspectOf();
		JoinPoint j = Factory.makeJP(onDestroyJp, this, this);
		// The destroy tracker runs before super.onDestroy, and EventBus unregistering comes last.
		track.onDestroy(j);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupInfoEvent event){
		// Only events whose model carries a user id count as removals; all others are ignored.
		if(event.getModel() == null) return;
		boolean isDeleteEvent = !TextUtils.isEmpty(event.getModel().getUserId());
		if(!isDeleteEvent){
			return;
		}
		//删除
		String delUserId = event.getModel().getUserId();
		Item delItem = null;
		// Finds the first cell with that user id. If none matches, nothing changes.
		for (int i = 0; i < mAdapter.getDataSet().size(); i++) {
			if(mAdapter.getItem(i).userId.equals(delUserId)){
				delItem = mAdapter.getDataSet().get(i);
				break;
			}
		}
		if(delItem != null){
			__removeGridView(delItem);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupIntroduceEvent event){
		if(!TextUtils.isEmpty(event.content)){
			tv_introduce.setText(event.content);
			// Updates the label and the in-memory row, but not the database.
			this.groupInfo.introduce = event.content;
		}
	}


	private void getAllUserList() {

		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				// A non-empty result shows the cached members followed by the fetched page. For
				// example, 3 cached and 50 fetched give 53 cells.
				if (!TextUtils.isEmpty(result)) {
					userInfos.clear();
					mAdapter.removeAll();
					List<GroupInfo2Bean.Data.UserInfo> cachedUsers = JSON.parseArray(groupInfo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
					if (cachedUsers == null) {
						cachedUsers = new ArrayList<>();
					}
					userInfos.addAll(cachedUsers);
					List<GroupInfo2Bean.Data.UserInfo> fetchedUsers = JSON.parseArray(result, GroupInfo2Bean.Data.UserInfo.class);
					if (fetchedUsers != null) {
						userInfos.addAll(fetchedUsers);
					}

					refreshGridUserList();
					// Only the fetched page is saved. An empty result or an error passes null, and
					// updateGroupInfo then rebuilds the grid from the cached JSON.
					updateGroupInfo(fetchedUsers);
				} else {

					userInfos.clear();
					mAdapter.removeAll();
					updateGroupInfo(null);
				}
			}

			@Override
			public void onError(String message) {
				mDialog.dismiss();
				ToastUtil.showToast(mThis, message);

				userInfos.clear();
				mAdapter.removeAll();
				updateGroupInfo(null);
			}
		};
		//分页请求第一页
		sessionGroup.getUsersByPage(groupId,joinTime,role,"",limit,listener);

	}

	private void updateGroupInfo(final  List<GroupInfo2Bean.Data.UserInfo> userInfos) {
		DcThreadPool.excute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread: it reloads the row and saves member records, then hands
				// back to the UI thread, because views may only be touched there.
				groupInfo = dao.queryForId(groupId);
				if(userInfos != null){
					List<GroupUserPo> groupUserPos = new ArrayList<>();
					for (int i = 0; i < userInfos.size(); i++) {
						GroupInfo2Bean.Data.UserInfo bean = userInfos.get(i);
						// A pending own nickname replaces the server name before saving.
						if(!TextUtils.isEmpty(groupUserNickName) && bean.id.equals(ImUtils.getLoginUserId())){
							bean.name = groupUserNickName;
						}
						GroupUserPo groupUserPo = new GroupUserPo(bean.id, bean.pic, bean.name, bean.userType,bean.role,bean.userName);
						groupUserPo.groupId = groupId;
						groupUserPos.add(groupUserPo);
						// The in-memory cache key joins the group id and the user id with "||".
						ImGroupUserInfoManager.getInstance().updateInfo(groupId+"||"+bean.id,groupUserPo);//更新缓存
					}
					GroupUserInfoDao.saveUserList(IMGroupChatSettingUI.this,groupUserPos);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null row leaves the screen as it is. With null users, the grid is
						// rebuilt from the cached JSON after setGroupInfo.
						if(groupInfo != null){
							setGroupInfo(groupInfo);
							if(userInfos == null){
								IMGroupChatSettingUI.this.userInfos.clear();
								List<GroupInfo2Bean.Data.UserInfo> cachedUsers = JSON.parseArray(groupInfo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
								if (cachedUsers == null) {
									cachedUsers = new ArrayList<>();
								}
								IMGroupChatSettingUI.this.userInfos.addAll(cachedUsers);
								refreshGridUserList();
							}
						}
					}
				});
			}
		});
	}

	private void refreshGridUserList() {
		List<Item> items = new ArrayList<>();
		// An empty list adds no cells and leaves the adapter's add and delete flags and max number
		// unchanged.
		if(userInfos == null || userInfos.size() == 0)
		{
			userInfos = new ArrayList<>();
		}else{
			for (int i = 0; i < userInfos.size(); i++) {
				Item item = new Item();
				item.isUser = true;
				item.userId = userInfos.get(i).id;
				item.isMy = item.userId.equals(ImUtils.getLoginUserId());
				// Role 1 cells never show delete. A role 2 user cannot delete another role 2
				// member, and nobody can delete themselves.
				if( userInfos.get(i).role == 1){//圈主
					item.isShowDelete = false;
				}else {
					if (userRole == 2 && userInfos.get(i).role == 2) {//副圈主删除不了副圈主
						item.isShowDelete = false;
					} else {
						item.isShowDelete = !item.isMy;
					}
				}
				// The login user's cell shows the pending nickname first, then the stored
				// nickname, and otherwise the server name.
				if(item.isMy && (!TextUtils.isEmpty(groupInfo.nickName)||!TextUtils.isEmpty(groupUserNickName))){
					//我的群昵称如果不为空就显示群昵称
					if(!TextUtils.isEmpty(groupUserNickName)){
						item.name = groupUserNickName;
					}else if(!TextUtils.isEmpty(groupInfo.nickName)){
						item.name = groupInfo.nickName;
					}
				}else{
					item.name = userInfos.get(i).name;
				}
				item.userType = userInfos.get(i).userType;
				item.avatarImageUri = userInfos.get(i).pic;
				item.extra = Item.Extra.NotKnow;
				item.isCreate =  item.userId.equals(groupInfo.creator)?true:false;
				items.add(item);
			}

			// When supportContactAddMember is on, editable type 1 groups show add except for
			// bizType "3_10", "2_3" or "3_17", and never show delete. Other editable groups follow
			// noAdd, the manager check mode and the manager role.
			if (ImSdk.getInstance().supportContactAddMember) {
				if (canEdit) {
					if(groupInfo.type  == 1){
						if(groupInfo.bizType.equals("3_10")||groupInfo.bizType.equals("2_3")||groupInfo.bizType.equals("3_17")){
							mAdapter.setShowAdd(false);
						}else{
							mAdapter.setShowAdd(true);
						}
						mAdapter.setShowDel(false);
					}else if (!noAdd) {
						if (groupInfo != null && !TextUtils.isEmpty(groupInfo.manager)){//若是管理员可允许邀请成员
							ChatGroupPo.ChatGroupManager manager = JSON.parseObject(groupInfo.manager, ChatGroupPo.ChatGroupManager.class);
							if (manager == null){
								manager = ChatGroupPo.makeDefManager();
							}
							// When joining needs review (mode 2) or bizType is "1_3", only
							// managers see the add cell.
							if (manager.joinGroupCheckMode == 2 || groupInfo.bizType.equals("1_3")){//邀请成员是否需要审核
								if (!isManager){
									mAdapter.setShowAdd(false);
								}else {
									mAdapter.setShowAdd(true);
								}
							}else {
								mAdapter.setShowAdd(true);
							}
						}else if (groupInfo != null && groupInfo.bizType.equals("1_3") && !isManager){
							mAdapter.setShowAdd(false);
						}else{
							mAdapter.setShowAdd(true);
						}
						// Delete needs a manager and more than one member. For example, 1 cell
						// hides delete even for a manager.
						if (items.size() == 1 || !isManager){
							mAdapter.setShowDel(false);//只剩最后一个删除布局
						}else{
							mAdapter.setShowDel(true);
						}
					} else {
						mAdapter.setShowAdd(false);
						mAdapter.setShowDel(false);
					}
				} else {
					mAdapter.setShowAdd(false);
					mAdapter.setShowDel(false);
				}
			} else {
				mAdapter.setShowAdd(false);
				// Without contact add support, managers of type 2 or 8 groups with more than one
				// member get delete and nobody gets add.
				if (isManager && (groupInfo.type == 2 || groupInfo.type == 8)) {
					if (items.size() == 1){
						mAdapter.setShowDel(false);
					}else {
						mAdapter.setShowDel(true);
					}
				}else {
					mAdapter.setShowDel(false);   //管理页面隐藏减号
				}
			}
			mAdapter.addData(items);
			// The max number is applied after the items are added, and one notify redraws both.
			mAdapter.setMaxNum(MAX_NUM);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void hideDelBtn()
	{// 只剩一个，不能删
		mAdapter.setShowDel(false);
		mAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupFinishEvent mg){
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GroupUpdateRemarkEvent event){
		// The remark is saved locally, and NewMsgEvent is posted so conversation views can show
		// it.
		mRemarkName = event.remark;
		im_group_chat_ui_remark_value.setText(mRemarkName);
		groupInfo.personalGroupName = mRemarkName;
		dao.saveGroup(groupInfo);
		EventBus.getDefault().post(new NewMsgEvent());
	}
	/**
	 * Public visibility hooks; setVerifyRay and setTopChatRay only ever make the rows visible.
	 */
	public void showVerifyRelative( int state) {
		verify_ray.setVisibility(state);
	}
	public void showTopChatRelative( int state) {
		set_top_chat_ray.setVisibility(state);
	}
	public void setVerifyRay(){
		showVerifyRelative(View.VISIBLE);
	}
	public void setTopChatRay(){
		showTopChatRelative(View.VISIBLE);
	}

	public void setMaxNum(int num){
		MAX_NUM = num;
	}

	/**
	 * Returns the ids of member cells other than the login user's, skipping add and delete cells.
	 */
	public ArrayList<String> getUserIds() {
		ArrayList<String> list = new ArrayList<>();
		for (Item item : mAdapter.getDataSet()) {
			if(item != null && item.isUser && !item.isMy)
			{
				list.add(item.userId);
			}
		}
		return list;
	}

	/**
	 * 全量获取群List
	 */
	public void getGroupAllUserList(){
		// Loads every member page by page, recursing from the callback. It continues while a page
		// has at least limit entries (50) and userCount is non-zero, then calls
		// toSelectMemberActivity with all ids.
		load_view.setVisibility(View.VISIBLE);
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					List<GroupInfo2Bean.Data.UserInfo> infos = JSON.parseArray(result, GroupInfo2Bean.Data.UserInfo.class);
					if (infos == null) {
						infos = new ArrayList<>();
					}
					userSourceList.addAll(infos);
					if(infos.size() != 0 && infos.size() >= limit  && groupInfo.userCount != 0){
						mJoinTime =  String.valueOf(infos.get(infos.size()-1).joinTime);
						mLastUserId = infos.get(infos.size()-1).id;
						load_txt.setText(mThis.getString(R.string.im_loading, userSourceList.size(),groupInfo.userCount));
						// Progress is loaded*100 divided by userCount through DoubleUtil.div, then
						// cast to int, so 250 of 600 shows about 41.
						double loaded =userSourceList.size();
						double ss = DoubleUtil.div(loaded*100,groupInfo.userCount,1);
						progressbar.setProgress((int)ss);
						getGroupAllUserList();//再次递归调用
					}else {
						load_txt.setText(mThis.getString(R.string.im_load_success));
						progressbar.setProgress(100);
						load_view.setVisibility(View.GONE);
						toSelectMemberActivity(getGroupUserIds());
					}
				}else{
					load_view.setVisibility(View.GONE);
					toSelectMemberActivity(getGroupUserIds());
				}

			}

			@Override
			public void onError(String message) {
				ToastUtil.showToast(mThis, message);
			}
		};
		//全量请求
		sessionGroup.getUsersByPage(groupId,mJoinTime,"3",mLastUserId,250,listener);
	}

	/**
	 * 获取群用户ids
	 */
	public ArrayList<String> getGroupUserIds() {
		ArrayList<String> list = new ArrayList<>();
		// Ids come from userSourceList, which includes the cached members plus every appended
		// page.
		for (GroupInfo2Bean.Data.UserInfo bean : userSourceList
				) {
			list.add(bean.id);
		}
		return list;
	}

	private void refreshSeeAll() {}

	/**
	 * Empty hook that receives the collected member ids when getGroupAllUserList finishes.
	 */
	public void toSelectMemberActivity(ArrayList<String> list){}
}

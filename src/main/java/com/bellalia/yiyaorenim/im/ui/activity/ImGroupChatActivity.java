/*
 * Runs a group chat screen on top of the shared IM base activity. It fills the more-panel with
 * photo, camera and video-meeting items, and inflates a header with the title, member count, menu
 * button and search tabs. Header clicks open group settings, message search by category or group
 * notices. The video-meeting item starts a people picker under REQUEST_GROUP_FRIEND, and the
 * picked ids then go to the video meeting screen. Removal from the group is kept in mRemoved,
 * which blocks the settings menu, and is posted through mHandler to hide or show the bottom chat
 * view.
 */
package com.bellalia.yiyaorenim.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.activities.ImGroupNoticeActivity;
import com.bellalia.imsdk.activities.MsgSearchV2Activity;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.MoreItem;
import com.bellalia.yiyaorenim.R;
import com.bellalia.yiyaorenim.im.SessionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/***
 * 群聊天界面
 */
public class ImGroupChatActivity extends YYRImBaseActivity implements View.OnClickListener {
	protected ImageButton mRightButton;
	private TextView mTitleCount;
	private TextView mTopTitle;
	private ImageView mHeadPhone;
	private boolean mRemoved;
	/**
	 * Request code for the people picker started by the video-meeting item; onActivityResult acts
	 * only when this code comes back.
	 */
	int REQUEST_GROUP_FRIEND = 10021;
	private TextView tv_user_num;
	
	@Override
	protected List<MoreItem> getMorePanelData(int page) {
		// Each item's drawable id doubles as its key, because onPanelItemClick tells items apart
		// by that id.
		List<MoreItem> list = new ArrayList<MoreItem>();
		list.add(new MoreItem(getString(R.string.chat_poto), R.drawable.im_tool_photo_button_bg));
		list.add(new MoreItem(getString(R.string.chat_camera), R.drawable.im_tool_camera_button_bg));
		list.add(new MoreItem("视频会议", R.drawable.im_video_button_normalmum));
		return list;
	}

	@Override
	public void onPanelItemClick(int rid) {
		super.onPanelItemClick(rid);

		if (rid == R.drawable.im_video_button_normalmum) {
			// Without a group id the video-meeting click does nothing.
			if (groupPo != null && !TextUtils.isEmpty(groupPo.groupId)) {
				SessionUtils.startChoicePeople(ImGroupChatActivity.this, groupPo.groupId, REQUEST_GROUP_FRIEND);
			}
		} else if (rid == R.drawable.im_tool_answer_button_bg) {
			// Opens a screen by class name, passing the first company id, the group id, appType 3
			// and showAddState.
			UmengUtils.UmengEvent("2300_im_readMessage_group_QA");
			Intent intent = new Intent();
			intent.setClassName(this, "com.bellalia.wwhappy.ui.WWHappyMainActivity");
			intent.putExtra("userCompanyId", OrgDataUtils.getFirstCompany(this).id);
			intent.putExtra("groupID", groupPo.groupId);
			intent.putExtra("appType", 3);
			Log.i("snoopy", groupPo.toString());
			// Members come from groupUsers as a JSON array; a null parse result becomes an empty
			// list, so the loop below runs zero times.
			List<GroupInfo2Bean.Data.UserInfo> dcInfos = JSON.parseArray(groupPo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
			if (dcInfos == null) {
				dcInfos = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
			}
			if (dcInfos == null) {
				dcInfos = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
			}
			// True only when the current user is found among the members with role 1 or 2; for
			// example, role 3 leaves it false.
			boolean showAddState = false;
			for (int i = 0; i < dcInfos.size(); i++) {
				if (dcInfos.get(i).id.equals(DcUserDB.getUserId())) {
					//群主,管理员
					int role = dcInfos.get(i).role;
					if (role == 1 || role == 2) {
						showAddState = true;
						break;
					}
				}
			}
			intent.putExtra("showAddState", showAddState);
			startActivity(intent);
		}
	}

	@Override
	protected View onLoadHeaderLayout(ViewGroup container) {
		// attachToRoot is false, so the view is only returned here and not yet added to the
		// container.
		View headerView = LayoutInflater.from(this).inflate(R.layout.yyr_group_chat_head, container, false);
		return headerView;
	}

	private TextView mAllBtn;
	private TextView mPicBtn;
	private TextView mFileBtn;
	private TextView mLinkBtn;
	private TextView mNoticeBtn;

	@Override
	protected void onHeaderLayoutLoaded(View headerLayoutView) {
		mTopTitle = (TextView) headerLayoutView.findViewById(R.id.title);
		// The first title comes from the intent extra; setTitle replaces it later.
		mTopTitle.setText(getIntent().getStringExtra("intent_extra_group_name"));
		tv_user_num = (TextView) headerLayoutView.findViewById(R.id.tv_user_num);
		mRightMenu = (ImageButton) headerLayoutView.findViewById(R.id.right_menu);
		mRightMenu.setImageResource(R.drawable.yyr_im_menu_group);
		mRightMenu.setVisibility(View.VISIBLE);
		mRightMenu.setOnClickListener(this);
		mHeadPhone = (ImageView) headerLayoutView.findViewById(R.id.iv_headphone_mode);
		headerLayoutView.findViewById(R.id.back_btn).setOnClickListener(this);
		mAllBtn = (TextView) headerLayoutView.findViewById(R.id.tv_all);
		mAllBtn.setOnClickListener(this);
		mPicBtn = (TextView) headerLayoutView.findViewById(R.id.tv_pic);
		mPicBtn.setOnClickListener(this);
		mFileBtn = (TextView) headerLayoutView.findViewById(R.id.tv_file);
		mFileBtn.setOnClickListener(this);
		mLinkBtn = (TextView) headerLayoutView.findViewById(R.id.tv_link);
		mLinkBtn.setOnClickListener(this);
		mNoticeBtn = (TextView) headerLayoutView.findViewById(R.id.tv_notice);
		mNoticeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// super.onClick runs for every click, but the handling below, back included, waits until
		// groupPo is loaded.
		super.onClick(view);
		if (groupPo == null) {
			return;
		}
		int id = view.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.right_menu) {
            // mRemoved is set by removedFromGroup, so a removed user gets a toast instead of the
            // settings screen.
            if(mRemoved) {
                ToastUtil.show(ImGroupChatActivity.this, "您已经被移出群聊");
            } else {
                // Groups with bizType "3_16" pass canEdit "N"; every other type passes null.
                YiyaorenIMapiPaths.YyrImGroupSettingActivity.create().setGroupId(getGroupId())
                        .setCanEdit("3_16".equals(getGroupPo().bizType) ? "N" : null).startForResult(mThis, REQUEST_CODE_GROUP_SETTING);
            }
		} else if (id == R.id.tv_all) {
			// The last argument picks the search category: 1 for all, 2 for pictures, 3 for files
			// and 4 for links, one per header tab.
			MsgSearchV2Activity.openUi(mThis, groupPo.groupId, 1);
		} else if (id == R.id.tv_pic) {
			MsgSearchV2Activity.openUi(mThis, groupPo.groupId, 2);
		} else if (id == R.id.tv_file) {
			MsgSearchV2Activity.openUi(mThis, groupPo.groupId, 3);
		} else if (id == R.id.tv_link) {
			MsgSearchV2Activity.openUi(mThis, groupPo.groupId, 4);
		} else if (id == R.id.tv_notice) {
			startActivity(new Intent(mThis, ImGroupNoticeActivity.class).putExtra("intent_extra_group_id", groupPo.groupId));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the people-picker result is handled here; other request codes, such as
		// REQUEST_CODE_GROUP_SETTING from settings, go to super only.
		if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_GROUP_FRIEND) {
			// The extra must be non-null and an ArrayList before it is cast below.
			if (data != null && data.getSerializableExtra("android.intent.extra.RETURN_RESULT") != null
					&& data.getSerializableExtra("android.intent.extra.RETURN_RESULT") instanceof ArrayList) {
				// 群里人的集合
				ArrayList<String> userIdLists = (ArrayList<String>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");
				if (userIdLists != null && userIdLists.size() > 0) {
					// Gson turns the id list into a JSON string, for example ["a","b"], which is
					// passed on as userListJson.
					String list = GsonUtil.getGson().toJson(userIdLists);
					if (groupPo != null) {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("userListJson", list);
						intent.putExtra("imGroupId", groupPo.groupId);
						intent.setClassName(mThis.getPackageName(), "com.bellalia.yiyaoren.videomeeting.ui.OrderVideoLinkActivity");
						startActivity(intent);
					}
				}
			}
		}
	}
	/**
	 * Type 1 hides the count; any other type shows it in brackets, for example userCount 12 gives
	 * "(12)". groupPo is read without a null check, and onGroupData checks it before calling.
	 */
	private void refreshUserNum() {
		if(tv_user_num == null) {
			return;
		}
		if(groupPo.type != 1) {
			// Locale.CHINA fixes how %d is formatted, whatever the device locale.
			tv_user_num.setText(String.format(Locale.CHINA,"(%d)",groupPo.userCount));
			tv_user_num.setVisibility(View.VISIBLE);
		} else {
			tv_user_num.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setTitle(String title) {
		// mTopTitle is only set in onHeaderLayoutLoaded, so this must not run before the header is
		// loaded.
		mTopTitle.setText(title);
	}

	@Override
	protected void onGroupData() {
		super.onGroupData();
		if(groupPo != null) {
			refreshUserNum();
		}
	}

	/**
	 * A Handler built with no Looper binds to the looper of the thread that creates the activity,
	 * so the view changes below run there whichever thread calls removedFromGroup.
	 */
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // 17 means removed: show a toast and hide the bottom chat view; 18 shows it again.
                case 17:
                    ToastUtil.show(ImGroupChatActivity.this, "您已经被移出群聊");

                    mChatBottomView.setVisibility(View.GONE);
                    break;

                case 18:
                    mChatBottomView.setVisibility(View.VISIBLE);
                    break;
            }
        }
	};

	@Override
	protected void removedFromGroup(boolean removed) {
		// mRemoved changes at once, while the view update waits until the handler processes the
		// message.
		mRemoved = removed;
		if(mRemoved) {
			Message msg = new Message();
			msg.what = 17;
			mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 18;
			mHandler.sendMessage(msg);
		}
	}
}

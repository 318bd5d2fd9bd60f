/*
 * Shows another user's profile and drives the friend actions on it. onCreate takes the person
 * either as a serialized record or as a bare user id, plus an optional telephone number. onStart
 * fetches the profile by telephone when no user id is known. setUserInfo stores the response in
 * userData and friend, then switches the header and action button between add-friend, send-message
 * and awaiting-confirmation states. The detail button opens a chat group or starts a hello or
 * invitation flow, while the more icon opens a popup whose single item leads through a
 * confirmation dialog to the delete request.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IImServices;
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImCallBack;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.AppManager;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.NetUserInfoUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlRightPopWindow;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.Collections;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class YyrPlBaseFriendDetailActivity extends PlBaseActivity
		implements YyrPlRightPopWindow.OnItemClickListener {

	/**
	 * Intent extra keys read in onCreate: DATA carries a serialized YyrPlBasePersonData, UserID a
	 * bare id string and TEPHONE a telephone string.
	 */
	public static final String DATA = "data";
	public static final String UserID = "userId";
	public static final String TEPHONE = "telephone";
	public String deleteDes;
	public String tephone = "";
	/**
	 * The person being shown; it is non-null after onCreate, and its userId (or userData's when it
	 * has none) is what the delete request sends.
	 */
	YyrPlBasePersonData data;

	/**
	 * Latest profile from the server, set by setUserInfo; onClick reads its status, friendApply,
	 * userType and userId, so it stays null until a lookup has completed.
	 */
	UserInfoResponse userData;

	TextView yyr_pl_username;
	ImageView yyr_pl_iv_titlebackground;
	ImageView yyr_pl_userimage;
	ImageView more_img;
	TextView yyr_pl_addfriend_des;
	ImageView yyr_pl_addfriend_iv;
	LinearLayout yyr_pl_detailbutton;
	YyrPlRightPopWindow popWindow;
	/**
	 * Sent unchanged as the friendType parameter of the delete request.
	 */
	String friendType;

	/**
	 * True when the profile reports the user as a friend; it chooses between the chat and
	 * add-friend branches of the detail button and is cleared after a successful delete.
	 */
	boolean friend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The start-time aspect is called before super.onCreate, so it sees the creation before
		// the base class does.
		ActivityStartTimeTrack.aspectOf().onCreate(Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState));
		super.onCreate(savedInstanceState);
		// The serialized record wins over the id extra; without it, a new record is built holding
		// only the id, so its other fields keep their defaults.
		if (null != getIntent().getSerializableExtra(DATA)) {
			data = (YyrPlBasePersonData) getIntent().getSerializableExtra(DATA);
		} else {
			data = new YyrPlBasePersonData();
			String userId = getIntent().getStringExtra(UserID);
			data.userId = userId;
		}
		// This may be null when the extra is absent; onStart treats null and empty the same way.
		tephone = getIntent().getStringExtra(TEPHONE);


	}

	@Override
	public void onItemClick(int postion, YyrPlRightPopWindow.Item item) {
		// showChoice builds a list with a single item, so position 0 is the delete-friend entry.
		if (postion == 0) {
			showDeleteActivity();
		}

	}

	/**
	 * Group type passed to createGroup when opening a chat; subclasses may override it.
	 */
	protected String getGroupType() {
		return "16";
	};

	@Override
	public void onClick(View v) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
		try {
			// The parent handler runs first for every click, before the ids handled here.
			super.onClick(v);
			int i = v.getId();
			if (i == R.id.yyr_pl_detailbutton) {
				if (friend) {
					// A status of 9 blocks both chatting and adding, with the same
					// yyr_pl_toast_cancellation toast in each branch.
					if(userData.status == 9){
						ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_toast_cancellation));
						return;
					}
					// The IM service comes from the router and may be null, in which case the
					// click does nothing.
					IImServices iImServices = YiyaorenIMapiPaths.IImServices.navigation();
					if(iImServices != null){
						// Creates a group holding only this user and opens the chat screen with
						// the returned group id; a failure shows the service's message as a toast.
						iImServices.createGroup(Collections.singletonList(userData.userId), getGroupType(), new ImCallBack.ImCreteGroup() {
							@Override
							public void onSuccess(String GroupId, String groupName) {
								iImServices.openImActivity(true,GroupId,null);
							}

							@Override
							public void onFail(String msg) {
								ToastUtil.showToast(mThis, msg);
							}
						});
					}


				}else {

					// While a friend request is pending, the button does nothing.
					if(!userData.friendApply){
						if(userData.status == 9){
							ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_toast_cancellation));
							return;
						}
						// A userType of "16" goes to startSayHellow, which is empty here unless a
						// subclass overrides it; any other type goes to the invitation screen.
						if (TextUtils.equals(userData.userType,"16")) {
							startSayHellow();
						}else {
							// AppManager is asked to remove any YyrPlInviteDoctorActivity before a
							// new one starts; data is refreshed from userData before being passed,
							// and this screen then finishes.
							AppManager.getAppManager().removeActivity(YyrPlInviteDoctorActivity.class);
							Intent intent = new Intent(mThis, YyrPlInviteDoctorActivity.class);
							data.headPicFileName = userData.headPicFileName;
							data.name = userData.name;
							data.userId = userData.userId;
							intent.putExtra("datadetail", data);
							intent.putExtra("userId", data.userId);
							startActivity(intent);
							finish();
						}

					}
				}
			} else if (i == R.id.more_img) {
				showChoice();

			}
		} finally {
			// This runs in finally, so the click is reported to ViewTrack even on the early
			// returns above.
			ViewTrack.aspectOf().onClick(point);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The lookup is by telephone only and runs only when no user id is known; because it sits
		// in onStart, it repeats each time the activity comes back to the foreground while that is
		// true.
		if ((data == null || TextUtils.isEmpty(data.userId)) && !TextUtils.isEmpty(tephone)) {
			NetUserInfoUtils.getUserInfoByTelePhone(tephone,
					new TeamNetUtils.InterfaceGetData() {
						@Override
						public void getData(Object object) {
							// The callback receives an Object; anything other than a
							// UserInfoResponse is ignored.
							if (null != object && object instanceof UserInfoResponse) {
								userData = (UserInfoResponse) object;
								if (null != userData) {
									setUserInfo(userData);
								}
							}

						}
					});
		}
	};

	public void showDeleteActivity() {
		// onClick dismisses the dialog and then sends the delete for data.userId, or for the
		// profile's userId when the screen was opened by telephone only; onDismiss only closes it.
		CustomDialog.Builder builder = new CustomDialog.Builder(this,
				new CustomDialog.CustomClickEvent() {
					@Override
					public void onDismiss(CustomDialog dialog) {
						dialog.dismiss();
					}
					@Override
					public void onClick(CustomDialog dialog) {
						dialog.dismiss();
						deleteFriend(TextUtils.isEmpty(data.userId) && userData != null
								? userData.userId : data.userId);
					}
				});
		builder.setMessage(getResources().getString(
				R.string.yyr_pl_delete_friend_content_str));
		builder.setTitle(getResources().getString(
				R.string.yyr_pl_delete_friend_title_str));
		builder.setPositive(getResources().getString(R.string.sure));
		builder.setNegative(getResources().getString(R.string.cancel));
		builder.create().show();

	}

	/**
	 * Posts the delete request while the progress dialog is shown; the token is sent under both
	 * the "access-token" and "access_token" keys.
	 */
	public void deleteFriend(String userId) {

		showDilog();
		RequestParams.Builder builder = RequestParams.builder();
		String token = DcUserDB.getToken();
		builder.putParam("access-token", token);
		builder.putParam("access_token", token);
		builder.putParam("friendId", userId);
		builder.putParam("friendType", friendType);
		RequestBean.Builder builder2 = RequestBean.builder().setMethod("POST").setParams(builder)
				.setUrl("/health/user/delete/myFriend");

		NormalResponseCallback<Object> callback = new NormalResponseCallback<Object>() {
			public void onSuccessful(String hintMessage, Object resultData) {
				ToastUtil.showToast(
						mThis,
						getResources().getString(
								R.string.yyr_pl_deletefriendsuccess));
				// On success, a RefreshDataEvent is posted on the default EventBus, and the view
				// falls back to the add-friend state without fetching the profile again.
				RefreshDataEvent event = new RefreshDataEvent( );
				EventBus.getDefault().post(event);
				dismissDialog();
				friend = false;
				yyr_pl_addfriend_des.setText(getResources().getString(
						R.string.yyr_pl_addfriend));
				yyr_pl_addfriend_iv
						.setBackgroundResource(R.drawable.yyr_pl_addfriendicon);
				more_img.setVisibility(View.GONE);

			};

			@Override
			public void onFailure(int errorCode, String msg, String hintMessage,
					ResponseBean<Object> response) {
				// A failure only closes the progress dialog and shows a toast, so the friend state
				// is unchanged.
				dismissDialog();
				ToastUtil.showToast(
						mThis,
						getResources().getString(
								R.string.yyr_pl_deletefriendfail));
			};

		};
		DcNet.with(this).doAsynRequest(builder2, callback);
	}

	/**
	 * Loads the profile by id with the same double token and passes a non-null result to
	 * setUserInfo; the progress dialog closes on both outcomes.
	 */
	public void getFriendDetail(String userId) {
		RequestParams.Builder builder = RequestParams.builder();
		String token = DcUserDB.getToken();
		builder.putParam("access-token", token);
		builder.putParam("access_token", token);
		builder.putParam("userId", userId);
		showDilog();
		RequestBean.Builder builder2 = RequestBean.builder().setMethod("POST").setParams(builder)
				.setUrl("/health/user/getUserById");

		NormalResponseCallback<UserInfoResponse> callback = new NormalResponseCallback<UserInfoResponse>() {
			public void onSuccessful(String hintMessage,
					UserInfoResponse resultData) {
				if (null != resultData) {
					setUserInfo(resultData);

				}

				dismissDialog();

			};

			@Override
			public void onFailure(int errorCode, String msg, String hintMessage,
					ResponseBean<UserInfoResponse> response) {
				dismissDialog();

			};

		};
		DcNet.with(this).doAsynRequest(builder2, callback);
	}

	/**
	 * userData and friend are stored before setPersonData runs, so an override can read them; the
	 * header and buttons are updated afterwards.
	 */
	public void setUserInfo(UserInfoResponse data) {
		userData=data;
		friend = data.friend;
		setPersonData();
		yyr_pl_username.setText(data.name);
		ImageUtils.loadBlur(mThis, yyr_pl_iv_titlebackground,data.headPicFileName,0);
		 ImageUtils.showHeadPic(yyr_pl_userimage, data.headPicFileName,mThis);

		// friend picks the base state: add-friend text and icon with the more icon hidden, or
		// send-message with the more icon shown.
		if (!friend) {
			yyr_pl_addfriend_des.setText(getResources().getString(
					R.string.yyr_pl_addfriend));
			yyr_pl_addfriend_iv
					.setBackgroundResource(R.drawable.yyr_pl_addfriendicon);
			more_img.setVisibility(View.GONE);
		} else {
			yyr_pl_addfriend_iv
					.setBackgroundResource(R.drawable.yyr_pl_totalk);
			yyr_pl_addfriend_des.setText(getResources().getString(
					R.string.yyr_pl_sendmessage));
			more_img.setVisibility(View.VISIBLE);
		}
		// A pending request overrides either state, showing the waiting text in color_888888 and
		// hiding both the action icon and the more icon.
		if (data.friendApply) {
			yyr_pl_detailbutton.setVisibility(View.VISIBLE);
			yyr_pl_addfriend_des.setText(getResources().getString(
					R.string.yyr_pl_waitsure_str));
			yyr_pl_addfriend_des.setTextColor(getResources().getColor(
					R.color.color_888888));
			more_img.setVisibility(View.GONE);
			yyr_pl_addfriend_iv.setVisibility(View.GONE);
		}
	}

	/**
	 * This is an empty hook for subclasses; it runs inside setUserInfo after userData is set.
	 */
	public void setPersonData() {
	};

	/**
	 * This is an empty hook for subclasses, called from the detail button when userType is "16".
	 */
	public void startSayHellow() {
	};

	/**
	 * Rebuilds the popup on every call with one delete item at position 0, registers this activity
	 * as its listener and anchors it under the more icon.
	 */
	public YyrPlRightPopWindow showChoice() {
		ArrayList<YyrPlRightPopWindow.Item> list = new ArrayList<YyrPlRightPopWindow.Item>();
		YyrPlRightPopWindow.Item item1 = new YyrPlRightPopWindow.Item(getResources()
				.getString(R.string.yyr_pl_deletefriend), 0);
		list.add(item1);
		popWindow = new YyrPlRightPopWindow(this, list);
		popWindow.setOnItemClickListener(this);
		// 使menu位于more_img按钮的下方
		popWindow.showAsDropDown(findViewById(R.id.more_img));

		return popWindow;
	}

	/**
	 * Static join-point descriptors for onCreate and onClick, filled in by the static initializer
	 * and passed to the tracking aspects.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		// Each descriptor records the kind, modifiers, declaring class, parameter type and name,
		// and return type of the tracked method.
		Factory factory = new Factory( "YyrPlBaseFriendDetailActivity.java", YyrPlBaseFriendDetailActivity.class);
		ajc$tjp_0 = factory.makeSJP( "method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlBaseFriendDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 61);
		ajc$tjp_1 = factory.makeSJP( "method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlBaseFriendDetailActivity", "android.view.View", "v", "", "void"), 74);
	}

}

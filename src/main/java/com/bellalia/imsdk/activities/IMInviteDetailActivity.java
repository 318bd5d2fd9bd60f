/*
 * Shows the details of one group invitation and lets the user accept it, or ignore or refuse it.
 * onCreate builds the views, reads the invite id from the launching intent, then requests the
 * invite through SessionGroup. The success callback fills in the avatar, name, invited members,
 * remark and reason, and sets the confirm button from the invite's status. Accept, ignore and
 * refuse each send a request with the same id and, on success, record the new status and mark the
 * list as changed. On back, if any of them succeeded, the id and status are returned with
 * RESULT_OK.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.NoScrollerGridView;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.InviteMemberAdapter;
import com.bellalia.imsdk.entity.InviteInfo;
import com.bellalia.imsdk.net.SessionGroup;

/**
 * 邀请的确认详情界面
 */
public class IMInviteDetailActivity extends ImBaseActivity implements View.OnClickListener {

	/**
	 * Extra key used both to read the invite id from the launching intent and to return that id in
	 * the result.
	 */
	public static final String IM_INVITE_ID = "invite_id";
	/**
	 * Result extra holding the status code set by the last successful action.
	 */
	public static final String IM_INVITE_STATUS = "invite_status";
	private Button back_btn;
	private View view_line;
	private ImageView iv_avatar;
	private TextView tv_name;
	private TextView tv_count;
	private NoScrollerGridView im_invite_member_gridView;
	private TextView tv_reason;
	private TextView tv_confirm;
	private TextView tv_ignore;

	private InviteMemberAdapter mAdapter;

	private String mInviterId;
	/**
	 * Set only by a successful action (1, 2 or 4); getInviteInfo reads the server status into its
	 * own local variable, so this stays 0 until the user acts.
	 */
	private int status;
	/**
	 * Set by any successful accept, ignore or refuse; onBackPressed returns a result only when it
	 * is true.
	 */
	private boolean refreshInviteList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_invite_confirm_detail);
		initView();
		getInviteInfo();
	}

	private void initView() {
		view_line = findViewById(R.id.view_line);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		im_invite_member_gridView = (NoScrollerGridView) findViewById(R.id.im_invite_member_gridView);
		mAdapter = new InviteMemberAdapter(this);
		im_invite_member_gridView.setAdapter(mAdapter);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		tv_ignore = (TextView) findViewById(R.id.tv_ignore);
		tv_ignore.setOnClickListener(this);

		// Read before onCreate calls getInviteInfo, which sends this id; a missing extra leaves it
		// null.
		mInviterId = getIntent().getStringExtra(IM_INVITE_ID);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			onBackPressed();
		} else if (id == R.id.tv_confirm) {
			agreedAddToGroup();
		} else if (id == R.id.tv_ignore) {
			// An ImSdk setting picks what the second button does: ignore, which records status 4,
			// or refuse, which records status 2.
			if(ImSdk.getInstance().ignoreAddToGroup){
				ignoreAddToGroup();
			}else{
				refuseAddToGroup();
			}
		}
	}

	/**
	 * 获取邀请数据
	 */
	public void getInviteInfo() {
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				// If parsing yields null, none of the views are filled.
				InviteInfo info = JsonMananger.jsonToBean(result, InviteInfo.class);
				if (info != null) {
					GlideUtils.loadCircle(IMInviteDetailActivity.this, info.getFromUser().headPic, iv_avatar,
							R.drawable.ic_default_circle_head);
					tv_name.setText(info.getFromUser().name);
					if(info.getToUsers()!=null){
						// Invited users are appended to the adapter's data and the grid is shown;
						// with no list the grid is hidden.
						mAdapter.addData(info.getToUsers());
						mAdapter.notifyDataSetChanged();
						im_invite_member_gridView.setVisibility(View.VISIBLE);
					}else{
						im_invite_member_gridView.setVisibility(View.GONE);
					}
					if(!TextUtils.isEmpty(info.getRemark())) {
						// The remark's last character is dropped and the group name is appended in
						// blue brackets, then rendered with Html.fromHtml; e.g. remark "Join us:"
						// and group "G" give "Join us <font color=...>「G」</font>". The remark is
						// non-empty here, so the substring end is never negative.
						String formatStr = String.format("%s <font color=\"#66B2F7\">「%s」</font>",
								info.getRemark().substring(0, info.getRemark().length() - 1),
								info.groupName);
						tv_count.setText(Html.fromHtml(formatStr));
					} else {
						tv_count.setText("");
					}
					// A reason that is empty or the literal text "null" is shown blank; any other
					// reason is wrapped in double quotes.
					if(!TextUtils.isEmpty(info.getReason()) && !"null".equals(info.getReason())){
						tv_reason.setText("\"" + info.getReason() + "\"");
					}else{
						tv_reason.setText("");
					}
					// Status 0 leaves the confirm button enabled and the ignore button visible; 1,
					// 2 and 4 disable it and hide ignore, with 2 and 4 showing the same label.
					// Other values leave the button's text and state unchanged.
					int status = info.getStatus();
					// 状态：0待确认;1已同意;2已拒绝;4已忽略
					if (status == 0) {
						tv_confirm.setText(getString(R.string.im_res_confirm));
						tv_ignore.setVisibility(View.VISIBLE);
						confirmClickable();
					} else if (status == 1) {
						tv_confirm.setText(getString(R.string.im_confirmed));
						tv_ignore.setVisibility(View.GONE);
						confirmNotClickable();
					} else if (status == 2) {
						tv_confirm.setText(getString(R.string.im_ignored));
						tv_ignore.setVisibility(View.GONE);
						confirmNotClickable();
					} else if (status == 4) {
						tv_confirm.setText(getString(R.string.im_ignored));
						tv_ignore.setVisibility(View.GONE);
						confirmNotClickable();
					}
					// Shown for every parsed invite, whatever its status.
					tv_confirm.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showToast(mThis, msg);
			}
		};
		// The request is asynchronous; the views are filled only when the listener is called back.
		sessionGroup.getInviteInfo(mInviterId, listener);
	}

	/**
	 * 同意入群邀请
	 */
	public void agreedAddToGroup() {
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				// Stores status 1 and marks the list changed so onBackPressed reports the
				// acceptance.
				refreshInviteList = true;
				status = 1;
				tv_confirm.setText(getString(R.string.im_confirmed));
				tv_ignore.setVisibility(View.GONE);
				confirmNotClickable();
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showToast(mThis, msg);
			}
		};
		sessionGroup.agreedAddToGroup(mInviterId, listener);
	}

	/**
	 * 忽略入群邀请
	 */
	public void ignoreAddToGroup() {
		// Dismissed in both callbacks, so the dialog stays up only while the request is pending.
		ProgressDialogUtil.show(mDialog);
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				ProgressDialogUtil.dismiss(mDialog);
				refreshInviteList = true;
				// Status 4 is what onBackPressed returns for an ignored invite.
				status = 4;
				tv_confirm.setText(getString(R.string.im_ignored));
				tv_ignore.setVisibility(View.GONE);
				confirmNotClickable();
			}

			@Override
			public void onError(String msg) {
				ProgressDialogUtil.dismiss(mDialog);
				ToastUtil.showToast(mThis, msg);
			}
		};
		sessionGroup.ignoreAddToGroup(mInviterId, listener);
	}

	/**
	 * 拒绝入群邀请
	 */
	public void refuseAddToGroup() {
		ProgressDialogUtil.show(mDialog);
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				ProgressDialogUtil.dismiss(mDialog);
				refreshInviteList = true;
				// Records status 2 but shows the same label as an ignored invite.
				status = 2;
				tv_confirm.setText(getString(R.string.im_ignored));
				tv_ignore.setVisibility(View.GONE);
				confirmNotClickable();
			}

			@Override
			public void onError(String msg) {
				ProgressDialogUtil.dismiss(mDialog);
				ToastUtil.showToast(mThis, msg);
			}
		};
		sessionGroup.refuseAddToGroup(mInviterId, listener);
	}

	/**
	 * Enabled look, used only for a pending invite with status 0.
	 */
	private void confirmClickable() {
		tv_confirm.setTextColor(getResources().getColor(R.color.white));
		tv_confirm.setBackgroundResource(R.drawable.im_corner_confirm_btn);
		tv_confirm.setEnabled(true);
	}

	/**
	 * Disabling the button after a final status stops the same invite from being sent again from
	 * this screen.
	 */
	private void confirmNotClickable() {
		tv_confirm.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		tv_confirm.setBackgroundResource(R.drawable.im_corner_cancel_btn);
		tv_confirm.setEnabled(false);
	}

	@Override
	public void onBackPressed() {
		// Without a successful action no result is set, so the caller gets the default
		// RESULT_CANCELED; the back button also comes through here.
		if(refreshInviteList){
			Intent intent = new Intent();
			intent.putExtra(IM_INVITE_ID, mInviterId);
			intent.putExtra(IM_INVITE_STATUS, status);
			setResult(RESULT_OK, intent);
		}
		finish();
	}
}

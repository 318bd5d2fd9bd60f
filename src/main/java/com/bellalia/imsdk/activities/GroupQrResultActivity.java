/*
 * Turns a scanned group-join link into a join screen. onCreate reads the id, userId, bizSubType
 * and ts values from the link's query. The group comes from a GroupForScan passed as "classId", or
 * from a POST to the scan lookup endpoint. fillInfo then draws the group and sets up the join
 * button. onClick opens the group, sends the user to the apply screen, or posts a join request,
 * depending on the group's flags; mGroup is the shared state and the button does nothing until it
 * is set.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.UrlUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.GroupForScan;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.utils.ImSpUtils;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class GroupQrResultActivity extends ImBaseActivity implements View.OnClickListener {

	private ViewHolder mHolder;
	private String groupId;
	private String bizSubType;
	/**
	 * onActivityResult reacts only to this code together with RESULT_OK.
	 */
	public static final int REQUEST_CODE_TO_APPLY = 30001;
	private Button btn_join;
	private GroupForScan mGroup;
	private String fromUserId;
	/**
	 * The link's ts, sent as createTime in every request and passed to the apply screen; it stays
	 * 0 when ts is missing or not numeric, because Long.parseLong throws NumberFormatException in
	 * both cases.
	 */
	private long mTs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_qr_result);
		setTheme(R.style.ActionSheetStyleImImg);
		mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
		btn_join = (Button) findViewById(R.id.btn_join);

		String url = getIntent().getStringExtra("url");
		mGroup = (GroupForScan) getIntent().getSerializableExtra("classId");
		Map<String, String> params = UrlUtil.getUrlParams(url);
		groupId = params.get("id");
		fromUserId = params.get("userId");
		bizSubType = params.get("bizSubType");
		String ts = params.get("ts");
        try {
			mTs = Long.parseLong(ts);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
		if (mGroup==null) {
			fetchGroup();
		}else {
			fillInfo();
		}
	}

	private void fillInfo() {
		mHolder.setText(R.id.tv_group_name, mGroup.gname);
		ImageView ivGroup = mHolder.getView(R.id.iv_group_pic);
		String url = ImageUtil.checkUrlForLoader(mGroup.gpic, R.drawable.ic_default_circle_head);
		ImageLoader.getInstance().displayImage(url, ivGroup, 
				ImUtils.getAvatarCircleImageOptions());
		mHolder.setText(R.id.tv_hint, getString(R.string.im_user_total, mGroup.userCount));
		// An expired group shows the expiry text in place of the join button.
		mHolder.setVisible(R.id.tv_expire, mGroup.isExpire);
		mHolder.setVisible(R.id.btn_join, !mGroup.isExpire);
		if (mGroup.isApply==1) {//已经申请过
			alreadyApply();
		}else {
			btn_join.setText(getString(R.string.im_apply_to_join_this_group_chat));
			confirmClickable();
		}
	}

	/**
	 * Posts gid and createTime as a JSON body. A null parse result closes the screen with a
	 * not-found toast, and a member is sent straight to the group. An error only shows a toast, so
	 * mGroup stays null and onClick ignores the button.
	 */
	private void fetchGroup() {
		SimpleResultListenerV2 listener=new SimpleResultListenerV2() {
			
			@Override
			public void onSuccess(String info) {
				mGroup=JSON.parseObject(info,GroupForScan.class);
				if (mGroup==null) {
					finish();
					ToastUtil.showToast(mThis, getString(R.string.im_session_group_was_not_found));
					return;
				}
				if (mGroup.isJoin){
					ImSdk.getInstance().getImSdkListener().goTargetGroup(mThis,groupId);
					finish();
				}
				fillInfo();
			}
			
			@Override
			public void onError(String error) {
				ToastUtil.showToast(mThis, error);
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("gid", groupId);
		params.put("createTime", mTs);
		DCommonRequestV2 request=new DCommonRequestV2(Request.Method.POST, PollingURLs.groupForScan(), listener);
		request.setJsonObject(params);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
	}

    /**
     * The progress dialog shown here is dismissed in onDone, which runs after both success and
     * error.
     */
    private void joinGroup() {
    	mDialog.show();
    	SimpleResultListenerV2 listener=new SimpleResultListenerV2() {
    		@Override
    		public void onSuccess(String info) {
    			ImSpUtils.setGroupTs(0);
    			ImSdk.getInstance().getImSdkListener().goTargetGroup(mThis, groupId);
    		}
    		
    		@Override
    		public void onError(String error) {
    			ToastUtil.showToast(mThis, error);
    		}
    		
    		@Override
    		public void onDone() {
    			mDialog.dismiss();
    			super.onDone();
    		}
		};

    	Map<String, Object> params = new HashMap<String, Object>();
    	params.put("gid", groupId);
    	params.put("fromUserId", fromUserId);
    	params.put("createTime", mTs);
    	
    	// Both branches send the same three values: a "circle" link posts them as form parameters
    	// to the circle endpoint, and any other value, null included, posts them as a JSON body to
    	// the normal endpoint.
    	if(TextUtils.equals("circle",bizSubType)) {
    		String url= PollingURLs.scanGroupJoinCircle();
    		DCommonRequestV2 request=new DCommonRequestV2(Request.Method.POST, url, listener);
    		request.setParams(VolleyUtil.makeParam(params));
    		VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    	}else{
    		String url= PollingURLs.scanGroupJoinNormal();
    		DCommonRequestV2 request=new DCommonRequestV2(Request.Method.POST, url, listener);
    		request.setJsonObject(params);
    		VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    	}
    }

	@Override
	public void onRightClick(View rightView) {
		
	}

	@Override
	public void onClick(View v) {
		// The checks run in order: a member opens the group, a group with inviteConfirm goes to
		// ApplyToChatGroupActivity with the link values, and any other group is joined at once.
		if (v.getId()==R.id.btn_join&&mGroup!=null){
			if (mGroup.isJoin){
				ImSdk.getInstance().getImSdkListener().goTargetGroup(mThis,groupId);
			}else if (mGroup.inviteConfirm) {
				Intent toApply = new Intent(this, ApplyToChatGroupActivity.class);
				toApply.putExtra("groupId", groupId);
				toApply.putExtra("fromUserId", fromUserId);
				toApply.putExtra("mTs",mTs);
				toApply.putExtra("bizSubType",bizSubType);
				startActivityForResult(toApply, REQUEST_CODE_TO_APPLY);
			}else {
				joinGroup();
			}
		}
	}

	/**
	 * Colour, background and enabled state change together, so the button's look matches whether
	 * it takes clicks.
	 */
	private void confirmClickable() {
		btn_join.setTextColor(getResources().getColor(R.color.white));
		btn_join.setBackgroundResource(R.drawable.im_btn_blue);
		btn_join.setEnabled(true);
	}
	
	private void confirmNotClickable() {
		btn_join.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
		btn_join.setBackgroundResource(R.drawable.im_btn_grey);
		btn_join.setEnabled(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mGroup is non-null here, because the apply screen is only started after onClick's null
		// check.
		if (requestCode==REQUEST_CODE_TO_APPLY&&resultCode==RESULT_OK) {
			mGroup.isApply=1;
			alreadyApply();
		}
	}
	
	private void alreadyApply(){
		btn_join.setText(getString(R.string.im_already_applied));
		confirmNotClickable();
	}
}

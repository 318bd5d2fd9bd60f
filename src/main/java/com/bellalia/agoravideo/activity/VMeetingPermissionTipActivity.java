/*
 * Stops the user at a permission tip before they enter a meeting. When the screen resumes with
 * both camera and microphone granted, it enters the meeting through VMeetingUtils.realGoMeeting
 * and closes itself. The user can also open this app's system permission page or skip the step.
 * Skipping works differently for currentUserRole 1 or 2: their button reads "cancel" and leaves
 * the meeting instead of entering it.
 */
package com.bellalia.agoravideo.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.imsdk.activities.ImBaseActivity;

/**
 * 权限申请
 */
public class VMeetingPermissionTipActivity extends ImBaseActivity implements View.OnClickListener,
ActivityCompat.OnRequestPermissionsResultCallback{

	private VMeetingInfoVO meetingInfoVO;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmeeting_permission_tip);
		meetingInfoVO = (VMeetingInfoVO) getIntent().getSerializableExtra("classId");
		findViewById(R.id.btn_go_open).setOnClickListener(this);
		findViewById(R.id.btn_no_need).setOnClickListener(this);
		// The extra is used without a null check, so callers must always supply "classId".
		if (meetingInfoVO.currentUserRole == 1 || meetingInfoVO.currentUserRole == 2) {
			((TextView) findViewById(R.id.btn_no_need)).setText(R.string.cancel);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//如果已经打开完毕，则直接进入
		if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED
				&& PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
				== PackageManager.PERMISSION_GRANTED) {
			VMeetingUtils.realGoMeeting(mThis, meetingInfoVO);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_go_open) {
			RequesPermission.jumpPermissionPage(mThis, getPackageName());//跳转到本App的权限页面
		} else if (id == R.id.btn_no_need) {
			// Roles 1 and 2 leave both the meeting and the Agora channel. Any other role goes into
			// the meeting without the permissions.
			if (meetingInfoVO.currentUserRole == 1 || meetingInfoVO.currentUserRole == 2) {
				VMeetingUtils.leaveMeeting(meetingInfoVO);
				AgoraVChatManager.getInstance().doLeaveChannel();
			} else {
				VMeetingUtils.realGoMeeting(mThis, meetingInfoVO);
			}
			// The tip screen closes in both branches.
			finish();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// The flag starts true, so an empty grantResults array counts as granted and enters the
		// meeting.
		boolean isGranted = true;
		for (int i : grantResults) {
			if (i != PackageManager.PERMISSION_GRANTED) {
				isGranted = false;
				break;
			}
		}
		if (isGranted) {
			VMeetingUtils.realGoMeeting(mThis, meetingInfoVO);
			finish();
		}
	}
}

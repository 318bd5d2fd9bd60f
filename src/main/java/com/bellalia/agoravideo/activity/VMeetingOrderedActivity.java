/*
 * Shows the meeting number of a VMeetingInfoVO received in the "classId" extra and lets the user
 * share that meeting through VMeetingUtils.share.
 */
package com.bellalia.agoravideo.activity;

import android.os.Bundle;
import android.view.View;

import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.imsdk.activities.ImBaseActivity;

public class VMeetingOrderedActivity extends ImBaseActivity implements View.OnClickListener {

	private ViewHolder mHolder;
	private VMeetingInfoVO mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmeeting_ordered);
		mInfo = (VMeetingInfoVO) getIntent().getSerializableExtra("classId");
		// Without the extra the activity closes before filling its views, so fillInfo and share
		// can rely on mInfo being non-null.
		if (mInfo == null) {
			finish();
			return;
		}
		mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
		fillInfo();
	}

	private void fillInfo() {
		mHolder.setText(R.id.tv_room_id, mInfo.meetingNumber);
	}

	private void share() {
		VMeetingUtils.share(mInfo, mThis);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The send button shares the same mInfo that was used to fill the screen.
		if (id == R.id.btn_send) {
			share();
		} else if (id == R.id.btn_right) {
		}
	}
}

/*
 * Lists the current user's fixed meeting rooms and opens one when tapped. Every time the screen
 * comes to the foreground, fetchMyList sends a GET request and parses the JSON array reply into
 * VMeetingInfoVO items. It then hands those items to MyFixedAdapter, which shows each room's name
 * and number. Tapping a row starts VideoLinkOrderedActivity and passes the whole item under the
 * "classId" extra.
 */
package com.bellalia.agoravideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的固定房间
 */
public class VMeetingMyFixedActivity extends ImBaseActivity implements View.OnClickListener {

	private ListView lvMy;
	private ViewHolder mHolder;
	private MyFixedAdapter mMyAdapter;
	
	private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmeeting_my_fixed);
		// The list is looked up through a holder built on the root layout rather than directly on
		// the activity.
		mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
		lvMy = (ListView) mHolder.getView(R.id.lv_my_fixed);
		mMyAdapter = new MyFixedAdapter(mThis);
		lvMy.setAdapter(mMyAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the list whenever the user comes back to
		// this screen, for example after returning from a room.
		fetchMyList();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_my_more) {
		}
	}
	
	/**
	 * Rows are rendered from whatever list the last successful fetchMyList passed to update.
	 */
	private class MyFixedAdapter extends CommonAdapterV2<VMeetingInfoVO> {

		public MyFixedAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.get(mThis,
					convertView, parent, R.layout.vmeeting_item_my_fixed, position);
			final VMeetingInfoVO item = getItem(position);
			holder.setText(R.id.tv_name, item.name);
			// The number line is the localized label, a full-width colon, then the value from
			// makeNumber.
			holder.setText(R.id.tv_meeting_room_num, getString(R.string.vmeeting_tlive_room_num) + "：" + item.makeNumber());
			// The listener is set again on every bind, so a reused row view opens the item now at
			// this position, not the one it showed before.
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The object is sent under the key "classId", the same key the meeting screens
					// read with getSerializableExtra.
					startActivity(new Intent(mThis, VideoLinkOrderedActivity.class)
						.putExtra("classId", item));
				}
			});
			return holder.getConvertView();
		}
	}
	
	private void fetchMyList() {
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			
			@Override
			public void onSuccess(String response) {
				List<VMeetingInfoVO> infos = JSON.parseArray(response, VMeetingInfoVO.class);
				// A null parse result becomes an empty list, so the adapter is cleared instead of
				// being given null.
				if (infos == null) infos = new ArrayList<>();
				mMyAdapter.update(infos);
			}
			
			@Override
			public void onError(String errMsg) {
				// On failure only a toast is shown, and the list keeps whatever it showed before.
				ToastUtil.showToast(mThis, errMsg);
			}
		};
		DCommonRequestV2 req = new DCommonRequestV2(Method.GET, VChatUrls.meetingV2MyFixed(), listener);
		// The request is queued on the SDK's context rather than on this activity.
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(req);
	}
}

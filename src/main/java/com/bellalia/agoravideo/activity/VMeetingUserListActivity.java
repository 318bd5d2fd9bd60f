/*
 * Loads every participant of the current meeting and shows them in one list grouped by meeting
 * role. fetchUserList sends one GET request. On success it counts total and online users per role
 * into infoMap and then hands the same list to the adapter. While drawing rows, the adapter asks
 * makeUserTitle for a section header each time the role changes from the row above. The counts
 * must therefore be ready before the adapter is updated.
 */
package com.bellalia.agoravideo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.PageTemplate;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.out.DefaultMsgUiModel;
import com.bellalia.imsdk.out.ImMsgHandler;

/**
 * 不再使用此界面
 * @deprecated
 */
@Deprecated
public class VMeetingUserListActivity extends ImBaseActivity implements View.OnClickListener{

	/**
	 * Shared singleton; its meetingInfo is read only when the request URL is built, so it must
	 * already hold the current meeting.
	 */
	private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
	private ListView lv;
	private UserAdapter mAdapter;
	private ImMsgHandler msgHandler;
	/**
	 * Keyed by meetingRole after role 4 has been folded into 3. fetchUserList rebuilds it and
	 * makeUserTitle reads it.
	 */
	private SparseArray<OnlineInfo> infoMap = new SparseArray<OnlineInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmeeting_user_list);

		lv = findViewById(R.id.lv_user);
		mAdapter = new UserAdapter(mThis);
		lv.setAdapter(mAdapter);

		fetchUserList();

		// Assigned after the request is queued. getView uses it for avatars, which works because
		// the response is delivered later, after onCreate returns.
		msgHandler = ImSdk.getInstance().getImSdkListener().makeMsgHandler(mThis, new DefaultMsgUiModel());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_add_pan) {
		} else if (v.getId() == R.id.btn_start) {
		}
	}


	private void fetchUserList() {
		SimpleResultListenerV2<String> listener = new SimpleResultListenerV2<String>() {

			@Override
			public void onSuccess(String result) {
				PageTemplate<VMeetingUser> model = JSON.parseObject(result, new TypeReference<PageTemplate<VMeetingUser>>() {});
				// When pageData is null, the previous counts and rows are left as they were.
				if(model.pageData == null){
					return;
				}
				// Cleared first so a repeated fetch does not add onto the old totals.
				infoMap.clear();
				for (VMeetingUser user : model.pageData) {

					// The item itself is changed, so the rows also group under role 3 and not only
					// the counts.
					if(user.meetingRole == 4){
						// 角色4与角色3合并统计
						user.meetingRole = 3;
					}
					OnlineInfo info = infoMap.get(user.meetingRole);
					if(info == null){
						info = new OnlineInfo();
						infoMap.put(user.meetingRole, info);
					}

					// For example, three role-2 users with one online end as total 3 and online 1.
					info.total++;
					if(user.onlineStatus == 1){
						info.online++;
					}
				}
				// The adapter is updated only after counting, so headers drawn from here on see
				// the new counts.
				mAdapter.update(model.pageData);
			}

			@Override
			public void onError(String error) {
				ToastUtil.showToast(mThis, error);
			}
		};

		// The meeting id, then 0 and Integer.MAX_VALUE, are appended as path segments. A null
		// meetingInfo here throws before any request is sent.
		String url = VChatUrls.meetingV2UserState() + vChatManager.meetingInfo.id + "/0/" + Integer.MAX_VALUE;
		DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url, listener);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
	}

	/**
	 * Only role 2 gets the guest label and a count. Every other role gets the audience label
	 * alone. With total 5 and online 3 the result is "(3/5)" after the label; with all 5 online it
	 * is "(5)".
	 */
	private String makeUserTitle(int meetingRole){
		String str = getString(meetingRole == 2 ? R.string.vchat_guest : R.string.vchat_audience);
		OnlineInfo info = infoMap.get(meetingRole);
		if(info != null){
			if(meetingRole == 2){
				return str + "(" + ((info.total == info.online) ? String.valueOf(info.total) : (info.online + "/" + info.total)) + ")";
			}
		}
		return str;
	}
	private class UserAdapter extends CommonAdapterV2<VMeetingUser>{

		public UserAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.vmeeting_item_user_list, position);

			final VMeetingUser item = getItem(position);

			// The header shows only when this row's role differs from the row above. Rows are
			// expected to arrive grouped by role, or a header appears again for each new run.
			int lastRole = position > 0 ? getItem(position - 1).meetingRole : -1;
			if (lastRole != item.meetingRole) {
				holder.setVisible(R.id.tv_title,true);
				holder.setText(R.id.tv_title, makeUserTitle(item.meetingRole));
			} else {
				holder.setVisible(R.id.tv_title,false);
			}


			// The name gets "-" plus the department and a space, then the title. For example, a
			// department of "Cardiology" and a null title give "userName-Cardiology ".
			StringBuilder name = new StringBuilder(item.userName);
			if(!TextUtils.isEmpty(item.academicTitle) || !TextUtils.isEmpty(item.deptName)){
				name.append("-");
				if(item.deptName != null){
					name.append(item.deptName).append(" ");
				}
				if(item.academicTitle != null){
					name.append(item.academicTitle);
				}
			}

			holder.setText(R.id.tv_name, name);

			ImageView iv = holder.getView(R.id.iv_head);
			msgHandler.showHeadPic(iv, item.userHeadPic);

			return holder.getConvertView();
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * Per-role counters, filled in fetchUserList.
	 */
	private class OnlineInfo{
		int total;//总数
		int online;//在线人数
	}

}

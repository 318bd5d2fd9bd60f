/*
 * Searches the stored messages of one group for the text typed into the search box and lists the
 * matches with sender name, avatar and send time. Each edit runs performSearch, which either
 * clears the list for an empty key or starts a SearchTask that queries ChatMessageDao off the main
 * thread and hands the results to MsgAdapter. Sender details come first from the member map built
 * in onCreate, then from ImGroupUserInfoManager. When that manager calls back, the listener posts
 * message code 17 to mHandler to redraw the rows. calculateTextCount measures the screen once so
 * that makeKeyShowing can shorten long contents to start near the keyword, and tapping a row asks
 * the SDK listener to jump to that message.
 */
package com.bellalia.imsdk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.lisener.UserInfoChangeListener;
import com.bellalia.imsdk.out.ImObserverManager;
import com.bellalia.imsdk.service.ImGroupUserInfoManager;
import com.bellalia.imsdk.utils.ImUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgSearchActivity extends ImBaseActivity implements View.OnClickListener {
	private EditText et;
	private ListView lv;
	private TextView tvEmpty;
	private MsgAdapter mAdapter;
	private ChatMessageDao mMsgDao;
	private String mKey;
	private String mGroupId;
	/**
	 * Map from member id to UserInfo built from the group record; it stays null when the group is
	 * not stored, and findUserInfo then returns null for every message.
	 */
	private Map<String, GroupInfo2Bean.Data.UserInfo> mUserMap;
	/**
	 * areaLength is the screen width minus the im_msg_search_minus dimension in pixels, and
	 * maxTextCount is how many im_msg_search_text_space widths fit into it.
	 */
	private int areaLength;
	private int maxTextCount;
	private Paint mPaint;
	private ChatGroupPo groupPo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_search);

		et = (EditText) findViewById(R.id.et_search);
		lv = (ListView) findViewById(R.id.list_view);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);

		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search key only closes the keyboard; searching already happens on each text
				// change.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonUtils.hideKeyboard(mThis);
					return true;
				}
				return false;
			}
		});
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A search runs on every edit, while the tracking call is made only when the group
				// record was found.
				performSearch();
				if(groupPo != null){
					HashMap<String,String> params = new HashMap<>();
					params.put("groupId",groupPo.groupId);
					params.put("groupType",String.valueOf(groupPo.type));
					TrackProcessKt.trackInfo("聊天记录页","搜索框",getClass().getName(), JSON.toJSONString(params));
				}
			}
		});

		mGroupId = getIntent().getStringExtra("intent_extra_group_id");
		// queryForId can return null; mUserMap then stays null and both tracking calls are
		// skipped.
		groupPo = new ChatGroupDao().queryForId(mGroupId);
		if (groupPo != null) {
			mUserMap = ImUtils.userList2UserInfoMap(JSON.parseArray(groupPo.groupUsers, GroupInfo2Bean.Data.UserInfo.class));
		}
		mAdapter = new MsgAdapter(mThis);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(itemClick);
		lv.setEmptyView(findViewById(R.id.layout_empty));
		mMsgDao = new ChatMessageDao();
		// Must run before any row is rendered, because makeKeyShowing reads areaLength,
		// maxTextCount and mPaint.
		calculateTextCount();
	}

	private void calculateTextCount() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);

		int clock_margin = getResources().getDimensionPixelSize(R.dimen.im_msg_search_minus);
		areaLength = outSize.x - clock_margin;

		float space_text = getResources().getDimension(R.dimen.im_msg_search_text_space);
		// The cast truncates toward zero: for example, a 1080 px screen minus an 80 px margin
		// gives 1000, and 1000 / 25 px gives 40 characters.
		maxTextCount = (int) (areaLength / space_text);

		mPaint = new Paint();
		float size_text = getResources().getDimension(R.dimen.im_msg_search_text_size);
		mPaint.setTextSize(size_text);
	}

	private void performSearch() {
		mKey = et.getText().toString();
		// An empty key clears the list and the not-found text instead of querying.
		if (TextUtils.isEmpty(mKey)) {
			mAdapter.update(null);
			tvEmpty.setText(null);
			return;
		}
		// 关键词变化，重新搜索
		new SearchTask(mKey).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			if(groupPo != null){
				ArrayMap<String,String> params = new ArrayMap<>();
				params.put("groupId",groupPo.groupId);
				params.put("groupType",String.valueOf(groupPo.type));
				TrackProcessKt.trackInfo(v,"聊天记录页", "取消", params);
			}
			finish();
		}
	}

	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Without a registered SDK listener the tap does nothing.
			if (ImObserverManager.imSdkListener != null)
				ImObserverManager.imSdkListener.goTargetMsg(mThis, mAdapter.getItem(position));
		}
	};

	private UserInfoChangeListener listener = new UserInfoChangeListener() {
		@Override
		public void onUserChange() {
			// The refresh goes through mHandler as message code 17 instead of touching the adapter
			// directly.
			if (mAdapter != null) {
				Message msg = Message.obtain();
				msg.what = 17;
				mHandler.sendMessage(msg);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set again each time the screen resumes.
		ImGroupUserInfoManager.getInstance().setListener(listener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImGroupUserInfoManager.getInstance().setListener(null);
	}

	private GroupInfo2Bean.Data.UserInfo findUserInfo(ChatMessagePo msg) {

		if (null != mUserMap) {
			GroupInfo2Bean.Data.UserInfo i = mUserMap.get(msg.fromUserId);
			// The local member map wins, and the manager lookup is only a fallback for senders
			// missing from it.
			return null == i ? ImGroupUserInfoManager.getInstance().getUserInfoForId(msg.groupId, msg.fromUserId) : i;
		}

		return null;
	}

	/**
	 * Created without an explicit Looper, so it binds to the looper of the thread that constructs
	 * the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 17) {
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private class SearchTask extends AsyncTask<Object, Object, List<ChatMessagePo>> {
		String key;

		public SearchTask(String key) {
			this.key = key;
		}

		@Override
		protected List<ChatMessagePo> doInBackground(Object... params) {
			// The key is captured at construction, so the query uses the text typed when the task
			// started.
			return mMsgDao.searchMsg(mGroupId, key, true);
		}

		@Override
		protected void onPostExecute(List<ChatMessagePo> result) {
			// The list is reversed in place, so rows appear in the reverse of the order searchMsg
			// returns.
			Collections.reverse(result);
			mAdapter.update(result);
			// The not-found text is set only for an empty result; it is formatted with the current
			// mKey and rendered as HTML.
			if (result.size() == 0) {
				String textNotFound = getString(R.string.im_not_found_word, mKey);
				Spanned html = Html.fromHtml(textNotFound);
				tvEmpty.setText(html);
			}
		}
	}

	private class MsgAdapter extends CommonAdapterV2<ChatMessagePo> {
		public MsgAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.im_item_msg_search, position);
			ChatMessagePo msg = getItem(position);

			String msgContent = makeKeyShowing(msg.content);
			holder.setText(R.id.session_message_content, msgContent);

			GroupInfo2Bean.Data.UserInfo info = findUserInfo(msg);
			// An empty UserInfo is used when no sender is found, so the name and avatar calls
			// below always get an object.
			if (info == null) {
				info = new GroupInfo2Bean.Data.UserInfo();
			}
			holder.setText(R.id.session_message_nick_name, info.name);
			holder.setText(R.id.session_message_time, TimeUtils.s_long_2_str(msg.sendTime));

			GlideUtils.loadCircle(mContext, ImageUtil.checkUrlForLoader(info.pic, R.drawable.avatar_normal),(ImageView) holder.getView(R.id.session_message_avatar_image),R.drawable.ic_default_circle_head);
			return holder.getConvertView();
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}
	}

	/**
	 * 内容太长时从关键词处截取并做省略号处理
	 * 
	 * @param content
	 * @return
	 */
	private String makeKeyShowing(String content) {
		// Content is shortened only when it has more characters than maxTextCount and also
		// measures wider than areaLength.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(mKey))
			return content;
		if (content.length() > maxTextCount) {
			float widthForText = mPaint.measureText(content, 0, content.length());
			if (widthForText < areaLength) {
				return content;
			}
			int indexOfKey = content.indexOf(mKey); // 关键字的起始索引位置
			// A key at index 0 or not found (-1) leaves the content unchanged.
			if (indexOfKey <= 0)
				return content;
			String startText = "...";
			// The start is clamped so that a full maxTextCount of characters remains. For example,
			// with length 100, maxTextCount 40 and the key at 80, 80 + 40 > 100 moves the start to
			// 60, giving "..." plus the last 40 characters.
			if (indexOfKey + maxTextCount > content.length()) {
				indexOfKey = content.length() - maxTextCount;
			}
			content = startText + content.substring(indexOfKey);
		}
		return content;
	}

	/**
	 * Static entry point; the group id goes under the same extra key that onCreate reads.
	 */
	public static void openUi(Activity activity,String groupId) {
		Intent intent = new Intent(activity, MsgSearchActivity.class);
		intent.putExtra("intent_extra_group_id", groupId);
		activity.startActivity(intent);
	}

}

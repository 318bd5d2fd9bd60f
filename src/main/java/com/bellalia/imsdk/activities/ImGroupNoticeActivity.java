/*
 * Lists a group's notices in a pull-to-refresh list and lets managers open a screen to add one.
 * The group id and manager flag come from the launching intent, and the flag only shows the add
 * button. Notices are fetched through SessionGroup by group id and a ts cursor: pull-down resets
 * the cursor to "0" and replaces the list, pull-up moves it to the sendTime of the last item of
 * the loaded pages and appends. A RESULT_OK from the add or detail screen, or a NoticePublishEvent
 * from EventBus, reloads from the first page.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.NoticeAdapter;
import com.bellalia.imsdk.entity.NoticeModel;
import com.bellalia.imsdk.entity.event.NoticePublishEvent;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.views.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群公告界面
 */
public class ImGroupNoticeActivity extends BellaLiaBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private Button back_btn;
	private String groupId;
	private boolean isManager;
	private ImageView iv_add;
	private PullToRefreshListView notice_list;
	private NoticeAdapter mAdapter;
	/**
	 * Shared by the add and detail screens; a RESULT_OK from either triggers a reload.
	 */
	protected static final int REQUEST_CODE_NOTICE = 9001;
	/**
	 * Cursor sent with each request: "0" for the first page, otherwise the sendTime of a loaded
	 * item.
	 */
	private String ts = "0";
	/**
	 * Tracked only on the client, since the request sends ts and not pageNo; a value of 1 makes
	 * the next success clear the adapter.
	 */
	private int pageNo = 1;
	/**
	 * A response with fewer items than this is taken as the last page and turns pull-up off.
	 */
	private int pageSize = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_manager_notice_activity);
		// Registered before the first load; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		groupId = getIntent().getStringExtra("intent_extra_group_id");
		isManager = getIntent().getBooleanExtra("intent_user_is_manager", false);
		initView();
		getNoticeList();
	}

	private void initView() {
		back_btn = (Button) getViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		iv_add = (ImageView) getViewById(R.id.iv_add);
		iv_add.setOnClickListener(this);
		notice_list = (PullToRefreshListView) getViewById(R.id.notice_list);
		mAdapter = new NoticeAdapter(this);
		notice_list.setAdapter(mAdapter);
		notice_list.setOnItemClickListener(this);
		notice_list.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		// Pull-down only at first; getNoticeList enables pull-up once a full page arrives.
		notice_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		notice_list.setOnRefreshListener(this);
		EmptyView.setViewData(this, notice_list,getString(R.string.im_no_notice));
		if (isManager) {
			iv_add.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.iv_add) {
			Intent add_notice = new Intent(this, AddNoticeActivity.class);
			add_notice.putExtra("intent_extra_group_id", groupId);
			startActivityForResult(add_notice, REQUEST_CODE_NOTICE);
		}
	}

	public void getNoticeList() {
		SessionGroup group = new SessionGroup(this);
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				notice_list.onRefreshComplete();
				// The first page replaces the list and later pages append; clearing waits for the
				// response, so old items stay visible while loading.
				if(pageNo == 1){
					mAdapter.removeAll();
				}
				if (!TextUtils.isEmpty(result)) {
					List<NoticeModel> data = JsonMananger.jsonToList(result, NoticeModel.class);
					mAdapter.addData(data);
					// E.g. 100 items switch the list to BOTH, while 37 items return it to
					// pull-down only; an empty result leaves the mode unchanged.
					if (data.size() < pageSize) {
						notice_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						notice_list.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
				// Runs even for an empty result, so a cleared first page is redrawn empty.
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String msg) {
				notice_list.onRefreshComplete();
				ToastUtil.showToast(mThis, msg);
			}
		};
		group.getList(groupId, ts, listener);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshData();
	}

	private void refreshData() {
		pageNo = 1;
		ts = "0";
		getNoticeList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNo is advanced before the request and onError does not change it back.
		pageNo = pageNo + 1;
		// Moves the cursor to the send time of the last item of the pages already requested.
		// For pageNo 2 that is index 99, so at least 100 items are needed. Otherwise the previous
		// ts is sent again.
		if(mAdapter.getDataSet().size() >= (pageNo - 1) * pageSize){
			ts = mAdapter.getItem((pageNo - 1) * pageSize - 1).sendTime + "";
		}
		getNoticeList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ImNoticeDetailActivity.class);
		// Position is reduced by one to map the list row to the adapter index, as the list counts
		// one row before the first adapter item.
		intent.putExtra("data", mAdapter.getItem(position - 1));
		startActivityForResult(intent, REQUEST_CODE_NOTICE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_NOTICE) {
			if (resultCode == RESULT_OK) {
				refreshData();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NoticePublishEvent event) {
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate so events stop reaching a destroyed screen.
		EventBus.getDefault().unregister(this);
	}
}

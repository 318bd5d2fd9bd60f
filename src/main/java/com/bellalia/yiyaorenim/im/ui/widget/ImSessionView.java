/*
 * RecyclerView that lists chat sessions. Whenever the IM service reports a message change, it
 * reloads them from the local chat-group database on a background thread and posts the result back
 * to the UI thread for the adapter. Tapping a session clears its unread count in memory and in the
 * database, then opens the chat; long-pressing opens a menu to pin, unpin or delete. Pin changes
 * go to the server first and update the database only on success, while deletes update the
 * database and then raise a message-change event. setEmptyView must be called before any reload
 * completes, because notifyChanged uses it.
 */
package com.bellalia.yiyaorenim.im.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IMsgChange;
import com.bellalia.common.adapter.BaseRecyclerAdapter;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.service.ImRequestManager;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorenim.R;
import com.bellalia.yiyaorenim.im.SessionGroupId;
import com.bellalia.yiyaorenim.im.adapter.ChatGroupMenuAdapter;
import com.bellalia.yiyaorenim.im.adapter.ImSessionAdapter;
import com.bellalia.yiyaorenim.impl.ImServices;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;

import java.util.ArrayList;
import java.util.List;

public class ImSessionView extends RecyclerView implements IMsgChange,
		BaseRecyclerAdapter.OnItemClickListener,BaseRecyclerAdapter.OnItemLongClickListener {
	/**
	 * Host activity, set from the context when it is one or through setUI; showDeleteDialog builds
	 * its AlertDialog on it.
	 */
	protected Activity ui = null;
	protected Context context;
	
	protected ImSessionAdapter mAdapter;
	private View emptyView;
	protected static final String TAG = ImSessionView.class.getSimpleName();

	public ImSessionView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public ImSessionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	
	/**
	 * Redraws one row without reloading data; does nothing when the adapter was never created, as
	 * in the layout editor.
	 */
	public void updatePosition(int index){
		if(mAdapter != null){
			mAdapter.notifyItemChanged(index);
		}
	}

	protected void init(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		if (context instanceof Activity) {

			ui = (Activity) context;
		}

		// The layout editor preview stops here, so no listener, layout manager or adapter is set
		// up.
		if (isInEditMode())
			return;
		
		// Registers for message-change callbacks; onAttachedToWindow registers again, and
		// onDetachedFromWindow removes the listener.
		ImServices.getInstance().addMsgListener(ImSessionView.this);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false);
		this.setLayoutManager(mLayoutManager);
		mAdapter = __getAdapter();
		mAdapter.setOnItemClickListener(this);
		mAdapter.setOnItemLongClickListener(this);
		this.setAdapter(mAdapter);
		
	}

	/**
	 * Subclasses can override this to supply a different session adapter; init calls it once.
	 */
	protected ImSessionAdapter __getAdapter() {
		return new ImSessionAdapter();
	}
	
	private void showMenuDialog(final ChatGroupPo po) {
		final Dialog dialog = new Dialog(context, R.style.MsgMenuDialog);
		// FLAG_ALT_FOCUSABLE_IM keeps the menu dialog from interacting with the soft input method.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		View contentView = LayoutInflater.from(context).inflate(R.layout.msg_menu, null);

		List<String> items = new ArrayList<>();

		// Type 3 sessions get only the delete entry; others get pin when top is 0 and unpin for
		// any other top value.
		if (hasTop(po)) {
			items.add(po.top == 0 ? ITEM_TOP : ITEM_NO_TOP);
		}
		items.add(ITEM_DEL);

		if (items.size()==0) return;


		ListView lView = (ListView) contentView.findViewById(R.id.list_view);
		lView.setAdapter(new ChatGroupMenuAdapter(context, items));
		lView.setOnItemClickListener(new MenuClickListener(po,dialog));

		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	public static final String ITEM_TOP = "置顶";
	public static final String ITEM_NO_TOP = "取消置顶";
	public static final String ITEM_DEL = "删除";
	private boolean hasTop(ChatGroupPo po) {
		return po.type != 3;
	}
	/**
	 * Holds one long-pressed session and its dialog, and dispatches by comparing the tapped item's
	 * string with the ITEM_ constants.
	 */
	private class MenuClickListener implements AdapterView.OnItemClickListener {
		ChatGroupPo po;
		Dialog dialog;
		public MenuClickListener(ChatGroupPo po,Dialog dialog) {
			this.po = po;
			this.dialog = dialog;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			String item = (String) parent.getItemAtPosition(position);
			if (item != null) {
				if (item.equals(ITEM_DEL)) {
					showDeleteDialog(po);
				} else if (item.equals(ITEM_TOP)) {
					// Action 1 pins and 0 unpins; the same value is sent to the server and, on
					// success, written as the local top flag.
					topGroup(po, 1);
				} else if (item.equals(ITEM_NO_TOP)) {
					topGroup(po, 0);
				}
				// Any non-null item dismisses the dialog, and clearing the field makes a repeat
				// click skip the dismiss.
				if(dialog!=null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		}
	}

	@Override
	public void OnMsgChange() {
		updateView();
	}

	@Override
	public void onItemClick(Object data, View view, int position) {
		// Media playback is paused first, even when the tapped item is not a session.
		JieYaoPlayManagerInstance.newInstancePlayer().pauseAllType();
		if (!(data instanceof ChatGroupPo)) {
			return;
		}
		ChatGroupPo po = (ChatGroupPo) data;
		Log.w(TAG, "onItemClick:item:" + po.toString());
		// The in-memory count is cleared as well, so the row shows zero at once without waiting
		// for a reload.
		po.unreadCount = 0;
		ImServices.getInstance().getDao().setUnreadZero(po.groupId);
		ImServices.getInstance().openImActivity(true,po, null);
		notifyChanged();
	}
	
	@Override
	public void onItemLongClick(Object data, View view, int position) {
		// The cast assumes every row holds a ChatGroupPo.
		showMenuDialog((ChatGroupPo) data);
	}

	public void updateView() {
		// Each call starts a new thread; the query result comes back through View.post, so the
		// adapter is only touched on the UI thread.
		new Thread(new GetData()).start();
	}
	
	private class GetData implements Runnable{
		@Override
		public void run() {
			ChatGroupDao dao = new ChatGroupDao(context, ImUtils.getLoginUserId());
			// SessionGroupId supplies the business types, excluded ids and ids that listExceptOr
			// uses to pick which sessions appear.
			List<ChatGroupPo> list = dao.listExceptOr(SessionGroupId.getBizTypes(), SessionGroupId.getExceptIds(),
					SessionGroupId.getIds());
			post(new UpdateView(list));	
		}
	}

	private class UpdateView implements Runnable {
		List<ChatGroupPo> data;

		public UpdateView(List<ChatGroupPo> data) {
			this.data = data;
		}

		@Override
		public void run() {
			// A null query result is shown as an empty list, so the empty view appears.
			if (null == data) {
				data = new ArrayList<ChatGroupPo>();
			}
			mAdapter.setData(data);
			notifyChanged();
		}
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}

	public void setUI(Activity ui) {
		this.ui = ui;
	}

	public void notifyChanged() {
		// Guests never see the empty view; signed-in users see it only when the adapter has no
		// rows.
		if (!UserInfo.isGuest()){
			emptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
		}else {
			emptyView.setVisibility(View.GONE);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isInEditMode())
			return;
		ImServices.getInstance().addMsgListener(ImSessionView.this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ImServices.getInstance().removeMsgListener(ImSessionView.this);
	}
	

	private void topGroup(final ChatGroupPo po, final int action) {
		if (po == null) {
			return;
		}
		// The local flag and the list change only after the server confirms; on error nothing
		// changes locally.
		ImRequestManager.topChatGroup(po.groupId, action, new SimpleResultListenerV2() {
			
			@Override
			public void onSuccess(String result) {
				ImServices.getInstance().getDao().setTopFlag(po.groupId, action);
				updateView();
			}

			@Override
			public void onError(String errorCode) {
				// When the network is disabled a generic message is shown; otherwise the toast
				// includes the server's error code.
				if (!CommonUtils.checkNetworkEnable(context)) {
					ToastUtil.showToast(context, "网络好像不给力");
				} else {
					ToastUtil.showToast(context,
							"请求失败 " + errorCode);
				}
			}
		});
	}
	

    protected void  showDeleteDialog(final ChatGroupPo po) {
        if (po==null){
            return;
        }
        Log.w(TAG, "showEditDialog():sessionMessage:" + po.toString());
        new AlertDialog.Builder(ui)
                .setMessage("是否删除?")
                .setPositiveButton("确定", (dialogInterface, i) -> {
					// Deletion here touches only the local database; raising onMsgChange
					// afterwards lets registered listeners refresh their data.
					ImServices.getInstance().getDao().deleteById(po.groupId);
					ImServices.getInstance().onMsgChange();
				})
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss()).show();
    }
		
}

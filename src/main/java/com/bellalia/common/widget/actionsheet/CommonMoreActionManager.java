/*
 * Builds and shows a bottom-sheet style dialog that lists action keys in a grid, and reports which
 * cell was tapped. The caller's list is handed straight to a MoreActionAdapter, which turns each
 * key into an icon and a label. Tapping a cell passes its position to the CallBack and then closes
 * the dialog; the cancel view only closes it. Column count and the list must be set before
 * showShareDialog, because both are read only while the dialog is being built. The title view
 * exists only after a dialog has been built.
 */
package com.bellalia.common.widget.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.bellalia.common.R;

import java.util.ArrayList;
import java.util.List;

public class CommonMoreActionManager {

	private Activity mActivity;
	/**
	 * Read only inside configDialog, so a change after the dialog is shown does not affect it.
	 */
	public int COLUMNS = 4;
	private CallBack callBack;
	/**
	 * The same list object goes to the adapter, so the grid reads whatever this reference holds
	 * when it is drawn.
	 */
	List<String> platforms = new ArrayList<String>();
	/**
	 * Stays null until configDialog runs, and is then replaced by each new dialog's title view.
	 */
	private TextView titleTextView;
	
	/**
	 * The adapter uses these keys to look up icons and labels, while CallBack gets only a
	 * position, so the caller maps that position back to a key in its own list.
	 */
	public static final String ACTION_FOWARD = "action_foward";
	public static final String ACTION_EDIT = "action_edit";
	public static final String ACTION_DELETE = "action_delete";
	public static final String ACTION_JVBAO = "action_jvbao";
	public static final String ACTION_FORWARD_FRIEND = "action_forward_friend";
	public static final String ACTION_FORWARD_HALL = "action_forward_hall";
	public static final String ACTION_FORWARD_ASSISTANT = "action_forward_assistant";
	public static final String ACTION_FORWARD_ASSISTANT_DISABLE = "action_forward_assistant_disable";
	public static final String ACTION_RECOMMEN_HOME = "action_recommen_home";
	public static final String ACTION_CANCEL_RECOMMEN_HOME = "action_cancel_recommen_home";
	public static final String ACTION_RESTORE_CANCEL = "action_restore";
	public static final String ACTION_RESTORE = "action_restore_cancel";
	public static final String ACTION_TOP_SET = "action_top_cancel";
	public static final String ACTION_TOP_CANCEL = "action_top_set";
	public static final String ACTION_SHARE_WECHAT = "share_wechat";
	public static final String ACTION_SHARE_WECHAT_CIRCLE = "share_wechat_circle";
	public static final String ACTION_INVITE_REVIEW = "action_invite_review";
	public static final String ACTION_SHARE_QQ = "action_share_qq";
	public static final String ACTION_SHARE_SINA_WJY = "action_share_sina_wjy";
	public static final String ACTION_SHARE_NEW_QQ = "action_share_new_qq";
	public static final String ACTION_SHARE_WECHAT_FRIEND = "action_share_wechat_friend";
	public static final String ACTION_SHARE_COPY_LINK_WJY = "action_share_copy_link_wjy";
	public static final String ACTION_ADD_BLACK_LIST = "action_add_circle_black_list";
	public static final String ACTION_REMOVE_BLACK_LIST = "action_remove_circle_black_list";
	
	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public CommonMoreActionManager(Activity activity,
								   List<String> list,CallBack cb) {
		platforms = list;
		this.mActivity = activity;
		this.callBack = cb;
	}

	/**
	 * Empties the list held until now, which is the list the caller passed in earlier, unless the
	 * same list is passed again, and then switches to the new one; the new list is only seen on the
	 * next showShareDialog.
	 */
	public void setPlatforms(List<String> list){
		if (platforms != list) {
			platforms.clear();
		}
		platforms = list;
	}
	
	/**
	 * Creates a fresh Dialog on every call; configDialog has already shown it by the time the
	 * cancel listener is attached.
	 */
	public void showShareDialog() {
		final Dialog dialog = new Dialog(mActivity, R.style.share_ad_dialog_WindowStyle);
		View inflate = configDialog(dialog);
		inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}
		});

	}

	/**
	 * Takes effect only for dialogs built after this call.
	 */
	public void setColumns(int i){
		COLUMNS = i;
	}

	/**
	 * Does nothing before the first showShareDialog, because the title view is null until then;
	 * afterwards it changes the most recently built dialog.
	 */
	public void setTitleShowState(boolean isShow,String title){
		if(titleTextView!=null){
			titleTextView.setVisibility(isShow?View.VISIBLE:View.GONE);
			titleTextView.setText(title);
		}
	}
	
	private View configDialog(final Dialog dialog) {
		View inflate = mActivity.getLayoutInflater().inflate(R.layout.layout_more_share_dialog, null);
		GridView gridview_platform = (GridView) inflate.findViewById(R.id.gridview_platform);
		gridview_platform.setNumColumns(COLUMNS);
		titleTextView = (TextView) inflate.findViewById(R.id.popu_title);
		gridview_platform.setNumColumns(COLUMNS);
		// Shrinks the grid so a short list spans the row: with 3 keys and COLUMNS 4 the grid gets
		// 3 columns, while 6 keys keep 4 columns and fill two rows.
		if(platforms.size()<COLUMNS){
			gridview_platform.setNumColumns(platforms.size());
		}
		gridview_platform.setAdapter(new MoreActionAdapter(mActivity, platforms));

		gridview_platform.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback runs before the dialog is cancelled, so the dialog is still showing
				// while it runs.
				if (callBack != null){
					callBack.onItemClick(position);
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}
		});

		dialog.setContentView(inflate, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.share_ad_dialog_animstyle);

		// The window attributes are edited in place and then pushed back through
		// onWindowAttributesChanged.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// The vertical offset is the full display height, which pushes the window downward as far
		// as the screen lets it.
		lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = FrameLayout.LayoutParams.WRAP_CONTENT; // 高度
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		// Showing happens here, so any listener the caller attaches to the returned view is added
		// after the dialog is already visible.
		dialog.show();

		return inflate;
	}

	/**
	 * Receives the tapped cell's index into the platforms list, not the key string.
	 */
	public interface CallBack{
		void onItemClick(int position);
	}

}

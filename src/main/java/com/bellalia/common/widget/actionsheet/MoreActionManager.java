/*
 * Builds and shows a bottom-sheet dialog with a grid of action keys, using the same flow as
 * CommonMoreActionManager but with a fixed column cap and no title view. The caller's list is
 * passed directly to MoreActionAdapter. A tap passes the cell position to CallBack and then closes
 * the dialog, and the cancel view only closes it. The list must be set before showShareDialog,
 * because it is read only while the dialog is built.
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

import com.bellalia.dccommon.R;

import java.util.ArrayList;
import java.util.List;

public class MoreActionManager {

	private Activity mActivity;
	/**
	 * A constant cap, so unlike the other manager the column count cannot be changed at run time.
	 */
	public static final int COLUMNS = 4;
	private CallBack callBack;
	/**
	 * The adapter is given this same list object, not a copy.
	 */
	List<String> platforms = new ArrayList<String>();
	
	/**
	 * These keys select an icon and a label in the adapter; the callback only sees the position,
	 * so callers map it back to a key themselves.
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
	public static final String ACTION_SHARE_QR_CODE = "action_share_qr_code";
	public static final String ACTION_SHARE_WECHAT_FRIEND = "action_share_wechat_friend";
	public static final String ACTION_ADD_BLACK_LIST = "action_add_circle_black_list";
	public static final String ACTION_REMOVE_BLACK_LIST = "action_remove_circle_black_list";
	public static final String SHARE_TO_PATIENT_GROUP = "share_to_patient_group";
	public static final String ICON_SHARE_QA_YQQ = "icon_share_qa_yqq";

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public MoreActionManager(Activity activity,
			List<String> list,CallBack cb) {
		platforms = list;
		this.mActivity = activity;
		this.callBack = cb;
	}

	/**
	 * Uses the new reference for the next dialog only; the list held until now is left as it is.
	 */
	public void setPlatforms(List<String> list){
		platforms = list;
	}
	
	/**
	 * Every call builds a new Dialog, and the dialog is already showing when the cancel listener
	 * is attached.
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

	private View configDialog(final Dialog dialog) {
		View inflate = mActivity.getLayoutInflater().inflate(R.layout.layout_more_share_dialog, null);
		GridView gridview_platform = (GridView) inflate.findViewById(R.id.gridview_platform);
		// The column count is set only when there are fewer than 4 keys; for example, 2 keys give
		// 2 columns, while 4 or more keep the count from the layout.
		if(platforms.size()<COLUMNS){
			gridview_platform.setNumColumns(platforms.size());
		}
		gridview_platform.setAdapter(new MoreActionAdapter(mActivity, platforms));
		gridview_platform.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback runs before the cancel, while the dialog is still showing.
				if (callBack != null){
					callBack.onItemClick(position);
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}
		});

		// The content fills the width and wraps its height, so the sheet is only as tall as its
		// grid rows.
		dialog.setContentView(inflate, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.share_ad_dialog_animstyle);

		// The window attributes are changed in place and then applied through
		// onWindowAttributesChanged.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// A vertical offset equal to the display height moves the window downward as far as the
		// screen allows.
		lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = FrameLayout.LayoutParams.WRAP_CONTENT; // 高度
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		// The dialog is shown here, before showShareDialog wires up the cancel view on the
		// returned layout.
		dialog.show();

		return inflate;
	}

	/**
	 * Gets the tapped cell's index into the platforms list.
	 */
	public interface CallBack{
		void onItemClick(int position);
	}

}

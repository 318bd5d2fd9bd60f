/*
 * Shows a full-width action sheet dialog that lists the given action keys in a grid and reports
 * which cell was tapped. showShareDialog builds a new dialog through configDialog, which inflates
 * the layout, sizes the grid from COLUMNS and the list, sends item clicks to the CallBack and
 * shows the dialog, after which the cancel button is wired. The list, column count and title view
 * are instance state shared across calls. So setColumns and setPlatforms only shape the next
 * dialog, and setTitleShowState only reaches a dialog that has already been built.
 */
package com.bellalia.commonshare.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.bellalia.common.widget.actionsheet.MoreActionAdapter;
import com.bellalia.commonshare.R;

import java.util.ArrayList;
import java.util.List;

public class CommonMoreActionManager {

    /**
     * Grid column count read when the next dialog is built; it is public and mutable and is also
     * changed through setColumns, default 4.
     */
    public int COLUMNS = 4;
    List<String> platforms = new ArrayList<>();
    private Activity mActivity;
    private CallBack callBack;

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in dialogs built
     * afterwards, and setPlatforms with a different list will empty this one.
     */
    public CommonMoreActionManager(Activity activity, List<String> platforms, CallBack callBack) {
        this.platforms = platforms;
        this.mActivity = activity;
        this.callBack = callBack;
    }

    public void setPlatforms(List<String> platforms) {
        // When a different list is passed, the old list is emptied in place before the reference is
        // swapped, so whoever passed the earlier list will find it empty.
        if (this.platforms != platforms) {
            this.platforms.clear();
        }
        this.platforms = platforms;
    }


    /**
     * Builds and shows a fresh dialog on every call, and nothing here stops a second dialog from
     * opening while one is showing; configDialog already calls show, so the cancel listener is
     * attached to a visible dialog.
     */
    public void showShareDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.share_ad_dialog_WindowStyle);
        View view = configDialog(dialog);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels only while the dialog is still showing, so a tap after it has been
                // dismissed does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });

    }


    /**
     * Takes effect on the next showShareDialog; a dialog already on screen keeps the column count
     * it was built with.
     */
    public void setColumns(int columns) {
        COLUMNS = columns;
    }

    /**
     * 是否显示标题View
     */
    public void setTitleShowState(boolean show, final String text) {
        // titleTextView is assigned only inside configDialog, so calling this before
        // showShareDialog changes nothing; afterwards it acts on the title of the most recently
        // built dialog.
        if (titleTextView != null) {
            titleTextView.setVisibility(show ? View.VISIBLE : View.GONE);
            titleTextView.setText(text);
        }
    }

    private TextView titleTextView;

    /**
     * 對dialog做一些配置，插入自定義View，和設置繪製的動 畫等
     */
    private View configDialog(final Dialog dialog) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_more_share_dialog, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview_platform);
        gridView.setNumColumns(COLUMNS);

        // Kept in a field so setTitleShowState can reach the title after the dialog is shown; each
        // new dialog replaces it.
        titleTextView = (TextView) view.findViewById(R.id.popu_title);

        gridView.setNumColumns(COLUMNS);
        //不足一排時的处理
        if (platforms.size() < COLUMNS) {
            // With fewer keys than columns the grid narrows to the key count, e.g. 3 keys with
            // COLUMNS 4 give 3 columns so the cells fill the row; an empty list sets 0 columns.
            gridView.setNumColumns(platforms.size());
        }
        gridView.setAdapter(new MoreActionAdapter(mActivity, platforms));


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                //回调
                if (callBack != null) {
                    // position is the grid index, which lines up with the index into the platforms
                    // list handed to the adapter; the callback runs before the dialog is
                    // cancelled.
                    callBack.onItemClick(position);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });

        // Content spans the full width and wraps its height to the inflated layout.
        dialog.setContentView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = dialog.getWindow();

        dialogWindow.setWindowAnimations(R.style.share_ad_dialog_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Vertical offset is set to the display height with x at 0 and full width; the final
        // placement also depends on the window gravity coming from the dialog style.
        lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes back to the window so the size and offset apply.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        return view;
    }


    /**
     * Receives the tapped grid position; the caller maps it back to its own list of keys.
     */
    public interface CallBack {
        void onItemClick(int position);
    }


    /**
     * Action keys a caller can place in the platforms list; the list holds these value strings,
     * not the constant names.
     */
    public static final String ACTION_SHARE_WECHAT = "share_wechat";//微信
    public static final String ACTION_SHARE_WECHAT_CIRCLE = "share_wechat_circle";//微信朋友圈
    public static final String ACTION_SHARE_SINA_WJY = "action_share_sina_wjy";//微博
    public static final String ACTION_SHARE_COPY_LINK_WJY = "action_share_copy_link_wjy";//复制链接
    public static final String ACTION_SHARE_NEW_QQ = "action_share_new_qq";//QQ
    public static final String ACTION_SHARE_QQ = "action_share_qq";//老版本的QQ
    public static final String ACTION_DELETE = "action_delete";//删除
    public static final String ACTION_FORWARD_ASSISTANT = "action_forward_assistant";//分享到快速转发助手
    public static final String ACTION_FORWARD_ASSISTANT_DISABLE = "action_forward_assistant_disable";//分享到快速转发助手（不可用）
    public static final String ACTION_FORWARD_FRIEND = "action_forward_friend";//转发给好友
    public static final String ACTION_FORWARD_HALL = "action_forward_hall";//转发到大厅
    public static final String ACTION_FOWARD = "action_foward";//转发
    public static final String ACTION_JVBAO = "action_jvbao";//举报


    public static final String ACTION_TOP_SET = "action_top_cancel";//置顶
    public static final String ACTION_TOP_CANCEL = "action_top_set";//取消置顶
    public static final String ACTION_RESTORE_CANCEL = "action_restore";//恢复
    public static final String ACTION_EDIT = "action_edit";//编辑
    public static final String ACTION_RESTORE = "action_restore_cancel";//恢复 取消恢复
    public static final String ACTION_INVITE_REVIEW = "action_invite_review";//邀请复诊
    public static final String ACTION_ADD_BLACK_LIST = "action_add_circle_black_list";//加入黑名单
    public static final String ACTION_REMOVE_BLACK_LIST = "action_remove_circle_black_list";//移除黑名单
    public static final String ACTION_RECOMMEN_HOME = "action_recommen_home";//推荐到首页
    public static final String ACTION_CANCEL_RECOMMEN_HOME = "action_cancel_recommen_home";//取消推荐到首页
    public static final String ACTION_SHARE_WECHAT_FRIEND = "action_share_wechat_friend";//微信朋友
}

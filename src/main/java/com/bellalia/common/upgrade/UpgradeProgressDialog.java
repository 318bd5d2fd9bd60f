/*
 * Shows the progress of an upgrade download from mUrl and offers cancel and background-download
 * buttons. The views are bound in onCreate, which runs on the first show, so setProgress needs the
 * dialog to have been shown once. showDialog(status) switches between an interrupted look (status
 * -1) and a downloading look. Cancel stops the DownloadManager task, and the other button either
 * restarts the download through UpgradeUtils.realDown or sets UpgradeUtils.hide and closes.
 */
package com.bellalia.common.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bellalia.common.R;
import com.shehuan.nicedialog.Utils;

/**
 * 更新时progress dialog
 */
public class UpgradeProgressDialog extends Dialog implements View.OnClickListener {


    Activity mActivity;
    public ProgressBar mProgressBar;
    TextView mTitleView;
    TextView mBackgroundDownloadView;
    TextView mCancelView;
    String mUrl;
    int mUpgradeType;
    /**
     * A value of -1 selects the interrupted appearance and turns the background button into a
     * restart; any other value means downloading.
     */
    int mStatus;
    /**
     * These background drawables are static and read in onCreate, so initDialog must be called
     * before the first show to affect a dialog.
     */
    public static int cancelButtonBg = R.drawable.stroke_grey_radius_20;
    public static int hideButtonBg = R.drawable.solid_blue_radius_20;

    public static final void initDialog(int cancelButtonBg, int hideButtonBg) {
        UpgradeProgressDialog.cancelButtonBg = cancelButtonBg;
        UpgradeProgressDialog.hideButtonBg = hideButtonBg;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public UpgradeProgressDialog(Activity activity, String url, int type) {
        super(activity, R.style.UpgradeDialogAlphaTheme);
        mActivity = activity;
        mUrl = url;
        mUpgradeType = type;
    }

    public void setProgress(int val) {
        // This throws if called before the first show, because mProgressBar is still null then.
        mProgressBar.setProgress(val);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_progress);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width = (int) (Utils.getScreenWidth(mActivity) * 0.75);
        window.setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_view);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mBackgroundDownloadView = (TextView) findViewById(R.id.background_download_view);
        mBackgroundDownloadView.setBackgroundResource(hideButtonBg);
        mBackgroundDownloadView.setOnClickListener(this);
        mCancelView = (TextView) findViewById(R.id.cancel_view);
        mCancelView.setBackgroundResource(cancelButtonBg);
        mCancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_view) {
            // The task for this URL is cancelled before dismissal, and dismissDialog(true) then
            // passes the upgrade type to dealForceUpgrade.
            DownloadManager.getInstance().cancel(mUrl);
            dismissDialog(true);
        } else if (id == R.id.background_download_view) {
            // status -1: download was interrupted, so this button restarts it
            if (mStatus == -1) {
                // The dialog switches back to the downloading appearance, with status 0, before
                // the download restarts, so a later tap hides it instead of restarting again.
                showDialog(0);
                UpgradeUtils.realDown(mActivity, mUpgradeType, mUrl);
            } else {
                // The flag is set before the dismiss; the same dismissDialog(true) call still runs
                // dealForceUpgrade.
                UpgradeUtils.hide = true;
                dismissDialog(true);
            }
        }
    }

    public void showDialog(int status) {
        try {
            mStatus = status;
            // Showing first lets onCreate bind the views before they are styled below; the null
            // check guards against them still being unset.
            show();
            if (mBackgroundDownloadView == null || mTitleView == null) {
                return;
            }
            if (mStatus == -1) {
                mBackgroundDownloadView.setVisibility(View.VISIBLE);
                mBackgroundDownloadView.setText("继续下载");
                mTitleView.setText("下载中断");
                mTitleView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FA5151));
            } else {
                // a forced upgrade offers no background download
                if (mUpgradeType == UpgradeUtils.TYPE_FORCE) {
                    mBackgroundDownloadView.setVisibility(View.GONE);
                } else {
                    mBackgroundDownloadView.setVisibility(View.VISIBLE);
                }
                mBackgroundDownloadView.setText("后台下载");
                mTitleView.setText("正在下载...");
                mTitleView.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            }
        } catch (Exception e) {
            // Errors from show or styling are only logged, so a failed show leaves mStatus updated
            // anyway.
            e.printStackTrace();
        }
    }

    public void dismissDialog(boolean cancel) {
        // Returning when the dialog is not showing also skips dealForceUpgrade, so repeated calls
        // run it at most once per show.
        if (!isShowing()) return;
        try {
            // Any exception from dismiss is ignored, so the cancel handling below still runs.
            dismiss();
        } catch (Exception e) {
        }
        if (cancel) {
            UpgradeUtils.dealForceUpgrade(mUpgradeType);
        }
    }
}

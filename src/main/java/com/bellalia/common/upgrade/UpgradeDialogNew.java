/*
 * Builds an upgrade prompt entirely in its constructor, with a message, an optional cancel button
 * and an update button. The layout resource comes from a static id that initDialog can replace, so
 * a different layout applies only to dialogs built after that call. Button taps are routed to
 * listeners registered through the two setters; the dialog never closes itself. Window size
 * depends on orientation: a fixed 277 dp in portrait, or 45% of the display width otherwise.
 */
package com.bellalia.common.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bellalia.common.R;
import com.bellalia.common.utils.CommonUtils;

public class UpgradeDialogNew extends Dialog implements View.OnClickListener {
    //  取消按钮文字
    private String cancelBtnStr;
    //  更新按钮文字
    private String upgradeBtnStr;
    private String upgradeMessage;
    protected TextView upgradeInfoTxt;
    protected Button updateBtn;
    protected Button cancelBtn;

    private View.OnClickListener cancelListener;
    private View.OnClickListener upgradeListener;

    private Context mContext;
    /**
     * This id and the string ids below are static, so every instance shares them.
     */
    public static int layoutId = R.layout.common_upgrade_dialog_new;
    public static int cancelStrId = R.string.cancel;
    public static int upgradeCancelStrId = R.string.cancel;
    public static int updateStrId = R.string.update_str;
    /**
     * Stored only to be read back through getDialogType.
     */
    private int mDialogType = 0;

    public int getDialogType() {
        return mDialogType;
    }

    /**
     * init reads layoutId when a dialog is constructed, so this must be called before that
     * construction to take effect.
     */
    public static final void initDialog(int layoutId, int cancelStrId, int upgradeCancelStrId, int updateStrId) {
        UpgradeDialogNew.layoutId = layoutId;
        UpgradeDialogNew.cancelStrId = cancelStrId;
        UpgradeDialogNew.upgradeCancelStrId = upgradeCancelStrId;
        UpgradeDialogNew.updateStrId = updateStrId;
    }

    public UpgradeDialogNew(Context context, String cancelBtnStr, String upgradeBtnStr, String upgradeMessage, int dialogType) {
        super(context);
        mContext = context;
        this.cancelBtnStr = cancelBtnStr;
        this.upgradeBtnStr = upgradeBtnStr;
        this.upgradeMessage = upgradeMessage;
        this.mDialogType = dialogType;
        init();
    }

    private void init() {
        // The theme is applied before setContentView so the inflated layout uses it.
        getContext().setTheme(android.R.style.Theme_InputMethod);
        // The layout must contain upgrade_info_txt, cancel_btn and update_btn; otherwise a lookup
        // returns null and the next setOnClickListener call throws.
        super.setContentView(layoutId);


        upgradeInfoTxt = (TextView) findViewById(R.id.upgrade_info_txt);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        updateBtn = (Button) findViewById(R.id.update_btn);

        cancelBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);

        // A null or empty cancel string removes the cancel button, leaving only the update button.
        if (TextUtils.isEmpty(cancelBtnStr)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cancelBtnStr);
        }

        updateBtn.setText(TextUtils.isEmpty(upgradeBtnStr) ? "" : upgradeBtnStr);
        upgradeInfoTxt.setText(TextUtils.isEmpty(upgradeMessage) ? "" : upgradeMessage);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Plain assignment replaces all existing window flags with FLAG_DIM_BEHIND rather than
        // adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The dim amount of 0.3 darkens the content behind the dialog by 30%.
        lp.dimAmount = 0.3f;
        int width = 0;
        if (isScreenOriatationPortrait(mContext)) {
            width = CommonUtils.dip2px(mContext, 277);
        } else {
            // In landscape the width is 45% of the display width, so a 2400 px display gives 1080
            // px after truncation.
            width = (int) ((double) win.getWindowManager().getDefaultDisplay().getWidth() * 0.45d);
        }

        // The height wraps the content, so the message length decides how tall the dialog is.
        win.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * This overloads Dialog's own setOnCancelListener with a View.OnClickListener version that
     * fires only on cancel button taps, not on back-press cancellation.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOnUpgradeListener(View.OnClickListener listener) {
        this.upgradeListener = listener;
    }

    /**
     * Neither branch dismisses the dialog, so a registered listener must close it; with no
     * listener set, a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            if (this.cancelListener != null) {
                cancelListener.onClick(v);
            }
        } else if (v.getId() == R.id.update_btn) {
            if (this.upgradeListener != null) {
                upgradeListener.onClick(v);
            }
        }
    }
}

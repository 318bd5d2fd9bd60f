/*
 * Warns that the device is off Wi-Fi before an upgrade download and lets the user continue or
 * cancel. The views are bound in onCreate on the first show. Cancelling closes the dialog and
 * hands the stored upgrade type to UpgradeUtils.dealForceUpgrade. Continuing runs the caller's
 * listener and then closes.
 */
package com.bellalia.common.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.bellalia.common.R;
import com.shehuan.nicedialog.Utils;

public class UpgradeAlertNoWifiDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    /**
     * Used only on the cancel path, where it is passed to UpgradeUtils.dealForceUpgrade.
     */
    int mUpgradeType;
    View.OnClickListener mOnClickListener;

    Button continueView;
    Button cancelView;

    public UpgradeAlertNoWifiDialog(Context context, int mUpgradeType, View.OnClickListener onClickListener) {
        super(context, R.style.UpgradeDialogAlphaTheme);
        mContext = context;
        this.mUpgradeType = mUpgradeType;
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_upgrade_alert_no_wifi);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The width is 0.75 of the screen width, for example 720 px on a 960 px wide screen.
        params.width = (int) (Utils.getScreenWidth(mContext) * 0.75);
        window.setAttributes(params);
        // The buttons are the only exits, so each close goes through one of the onClick branches.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        continueView = (Button) findViewById(R.id.continue_view);
        continueView.setOnClickListener(this);
        cancelView = (Button) findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_view) {
            // The cancel path dismisses first and calls no caller listener; the upgrade type alone
            // decides what follows.
            this.dismiss();
            UpgradeUtils.dealForceUpgrade(mUpgradeType);

        } else if (id == R.id.continue_view) {
            // The listener runs before the dismiss, so it still sees the dialog as showing.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            dismiss();
        }
    }

    public void showDialog() {
        this.show();
    }
}

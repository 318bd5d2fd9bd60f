/*
 * Asks the user to confirm an app install with a continue button and a cancel button. Its views
 * are wired in onCreate, which runs on the first show. Each button runs its caller-supplied
 * listener, if any, and then closes the dialog.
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

public class AppInstallHintDialog extends Dialog implements View.OnClickListener {

    Context mContext;
    View.OnClickListener mCancelListener;
    View.OnClickListener mSureListener;

    Button continueView;
    Button cancelView;

    public AppInstallHintDialog(Context context, View.OnClickListener listenerCancel, View.OnClickListener listenerContinue) {
        // UpgradeDialogAlphaTheme supplies the window style shared with the other upgrade dialogs.
        super(context, R.style.UpgradeDialogAlphaTheme);
        mContext = context;
        this.mCancelListener = listenerCancel;
        this.mSureListener = listenerContinue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_app_install_hint);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The width is three quarters of the screen width, so a 1080 px wide screen gives 810 px.
        params.width = (int) (Utils.getScreenWidth(mContext) * 0.75);
        window.setAttributes(params);
        // With back and outside taps disabled, the two buttons are the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        continueView = (Button) findViewById(R.id.sure_view);
        continueView.setOnClickListener(this);
        cancelView = (Button) findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_view) {
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            }
            // Dismissal happens whether or not a listener was given, and always after the listener
            // has run.
            dismiss();
        } else if (id == R.id.sure_view) {
            if (mSureListener != null) {
                mSureListener.onClick(v);
            }
            dismiss();
        }
    }

    /**
     * Views are not found until this first show triggers onCreate.
     */
    public void showDialog() {
        this.show();
    }

}

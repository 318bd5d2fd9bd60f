/*
 * Shows a two-button confirmation dialog whose buttons only forward taps to listeners set by the
 * caller. The dialog never dismisses itself, so each listener has to close it if needed. The
 * caller sets both listeners before the user can tap, because the handlers call them without
 * checking for null.
 */
package com.bellalia.yiyaoren.myinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bellalia.yiyaoren.myinfo.R;

/**
 * Touching outside does not close the dialog, so it stays up until the caller acts on one of the
 * callbacks.
 */
public class WrittenOffDialog extends Dialog {
    public WrittenOffDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OnCancelClickListener cancelClickListener;

    public void setCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public OnSureClickListener sureClickListener;

    public void setSureClickListener(OnSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_written_off);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Neither handler calls dismiss; closing the dialog is left to the listeners.
     */
    private void initView() {
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnSure = findViewById(R.id.btn_sure);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClickListener.onCancelClick();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureClickListener.onSureClick();
            }
        });
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnSureClickListener {
        void onSureClick();
    }

}

/*
 * Shows a grid password input and opens the soft keyboard for it one second after creation. The
 * input's focusability follows whether the window has focus.
 */
package com.bellalia.openbridges.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.bellalia.openbridges.R;
import com.bellalia.openbridges.views.VerificationPayView;
import com.bellalia.openbridges.views.SoftInputUtils;

public class TestButtonActivity extends PayBaseActivity implements View.OnClickListener {

    VerificationPayView gpv_normal;

    private EditText mEdit;
    private Button   mButton;
    private static final String  TAG      = "Scroll";
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_testinput);
        gpv_normal= (VerificationPayView) findViewById(R.id.gpv_normal);

        // 延迟弹出软键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // SoftInputUtils.showSoftInput is then called on this activity as well.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(gpv_normal, InputMethodManager.SHOW_FORCED);
                SoftInputUtils.showSoftInput(TestButtonActivity.this);
            }

        }, 1000);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The password view stops being focusable when the window loses focus, and becomes
        // focusable again when focus returns.
        gpv_normal.setFocusable(hasFocus);
        gpv_normal.setFocusableInTouchMode(hasFocus);

        super.onWindowFocusChanged(hasFocus);
    }
}

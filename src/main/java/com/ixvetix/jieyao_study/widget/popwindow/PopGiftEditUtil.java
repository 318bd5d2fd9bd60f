/*
 * Shows a bottom input popup in one of two modes: a positive quantity of up to three digits, or a
 * free-text message of up to 500 characters. show picks the mode, sets the hint, input type and
 * length limit, prefills the text and raises the keyboard. The keyboard's go action then reports
 * through onCustomCount or onMessage and closes the window. The isNumber field, set by show, is
 * read by both the text watcher and the go handler, so show must run before any input.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.utils.ToastUtil;

public class PopGiftEditUtil {
    private Activity context;
    private PopupWindow pop;
    private View view;
    EditText et_content;
    /**
     * This is set on every show and selects number or text handling in the listeners.
     */
    boolean isNumber;
    LinearLayout diss_lay;

    public PopGiftEditUtil(Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_gift_edit, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPop();
        initView();
    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        view.findViewById(R.id.diss_lay).setOnClickListener(v ->
                pop.dismiss()
        );

        et_content = (EditText) view.findViewById(R.id.et_content);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // In number mode a lone "0" is wiped as soon as it appears, so zero cannot begin
                // the entry: typing 0 clears the box, while 10 stays. The setText here re-enters
                // this watcher with empty text, which the emptiness check passes through
                // unchanged.
                if (isNumber && !TextUtils.isEmpty(charSequence.toString())&&charSequence.toString().equals("0")) {
                    et_content.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_content.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Only the go action is handled; other actions return false for default handling.
            // Empty text is consumed without closing the popup.
            if (i == EditorInfo.IME_ACTION_GO) {
                if (TextUtils.isEmpty(et_content.getText().toString())) return true;
                if (isNumber) {
                    // With the three-character limit, a digit-only entry is at most 999. A
                    // prefilled "00" parses to 0 and is rejected just below with a toast, leaving
                    // the popup open.
                    int count= Integer.parseInt(et_content.getText().toString());
                    if (count<=0) {
                        ToastUtil.showToast(context, "请填写正确的数量");
                        return true;
                    }
                    onClickOkListener.onCustomCount(count);
                } else {
                    onClickOkListener.onMessage(et_content.getText().toString());
                }
                pop.dismiss();
            } else {
                return false;
            }
            return true;
        });
    }

    public void show(View src, String text, boolean isNumber) {
        this.isNumber = isNumber;
        if (isNumber) {
            et_content.setHint(context.getResources().getString(R.string.str_enter_count_tips));
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Replacing the filter array drops any earlier filter, so switching modes swaps the
            // 500 limit for 3 and back.
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        } else {
            et_content.setHint(context.getResources().getString(R.string.reward_default_message));
            et_content.setInputType(InputType.TYPE_CLASS_TEXT);
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        }
        // The cursor is placed after any prefilled text so typing continues from the end.
        et_content.setText(text);
        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            et_content.setSelection(text.length());
        }
        pop.showAtLocation(src, Gravity.BOTTOM, 0, 0);
        // Focus is requested only after the window is showing, and the keyboard 100 ms later, so
        // the field is attached and focused when showSoftInput runs.
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        new Handler().postDelayed(() -> {
            // 显示软键盘
            showSoftInputView(et_content);
        }, 100);
    }

    void showSoftInputView(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view,0);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        pop.setOnDismissListener(onDismissListener);
    }

    OnClickOkListener onClickOkListener;

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    /**
     * Exactly one of these is called per accepted go action, chosen by the current mode.
     */
    public interface OnClickOkListener {
        void onCustomCount(int count);

        void onMessage(String message);
    }
}

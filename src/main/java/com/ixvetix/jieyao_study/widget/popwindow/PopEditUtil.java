/*
 * Shows a full-screen popup holding one comment field that submits from the keyboard's send
 * action. Users without a local session key go to a login popup instead of the send listener. The
 * constructor inflates the layout, configures the window in initPop, then wires the dismiss area
 * and the editor action in initView. show opens the popup at the bottom and raises the keyboard.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;

public class PopEditUtil {
    private Activity context;
    private PopupWindow pop;
    private View view;
    private EditText et_comment;

    public PopEditUtil(Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_edit, null);
        // Passing true makes the window focusable from the start, so the field can receive
        // keyboard input.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        initPop();
        initView();
    }

    private void initPop() {
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    private void initView() {
        View mView = view.findViewById(R.id.mView);
        // Any touch on this area, not only a tap, closes the popup, and returning true consumes
        // the event.
        mView.setOnTouchListener((view, motionEvent) -> {
            dismiss();
            return true;
        });
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        et_comment.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Only the send action is handled here; every other action returns false so the
            // default IME handling still runs.
            if (i == EditorInfo.IME_ACTION_SEND) {
                // Empty text is consumed without sending or closing the popup.
                if (TextUtils.isEmpty(et_comment.getText().toString())) return true;
                // An empty local session key is treated as not logged in. The login popup is shown
                // anchored to the field, this popup closes, and false is returned.
                if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                    PopLoginView.showPopLogin(context, et_comment);
                    pop.dismiss();
                    return false;
                } else {
                    if (onSendListener != null) onSendListener.onSend(et_comment.getText().toString());
                    pop.dismiss();
                }
            } else {
                return false;
            }
            return true;
        });
    }

    public EditText getEt_comment() {
        return et_comment;
    }

    public void show(View src) {
        pop.showAtLocation(src, Gravity.BOTTOM, 0, 0);
        et_comment.requestFocus();
        new Handler().postDelayed(() -> {
            // 显示软键盘
            InputMethodManager inputManager = (InputMethodManager) src.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than forcing it open. It
            // runs after a 50 ms delay so the window and focus are in place first.
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 50);
    }

    public void dismiss() {
        pop.dismiss();
    }

    public boolean isShowing() {
        return pop.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        pop.setOnDismissListener(onDismissListener);
    }

    OnSendListener onSendListener;

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public interface OnSendListener {
        void onSend(String text);
    }
}

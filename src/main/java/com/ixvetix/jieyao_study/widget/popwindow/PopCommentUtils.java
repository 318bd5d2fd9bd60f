/*
 * Builds a full-screen bottom popup for typing a comment. It keeps a live character count and the
 * send button's enabled state in step with the text, and passes the typed text to a registered
 * listener when send is tapped. The constructor wires all views once, and show then opens the
 * window and raises the keyboard. clear, setSubmitEnable and the dismiss helpers let the caller
 * reset the form after a submit.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;

public class PopCommentUtils {
    Context context;

    private PopupWindow popupWindow;
    private TextView textViewNotice,textViewSend;
    private EditText editTextLeaveMessage;

    public PopCommentUtils(Context context) {
        this.context = context;
        // 一个自定义的布局，作为显示的内容
        int thisWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        int thisHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        View contentView = LinearLayout.inflate(context, R.layout.activity_article_leave_message, null);

        // The window is created non-focusable, then made focusable just below so the EditText can
        // take keyboard input. The background drawable plus outside-touchable lets a tap outside
        // the content close it. ADJUST_RESIZE shrinks the window so the input stays above the
        // keyboard.
        popupWindow = new PopupWindow(contentView, thisWidth, thisHeight, false);
        // 设置动画
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        editTextLeaveMessage=contentView.findViewById(R.id.edittext_leave_message);
        textViewNotice=contentView.findViewById(R.id.textview_message_cnt_notice);
        textViewSend=contentView.findViewById(R.id.textview_send_code);
        // Send starts disabled because the box starts empty; only the text watcher below or
        // setSubmitEnable turns it on.
        textViewSend.setEnabled(false);

        // 设置按钮的点击事件
        contentView.findViewById(R.id.v_shadow).setOnClickListener(v->{
            dismissPopWindow();
        });

        editTextLeaveMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads the whole box rather than the changed span, so the notice
                // shows the full length. Typing "hello" shows "5" in the darker colour and enables
                // send; deleting to empty shows "0" in grey and disables it.
                if(!TextUtils.isEmpty(editTextLeaveMessage.getText().toString())){
                    textViewSend.setEnabled(true);
                    textViewNotice.setText(editTextLeaveMessage.getText().toString().length()+"");
                    textViewNotice.setTextColor(context.getResources().getColor(R.color.text_find_title_black));
                }else{
                    textViewNotice.setText("0");
                    textViewNotice.setTextColor(context.getResources().getColor(R.color.alivc_text_find_gray));
                    textViewSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textViewSend.setOnClickListener(v->{

            // The button is disabled before the callback so a second tap cannot submit twice. It
            // stays off until the text changes again or the caller calls setSubmitEnable(true).
            textViewSend.setEnabled(false);

            String msg=editTextLeaveMessage.getText().toString();
            // With empty text or no listener set, the tap only disables the button and nothing is
            // reported.
            if(!TextUtils.isEmpty(msg)&&onClickCommitListsner!=null){
                onClickCommitListsner.onClickCommit(msg);
            }

        });

    }

    public void show(View rootView) {
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        editTextLeaveMessage.requestFocus();
        // The keyboard request is posted 50 ms later, after the window is shown and focus
        // requested. The no-arg Handler binds to the calling thread's looper, so show must run on
        // a looper thread such as the main one.
        new Handler().postDelayed(() -> {
            // 显示软键盘
            showSoftInputView(editTextLeaveMessage);
        }, 50);
    }

    void showSoftInputView(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view,0);
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void dismissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnClickCommitListsner{
        void onClickCommit(String text);
    }

    private OnClickCommitListsner onClickCommitListsner;

    public void setOnClickCommitListsner(OnClickCommitListsner onClickCommitListsner) {
        this.onClickCommitListsner = onClickCommitListsner;
    }

    /**
     * Setting empty text fires the watcher, which resets the count to "0" and disables send.
     */
    public void clear(){
        if(editTextLeaveMessage!=null){
            editTextLeaveMessage.setText("");
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        if(popupWindow!=null){
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * This lets the caller turn send back on, for example when a submit did not go through, since
     * tapping send leaves it disabled.
     */
    public void setSubmitEnable(boolean flag){
        textViewSend.setEnabled(flag);
    }

}

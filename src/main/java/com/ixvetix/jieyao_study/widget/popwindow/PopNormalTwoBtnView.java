/*
 * Shows one two-button message dialog at a time through static state. Each call to
 * showPopwindowQuizCardSpecialBegin inflates a fresh layout, closes any dialog still showing, and
 * overwrites the shared window and view fields. The left button and a tap on the background both
 * close the dialog through dismissPopWindow, which hands the window and background layout to
 * PopAnimUtils. The right button only runs the caller's listener, so the caller closes the dialog
 * itself. isShowing reads the same shared window, so it reports on whichever dialog was shown
 * last.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;

/**
 * 通用两个按钮  消息框
 */

public class PopNormalTwoBtnView {

    public static PopupWindow popwindowNormalTwoBtn;
    private static LinearLayout linearLayout;
    private static TextView textViewRightOk, textViewTitle, textViewContent, textViewLeftCancel;
    private static View viewTitleSit;
    private static Activity context;

    /**
     * 取消跟退出
     */
    public static void showPopwindowQuizCardSpecialBegin(Activity activity, View parentView, View.OnClickListener onClickListener
            , String title, String content, String left, String right) {
        context = activity;
        View contentView = LinearLayout.inflate(activity, R.layout.pop_normal_two_btn, null);
        if (isShowing()) {
            popwindowNormalTwoBtn.dismiss();
        }
        // -1 by -1 is match-parent in both directions, with focus off. The window covers the whole
        // screen from the 0,0 position used below, and its root layout receives taps around the
        // box.
        popwindowNormalTwoBtn = new PopupWindow(contentView, -1, -1, false);
        popwindowNormalTwoBtn.setOutsideTouchable(true);
        textViewTitle = contentView.findViewById(R.id.textview_pop_title);
        viewTitleSit = contentView.findViewById(R.id.view_title_sit);
        textViewContent = contentView.findViewById(R.id.textview_pop_content);
        textViewLeftCancel = contentView.findViewById(R.id.textview_pop_left_cancel);
        textViewRightOk = contentView.findViewById(R.id.textview_pop_right_ok);
        linearLayout = contentView.findViewById(R.id.linearlayout_pop_normal_bg);
        popwindowNormalTwoBtn.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        new PopAnimUtils().showAnimation(linearLayout);
        textViewRightOk.setOnClickListener(onClickListener);
        // An empty or null title hides both the title text and viewTitleSit. Otherwise both are
        // shown and the title text is set.
        if (TextUtils.isEmpty(title)) {
            textViewTitle.setVisibility(View.GONE);
            viewTitleSit.setVisibility(View.GONE);
        } else {
            textViewTitle.setVisibility(View.VISIBLE);
            viewTitleSit.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }
        textViewContent.setText(content);
        // Empty or null button labels leave whatever text the layout defines for that button.
        if (!TextUtils.isEmpty(right)) {
            textViewRightOk.setText(right);
        }
        if (!TextUtils.isEmpty(left)) {
            textViewLeftCancel.setText(left);
        }
        // A tap on the background, outside the buttons, closes the dialog through the same
        // animated path as the cancel button.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
        textViewLeftCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        textViewRightOk.setOnClickListener(onClickListener);
    }


    /**
     * Returns false before the first show, while the shared window is still null.
     */
    public static boolean isShowing() {
        if (popwindowNormalTwoBtn != null) {
            return popwindowNormalTwoBtn.isShowing();
        } else {
            return false;
        }
    }

    public static void dismissPopWindow() {
        new PopAnimUtils().dismiss(popwindowNormalTwoBtn, linearLayout);
    }
}

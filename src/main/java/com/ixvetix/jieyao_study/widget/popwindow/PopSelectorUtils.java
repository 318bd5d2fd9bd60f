/*
 * Shows a full-screen selector with one option row and a cancel row; it is created once per
 * instance and can be shown again. The constructor inflates the layout and wires the cancel row
 * and background taps to dismissPopWindow. The option row does nothing until setOnClickListener
 * supplies a handler. show centres the window on the anchor's screen and plays the in_dwonoup
 * animation on the content block only. Dismissal closes the window at once, with no exit
 * animation.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;

public class PopSelectorUtils {
    private Activity context;
    public PopupWindow popupWindow;
    private TextView textViewCancel, textViewSelect1;
    private LinearLayout linearLayout, linearLayoutPopContent;
    private View.OnClickListener onClickListener;


    public PopSelectorUtils(Activity activity) {
        context = activity;
        View view = LinearLayout.inflate(context, R.layout.pop_selector, null);
        // -1 by -1 is match-parent with focus off, so the root layout fills the screen and takes
        // the taps around the content.
        popupWindow = new PopupWindow(view, -1, -1, false);
        popupWindow.setOutsideTouchable(true);
        initUI(view);
    }

    private void initUI(View view) {
        linearLayout = view.findViewById(R.id.linearlayout_pop);
        linearLayoutPopContent = view.findViewById(R.id.linearlayout_pop_content);
        textViewSelect1 = view.findViewById(R.id.tv_select1);
        textViewCancel = view.findViewById(R.id.tv_cancel);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
    }

    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Only the inner content is animated, so the full-screen background appears at once while
        // the panel alone runs the animation.
        linearLayoutPopContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_dwonoup));
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    public void dismissPopWindow() {
        // Does nothing when the background view was not found in the layout.
        if (linearLayout == null) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The handler is attached directly to the option row and does not close the window, so the
        // caller calls dismissPopWindow when done. The stored copy exists only for
        // getOnClickListener.
        textViewSelect1.setOnClickListener(onClickListener);
        this.onClickListener = onClickListener;
    }
}

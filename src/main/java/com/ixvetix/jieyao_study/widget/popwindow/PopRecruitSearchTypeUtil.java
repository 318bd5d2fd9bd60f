/*
 * Builds a small anchored drop-down that offers two search types and reports the one picked to a
 * listener. The constructor inflates the layout into a fixed-size focusable window, configures it,
 * and then wires the two rows; show can be called again on the same instance. A click on either
 * row sends that row's code to the listener, if one is set, and then closes the window. Closing
 * also fires any listener given to setOnDismissListener.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.utils.SysUtils;

public class PopRecruitSearchTypeUtil {
    private PopupWindow pop;
    private View view;
    private Activity context;

    OnClickSearchTypeListener onClickSearchTypeListener;

    //pop的大小
    int popupHeight = 0;
    int popupWidth = 0;

    private LinearLayout ll_position;
    private LinearLayout ll_company;

    public PopRecruitSearchTypeUtil(Activity context) {
        this.context = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_recruit_search_type, null);
        // The size comes from SysUtils.Dp2Px with 117 by 116 rather than from the measured
        // content. The final true makes the window focusable.
        pop = new PopupWindow(view, SysUtils.Dp2Px(context, 117), SysUtils.Dp2Px(context, 116), true);
        initPop();
        initView();

    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Passing 0 for both specs is an unspecified measure, so the stored sizes are the
        // content's natural size.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    private void initView() {
        ll_position = view.findViewById(R.id.ll_position);
        ll_company = view.findViewById(R.id.ll_company);

        // The position row reports "1" and the company row reports "2". The listener runs before
        // dismiss, so the window is still open while it runs.
        ll_position.setOnClickListener(view -> {
            if (onClickSearchTypeListener != null) {
                onClickSearchTypeListener.onClick("1");
            }
            pop.dismiss();
        });

        ll_company.setOnClickListener(view -> {
            if (onClickSearchTypeListener != null) {
                onClickSearchTypeListener.onClick("2");
            }
            pop.dismiss();
        });

    }

    public void show(View view) {
        // Drops the window below the anchor, raised by 6 px so that it overlaps the anchor's
        // bottom edge slightly.
        pop.showAsDropDown(view, 0, -6);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        pop.setOnDismissListener(listener);
    }

    public void setOnClickSearchTypeListener(OnClickSearchTypeListener listener) {
        this.onClickSearchTypeListener = listener;
    }

    public interface OnClickSearchTypeListener {
        void onClick(String value);
    }


}

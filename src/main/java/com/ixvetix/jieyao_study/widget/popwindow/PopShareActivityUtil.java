/*
 * Shows a wrap-content share popup that floats above an anchor view, centred horizontally on it.
 * The constructor inflates the layout, configures a focusable window and measures the content
 * once. show and showWithUd use those stored sizes to compute an absolute screen position with
 * Gravity.NO_GRAVITY. The listener type is borrowed from PopVideoQualityUtil, and the listener is
 * stored as given.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopVideoQualityUtil;

public class PopShareActivityUtil {
    private PopupWindow pop;
    private View view;
    private Activity context;

    PopVideoQualityUtil.OnClickQualityListener onClickQualityListener;

    //pop的大小
    int popupHeight = 0;
    int popupWidth = 0;

    private LinearLayout ll_ud;


    String quality = "";
    private boolean isShowUd = false;

    public PopShareActivityUtil(Activity context) {
        this.context = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_share_activity, null);
        // -2 by -2 is wrap-content, so the popup's size follows the measured layout.
        pop = new PopupWindow(view, -2, -2, true);
        initPop();
        initView();

    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Measuring with unspecified specs gives the content's natural size. It is measured here
        // because show needs the size before the window has laid anything out.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    private void initView() {

    }

    public void show(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Integer division truncates before the multiply. A 202 px tall popup gives 202/4 = 50,
        // times 3 = 150, so its top sits 170 px above the anchor's top. For x, an anchor at 100
        // that is 80 wide, with a 200 px popup, gives 100 + 40 - 100 - 15 = 25.
        int height = popupHeight / 4 * 3;
        pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2 - 15, location[1] - height - 20);
    }

    public void showWithUd(View v) {
        popupHeight = view.getMeasuredHeight();
        if (ll_ud != null) {
            ll_ud.setVisibility(View.VISIBLE);
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Uses the full measured height instead of three quarters, so the popup's bottom edge sits
        // 20 px above the anchor's top.
        pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2 - 15, location[1] - popupHeight - 20);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        pop.setOnDismissListener(listener);
    }

    public String getQuality() {
        return quality;
    }

    public void setOnClickQualityListener(PopVideoQualityUtil.OnClickQualityListener listener) {
        onClickQualityListener = listener;
    }
}

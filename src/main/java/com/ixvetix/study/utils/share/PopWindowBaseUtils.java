/*
 * Wraps an optional PopupWindow held in a public field so callers can ask whether it is showing or
 * dismiss it; both calls do nothing while the field is null.
 */
package com.ixvetix.study.utils.share;

import android.widget.PopupWindow;

public class PopWindowBaseUtils {
    public PopupWindow popupWindow;


    public boolean isShowing() {
        boolean isShowing = false;
        if (popupWindow != null) {
            isShowing = popupWindow.isShowing();
        }
        return isShowing;
    }


    public void dismissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

/*
 * Holds the PopupWindow that subclasses create. isShowing returns false and dismissPopWindow does
 * nothing until a subclass assigns popupWindow.
 */
package com.ixvetix.jieyao_study.utils.share;

import android.widget.PopupWindow;

public class PopWindowBaseUtils {
    /**
     * Assigned by subclasses during setup; replacing it does not dismiss a window that is already
     * showing.
     */
    public PopupWindow popupWindow;

    public boolean isShowing() {
        boolean isshow;
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            isshow = false;
        }
        return isshow;
    }

    public void dismissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

// Stand-in for RelativePopupWindow (com.labo.kaji.relativepopupwindow.RelativePopupWindow): a
// PopupWindow shown beside an anchor view; vertical 0 center, 1 above, 2 below, 3 align top,
// 4 align bottom; horizontal 0 center, 1 left of, 2 right of, 3 align left, 4 align right.
package com.labo.kaji.relativepopupwindow;

import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        showOnAnchor(anchor, vertPos, horizPos, 0, 0);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        View content = getContentView();
        // The content is measured unbounded here, ignoring the popup's own width and height; the
        // library measures exactly when those are fixed sizes.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        switch (vertPos) {
            case 1: y -= h + anchor.getHeight(); break;
            case 2: break;
            case 3: y -= anchor.getHeight(); break;
            case 4: y -= h; break;
            default: y -= anchor.getHeight() / 2 + h / 2; break;
        }
        switch (horizPos) {
            case 1: x -= w; break;
            case 2: x += anchor.getWidth(); break;
            case 3: break;
            case 4: x += anchor.getWidth() - w; break;
            default: x += anchor.getWidth() / 2 - w / 2; break;
        }
        showAsDropDown(anchor, x, y);
    }
}

/*
 * Callback told which item index was clicked on a given WheelView.
 */
package com.ixvetix.jieyao_study.widget.wheelview;

import com.ixvetix.jieyao.views.wheel.WheelView;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}

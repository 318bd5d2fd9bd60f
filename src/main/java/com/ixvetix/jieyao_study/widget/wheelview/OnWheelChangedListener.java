/*
 * Callback receiving a WheelView with its previous and new integer values.
 */
package com.ixvetix.jieyao_study.widget.wheelview;

import com.ixvetix.jieyao.views.wheel.WheelView;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}

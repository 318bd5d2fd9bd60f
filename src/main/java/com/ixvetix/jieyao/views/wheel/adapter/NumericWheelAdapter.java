/*
 * Row index maps to minValue + index as decimal text, and the count is the inclusive span, so
 * minValue 1 and maxValue 12 give twelve rows, "1" to "12".
 */
package com.ixvetix.jieyao.views.wheel.adapter;

import android.content.Context;

/**
 * Wheel items for the whole numbers from minValue to maxValue.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return Integer.toString(minValue + index);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}

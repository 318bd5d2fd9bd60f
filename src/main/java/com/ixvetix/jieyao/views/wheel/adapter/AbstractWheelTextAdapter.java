/*
 * Renders each wheel position as a single-line, centred, bold sans-serif TextView. getItem checks
 * the index against getItemsCount, reuses convertView when it is a TextView, sets the subclass's
 * getItemText, then applies the current colour and size through configureTextView, so changes made
 * with the setters show only on rows built or rebound afterwards.
 */
package com.ixvetix.jieyao.views.wheel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items shown as centred text rows.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes, including every index when the count is zero, return null before
        // getItemText runs.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) reads the value as sp.
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }
}

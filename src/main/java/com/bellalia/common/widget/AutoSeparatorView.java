/*
 * A LinearLayout that adds a thin separator View after every child it receives, so its children
 * run child, separator, child, separator. Each separator carries the string "sp" under R.id.tag.
 * setSpView uses that tag to find the separators again and restyle them. setChildVisible relies on
 * the alternating order to show or hide a child together with the separator right after it.
 */
package com.bellalia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bellalia.dccommon.R;

public class AutoSeparatorView extends LinearLayout {

    /**
     * Separator color and height in pixels. The constructor sets both from XML attributes before
     * any child, and so before any separator, is added.
     */
    private int spColor = 0, spHeight = 0;

    public AutoSeparatorView(Context context) {
        this(context, null);
    }

    public AutoSeparatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSeparatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Separator, defStyleAttr, 0);
        spColor = typedArray.getColor(R.styleable.Separator_SeparatorColor, Color.parseColor("#D7D7D7"));
        // getDimension returns pixels as a float and the cast truncates, so 1.8px becomes 1. When
        // the attribute is absent, the fallback is 1 pixel.
        spHeight = (int) typedArray.getDimension(R.styleable.Separator_SeparatorHeight, 1);
        typedArray.recycle();
        Log.d("AutoSeparatorView", "AutoSeparatorView: spColor = " + spColor + " spHeight = " + spHeight);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload reaches this method, children inflated from XML included. The
        // separator is placed right after the child: an index of -1 appends both at the end, and
        // any other index puts the separator at index + 1.
        // An odd index falls between a child and its separator, so move it past that separator.
        if (index != -1 && index % 2 == 1) index++;
        // Example: with children [c0, s0, c1, s1], adding at index 1 turns it into 2, so the new
        // child lands at 2 and its separator at 3, and the pairs stay intact.
        super.addView(child, index, params);
        //增加分割线
        View view = new View(getContext());
        view.setTag(R.id.tag, "sp");
        view.setBackgroundColor(spColor);
        super.addView(view, index == -1 ? -1 : (index + 1), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spHeight));
    }

    /**
     * A value of -1 for either argument leaves that setting unchanged, and when both are -1
     * nothing is touched. Otherwise every tagged separator gets the current color and height,
     * including the setting that was not changed.
     */
    private void setSpView(int spColor, int spHeight) {
        int count = 0;
        if (spColor != -1) {
            this.spColor = spColor;
            count++;
        }
        if (spHeight != -1) {
            this.spHeight = spHeight;
            count++;
        }
        if (count == 0) return;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (!"sp".equals(child.getTag(R.id.tag))) continue;
            child.setBackgroundColor(this.spColor);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.spHeight);
            } else {
                layoutParams.height = this.spHeight;
            }
            child.setLayoutParams(layoutParams);
        }
    }

    public int getSpColor() {
        return spColor;
    }

    public void setSpColor(int spColor) {
        setSpView(spColor, -1);
    }

    public int getSpHeight() {
        return spHeight;
    }

    public void setSpHeight(int spHeight) {
        setSpView(-1, spHeight);
    }

    /**
     * 利用index获取一个视图，并且和对应的分割线一起显示或隐藏
     */
    public void setChildVisible(View child, int visible) {
        // Relies on the child-then-separator order built by addView: the view at index + 1 is
        // taken to be this child's separator.
        int index = indexOfChild(child);
        if (index == -1) return;
        View view = getChildAt(index);
        view.setVisibility(visible);
        index += 1;
        view = getChildAt(index);
        view.setVisibility(visible);
    }
}

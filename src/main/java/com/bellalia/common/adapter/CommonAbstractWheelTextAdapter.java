/*
 * Fills a wheel with text rows inflated from itemResource. Each row's text comes from getItemText,
 * and the row at currentItem is sized larger than the rest. Subclasses supply the item count and
 * the text.
 */
package com.bellalia.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetix.jieyao.views.wheel.adapter.AbstractWheelTextAdapter;

/**
 * A wheel text adapter whose rows come from a layout (itemResource, the text in
 * itemTextResource); the current row's text is maxsize sp, the others minsize sp.
 */
public abstract class CommonAbstractWheelTextAdapter extends AbstractWheelTextAdapter {

    private final int itemResource;
    private int itemTextResource;
    /**
     * Fixed at construction, so the enlarged row does not follow later scrolling unless a new
     * adapter is made.
     */
    private final int currentItem;
    private final int maxsize;
    private final int minsize;

    protected CommonAbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                             int currentItem, int maxsize, int minsize) {
        super(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // No row exists outside 0..count-1, so null is returned.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView != null ? cachedView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        // An itemTextResource of 0 means the inflated view itself is the TextView.
        TextView text = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        text.setText(getItemText(index));
        // Example: currentItem 2, maxsize 18 and minsize 14 give row 2 at 18sp and every other row
        // at 14sp.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentItem ? maxsize : minsize);
        return view;
    }
}

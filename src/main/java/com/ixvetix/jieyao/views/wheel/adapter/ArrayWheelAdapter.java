package com.ixvetix.jieyao.views.wheel.adapter;

import android.content.Context;

import java.util.List;

/**
 * Wheel items for the elements of an array.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    /** The elements of a list (PopNewsChannelUtil's channels), in list order. */
    @SuppressWarnings("unchecked")
    public ArrayWheelAdapter(Context context, List<T> items) {
        this(context, (T[]) items.toArray());
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}

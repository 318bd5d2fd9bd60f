/*
 * Extends the app's SideBar so that a letter touch, after reaching the caller's listener, also
 * scrolls a ListView given through setListView. The list and adapter are read when the touch
 * happens, so setListView may be called before or after the listener is set.
 */
package com.bellalia.imsdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letter index beside a member list: the app's SideBar, which can also scroll a list whose
 * adapter is a SectionIndexer to the touched letter.
 */
public class SideBar extends com.ixvetix.jieyao.views.SideBar {
    private ListView listView;
    private ListAdapter adapter;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListView(ListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        super.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (listener != null) listener.onTouchingLetterChanged(s);
                if (listView != null && adapter instanceof SectionIndexer && s != null && s.length() > 0) {
                    // The letter's char code is passed as the section, for example 'A' as 65, so
                    // the adapter must treat getPositionForSection's argument as a character; a
                    // negative position leaves the list where it is.
                    int pos = ((SectionIndexer) adapter).getPositionForSection(s.charAt(0));
                    if (pos >= 0) listView.setSelection(pos);
                }
            }
        });
    }
}

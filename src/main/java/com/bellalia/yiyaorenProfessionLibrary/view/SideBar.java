package com.bellalia.yiyaorenProfessionLibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letter index beside a people list (the IM side bar, so that one layout serves both): touching a letter scrolls the list to the first row of
 * that letter (its adapter being a SectionIndexer).
 */
public class SideBar extends com.bellalia.imsdk.views.SideBarView {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListView(final ListView listView) {
        setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                ListAdapter adapter = listView.getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                if (adapter instanceof SectionIndexer && s != null && s.length() > 0) {
                    int position = ((SectionIndexer) adapter).getPositionForSection(s.charAt(0));
                    if (position >= 0) {
                        listView.setSelection(position + listView.getHeaderViewsCount());
                    }
                }
            }
        });
    }
}

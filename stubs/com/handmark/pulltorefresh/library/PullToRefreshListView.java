// Stand-in for handmark Android-PullToRefresh (fork with a RecyclerView variant)
// (com.handmark.pulltorefresh.library.PullToRefreshListView): pull to refresh around a ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        // the library's pull header is the list's first row: item positions start at 1
        lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return lv;
    }
}

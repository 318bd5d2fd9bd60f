// Stand-in for the SwipeToLoadLayout fork's refresh layout (com.aspsine.swipetoloadlayout.SwipeRefreshLayout):
// the AndroidX SwipeRefreshLayout (pull down to refresh), taking this package's listeners and
// keeping a loading-more flag; turning refreshing or loading more on starts it, as the library does.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    private boolean mLoadingMore;
    private OnLoadMoreListener mLoadMoreListener;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    private com.aspsine.swipetoloadlayout.OnRefreshListener mRefreshListener;

    // This package's listener (the simple name OnRefreshListener above is the inherited AndroidX one).
    public void setOnRefreshListener(final com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        mRefreshListener = listener;
        super.setOnRefreshListener(listener == null ? null : new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /** As in SwipeToLoadLayout, turning refreshing on also starts the refresh (its listener). */
    @Override
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !isRefreshing();
        super.setRefreshing(refreshing);
        if (start && mRefreshListener != null) mRefreshListener.onRefresh();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !mLoadingMore;
        mLoadingMore = loadingMore;
        if (start && mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }
}

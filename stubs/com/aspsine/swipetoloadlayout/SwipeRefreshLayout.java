// Stand-in for the SwipeToLoadLayout fork's refresh layout (com.aspsine.swipetoloadlayout.SwipeRefreshLayout):
// the AndroidX SwipeRefreshLayout (pull down to refresh), taking this package's listeners and
// keeping a loading-more flag.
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

package com.bellalia.itemprovider.itemprovider;

/**
 * Called when the "last seen here, tap to refresh" row of a feed is tapped.
 */
public interface RefreshCallBack {
    void onRefreshCallBack();
}

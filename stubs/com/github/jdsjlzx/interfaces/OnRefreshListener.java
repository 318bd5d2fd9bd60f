// Stand-in for LRecyclerView (com.github.jdsjlzx) (interfaces.OnRefreshListener).
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}

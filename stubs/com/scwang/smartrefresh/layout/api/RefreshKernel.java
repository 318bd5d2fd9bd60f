// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshKernel):
// what a header or footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();

    RefreshKernel requestRemeasureHeightFor(RefreshInternal internal);
}

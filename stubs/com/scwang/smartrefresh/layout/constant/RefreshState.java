// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.constant.RefreshState):
// the states a refresh layout passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled,
    ReleaseToRefresh, ReleaseToLoad, ReleaseToTwoLevel, TwoLevelReleased,
    RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish;

    /**
     * The library exposes isHeader and isFooter as final fields; this stub makes them methods.
     */
    public boolean isHeader() {
        return this == PullDownToRefresh || this == PullDownCanceled || this == ReleaseToRefresh
                || this == ReleaseToTwoLevel || this == TwoLevelReleased || this == RefreshReleased
                || this == Refreshing || this == TwoLevel || this == RefreshFinish || this == TwoLevelFinish;
    }

    public boolean isFooter() {
        return this == PullUpToLoad || this == PullUpCanceled || this == ReleaseToLoad
                || this == LoadReleased || this == Loading || this == LoadFinish;
    }
}

package com.ixvetix.jieyao_study.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixvetix.jieyao_study.R;

/**
 * The study lists' load-more footer: the views of view_load_more for loading, failed and end.
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

/*
 * Footer for BaseQuickAdapter's load-more. It supplies the footer layout and the ids of its
 * loading, failed and ended views, and while loading gives the spinner a grey ProgressDrawable.
 */
package com.bellalia.yiyaoren.myinfo.ui.fragment;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.bellalia.itemprovider.view.PaintDrawable;
import com.bellalia.itemprovider.view.ProgressDrawable;
import com.bellalia.yiyaoren.myinfo.R;

/**
 * 底部加载更多
 */
public final class CustomLoadMoreView extends LoadMoreView {

    protected PaintDrawable mArrowDrawable;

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

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);

        // A new drawable is made each time the footer is bound in the loading state; 0xFF666666 is
        // an opaque mid-grey.
        if (getLoadMoreStatus() == STATUS_LOADING) {
            mArrowDrawable = new ProgressDrawable();
            mArrowDrawable.setColor(0xFF666666);
            ((ProgressBar) holder.getView(R.id.loading_progress)).setIndeterminateDrawable(mArrowDrawable);
        }
    }
}

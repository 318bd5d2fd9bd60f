/*
 * Load-more footer for the adapter library's list: the id getters tell the base class which child
 * of view_load_more to show for the loading, failed and ended states. convert sets a grey progress
 * drawable on the spinner only while loading.
 */
package com.bellalia.itemprovider.view;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.bellalia.itemprovider.R;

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

    protected PaintDrawable mArrowDrawable;

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        if (getLoadMoreStatus() == STATUS_LOADING) {
            // A fresh drawable is built on each bind in the loading state and replaces the
            // previous one in the field.
            mArrowDrawable = new ProgressDrawable();
            mArrowDrawable.setColor(0xff666666);
            ((ProgressBar) holder.getView(R.id.loading_progress)).setIndeterminateDrawable(mArrowDrawable);
        }
    }
}

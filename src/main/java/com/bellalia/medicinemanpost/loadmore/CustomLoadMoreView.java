/*
 * Supplies the layout and the three child view ids that the adapter library's load-more footer
 * switches between. On each bind, super.convert runs first and then the status switch. Only the
 * loading state adds behaviour: it gives the footer's progress bar a grey indeterminate drawable.
 */
package com.bellalia.medicinemanpost.loadmore;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.bellalia.itemprovider.view.PaintDrawable;
import com.bellalia.itemprovider.view.ProgressDrawable;
import com.bellalia.medicinemanpost.R;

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
        switch (getLoadMoreStatus()){
            case STATUS_DEFAULT:
                break;
            case STATUS_LOADING:
                // A new drawable is built on every bind in the loading state, replacing the one
                // held in mArrowDrawable. The other three states leave the progress bar unchanged.
                mArrowDrawable = new ProgressDrawable();
                // ARGB value: alpha ff makes it opaque, and 0x66 in each colour channel gives mid
                // grey.
                mArrowDrawable.setColor(0xff666666);
                ((ProgressBar)holder.getView(R.id.loading_progress)).setIndeterminateDrawable(mArrowDrawable);
                break;
            case STATUS_FAIL:
                break;
            case STATUS_END:
                break;
        }
    }
}

// Stand-in for vlayout (com.alibaba.android.vlayout.LayoutHelper): how one sub-adapter's range of
// rows is laid out by the VirtualLayoutManager (here: how many grid spans a row takes).
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    private int mItemCount;
    private int mStart = -1;
    private int mEnd = -1;

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void setRange(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    public boolean isOutOfRange(int position) {
        return position < mStart || position > mEnd;
    }

    /** Grid columns of this range (1 for a linear list). */
    public int getSpanCount() {
        return 1;
    }
}

// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.NavigatorHelper): turns pager scroll events into
// per-index enter / leave / selected / deselected calls.
package net.lucode.hackware.magicindicator;

import android.util.SparseBooleanArray;

import androidx.viewpager.widget.ViewPager;

public class NavigatorHelper {

    private final SparseBooleanArray mDeselectedItems = new SparseBooleanArray();
    private OnNavigatorScrollListener mNavigatorScrollListener;
    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private boolean mSkimOver;

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigatorScrollListener == null || mTotalCount == 0) return;
        // Zero offsets are dropped, so a settled page gets no full enter or leave here; the
        // library sends those once scrolling is idle.
        if (positionOffset == 0f) {
            return;
        }
        int next = Math.min(position + 1, mTotalCount - 1);
        boolean leftToRight = position >= mCurrentIndex;
        if (leftToRight) {
            mNavigatorScrollListener.onLeave(position, mTotalCount, positionOffset, true);
            mNavigatorScrollListener.onEnter(next, mTotalCount, positionOffset, true);
        } else {
            mNavigatorScrollListener.onLeave(next, mTotalCount, 1 - positionOffset, false);
            mNavigatorScrollListener.onEnter(position, mTotalCount, 1 - positionOffset, false);
        }
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mNavigatorScrollListener == null) return;
        mNavigatorScrollListener.onSelected(position, mTotalCount);
        mDeselectedItems.put(position, false);
        for (int i = 0; i < mTotalCount; i++) {
            if (i == position || mDeselectedItems.get(i)) continue;
            mNavigatorScrollListener.onDeselected(i, mTotalCount);
            mDeselectedItems.put(i, true);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    public void setNavigatorScrollListener(OnNavigatorScrollListener listener) {
        mNavigatorScrollListener = listener;
    }

    /**
     * Stored but never read here; in the library it lets titles passed over in a jump get enter
     * and leave calls.
     */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        mDeselectedItems.clear();
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public int getScrollState() {
        return mScrollState;
    }

    public interface OnNavigatorScrollListener {
        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);
    }
}

// Stand-in for handmark Android-PullToRefresh (fork with a RecyclerView variant)
// (com.handmark.pulltorefresh.library.PullToRefreshBase): a vertical LinearLayout of a header
// label, the refreshable view and a footer label. Pulling down at the start (or up at the end),
// as the Mode allows, past the label's height calls the refresh listener; onRefreshComplete()
// hides the label again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final int mTouchSlop;
    private final int mLabelHeight;
    private final TextView mHeader;
    private final TextView mFooter;
    private final FrameLayout mRefreshableViewWrapper;
    T mRefreshableView;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mInitialY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLabelHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = label(context, "下拉刷新");
        mFooter = label(context, "上拉加载更多");
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView label(Context context, String text) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        t.setTextColor(0xff888888);
        return t;
    }

    /** Children from a layout go into the refreshable view when it is a ViewGroup. */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != null) mMode = mode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            startRefreshing(State.MANUAL_REFRESHING, false);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            mState = State.RESET;
            setLabelHeight(mHeader, 0);
            setLabelHeight(mFooter, 0);
            mHeader.setText("下拉刷新");
            mFooter.setText("上拉加载更多");
        }
    }

    private void startRefreshing(State state, boolean notify) {
        mState = state;
        TextView label = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
        label.setText("正在加载...");
        setLabelHeight(label, mLabelHeight);
        if (!notify) return;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setLabelHeight(TextView label, int height) {
        LayoutParams lp = (LayoutParams) label.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            label.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mIsBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mIsBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) return false;
                int pull = (int) Math.abs((event.getY() - mInitialY) / 2);
                TextView label = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
                boolean release = pull >= mLabelHeight;
                mState = release ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                label.setText(release ? "松开刷新" : (label == mHeader ? "下拉刷新" : "上拉加载更多"));
                setLabelHeight(label, Math.min(pull, mLabelHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) return false;
                mIsBeingDragged = false;
                if (mState == State.RELEASE_TO_REFRESH) {
                    startRefreshing(State.REFRESHING, true);
                } else {
                    mState = State.REFRESHING;
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }
}

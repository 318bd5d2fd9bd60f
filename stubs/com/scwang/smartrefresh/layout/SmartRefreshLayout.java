// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout):
// a ViewGroup that wraps one content view with a header above and a footer below. Pulling the
// content down past the header (or calling autoRefresh) refreshes; pulling up at the end, or
// scrolling to the end with auto load more on, loads more. The listeners are called, the header and
// footer follow the state, and finishRefresh / finishLoadMore close them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Unlike the library, which implements a nested scrolling parent, this stub finds drags only
 * through onInterceptTouchEvent and onTouchEvent, so nested scrolling children get no refresh or
 * load more from their own scrolling.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshFooterCreator sFooterCreator;
    private static DefaultRefreshInitializer sRefreshInitializer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mRefreshContent;

    protected int mHeaderHeight = SmartUtil.dp2px(60);
    protected int mFooterHeight = SmartUtil.dp2px(50);
    protected boolean mHeaderHeightSet;
    protected boolean mFooterHeightSet;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableLoadMoreSet = false;
    protected boolean mEnableAutoLoadMore = true;
    /**
     * This flag and mEnableOverScrollDrag are stored but never read in this stub, so content
     * neither bounces on fling nor drags past its ends, unlike the library, which uses both.
     */
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableOverScrollDrag = false;
    protected boolean mDisableContentWhenRefresh = false;
    protected boolean mDisableContentWhenLoading = false;
    protected boolean mFooterNoMoreData = false;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;

    protected RefreshState mState = RefreshState.None;
    protected int mSpinner;
    private float mDownY;
    private int mDragging; // 0 none, 1 pulling down, -1 pulling up

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel requestRemeasureHeightFor(RefreshInternal internal) {
            if (internal == mRefreshHeader) mHeaderHeightSet = false;
            if (internal == mRefreshFooter) mFooterHeightSet = false;
            requestLayout();
            return this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
        if (sRefreshInitializer != null) sRefreshInitializer.initialize(context, this);
        if (attrs != null) readAttrs(attrs);
    }

    /** Reads the srl* attributes of a layout by name. */
    private void readAttrs(AttributeSet attrs) {
        // Only the seven boolean attributes below are read, by name; the library reads its full
        // styled set, so attributes such as srlHeaderHeight or srlPrimaryColor change nothing
        // here.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("srl")) continue;
            switch (name) {
                case "srlEnableRefresh":
                    mEnableRefresh = attrs.getAttributeBooleanValue(i, mEnableRefresh);
                    break;
                case "srlEnableLoadMore":
                    mEnableLoadMore = attrs.getAttributeBooleanValue(i, mEnableLoadMore);
                    mEnableLoadMoreSet = true;
                    break;
                case "srlEnableAutoLoadMore":
                    mEnableAutoLoadMore = attrs.getAttributeBooleanValue(i, mEnableAutoLoadMore);
                    break;
                case "srlEnableOverScrollBounce":
                    mEnableOverScrollBounce = attrs.getAttributeBooleanValue(i, mEnableOverScrollBounce);
                    break;
                case "srlEnableOverScrollDrag":
                    mEnableOverScrollDrag = attrs.getAttributeBooleanValue(i, mEnableOverScrollDrag);
                    break;
                case "srlDisableContentWhenRefresh":
                    mDisableContentWhenRefresh = attrs.getAttributeBooleanValue(i, mDisableContentWhenRefresh);
                    break;
                case "srlDisableContentWhenLoading":
                    mDisableContentWhenLoading = attrs.getAttributeBooleanValue(i, mDisableContentWhenLoading);
                    break;
                default:
                    break;
            }
        }
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sRefreshInitializer = initializer;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
                mEnableLoadMore = mEnableLoadMore || !mEnableLoadMoreSet;
            } else if (content == null) {
                content = child;
            }
        }
        mRefreshContent = content;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            // The library first asks a static default header creator, set through
            // setDefaultRefreshHeaderCreator; this stub has no such setter and always builds a
            // ClassicsHeader.
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            boolean enable = mEnableLoadMore;
            setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
            mEnableLoadMore = enable;
        }
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView() && child != footerView()) {
                    mRefreshContent = child;
                    break;
                }
            }
        }
        if (mRefreshHeader != null) mRefreshHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
        if (mRefreshFooter != null) mRefreshFooter.onInitialized(mKernel, mFooterHeight, mFooterHeight * 2);
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private View headerView() {
        return mRefreshHeader == null ? null : mRefreshHeader.getView();
    }

    private View footerView() {
        return mRefreshFooter == null ? null : mRefreshFooter.getView();
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (header == null) return this;
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        mHeaderHeightSet = false;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (footer == null) return this;
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        mFooterHeightSet = false;
        mEnableLoadMore = mEnableLoadMore || !mEnableLoadMoreSet;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mFooterNoMoreData);
        footer.onInitialized(mKernel, mFooterHeight, mFooterHeight * 2);
        return this;
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
            if (child == headerView() || child == footerView()) {
                boolean header = child == headerView();
                boolean set = header ? mHeaderHeightSet : mFooterHeightSet;
                int h = header ? mHeaderHeight : mFooterHeight;
                child.measure(cw, set ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (!set && child.getMeasuredHeight() > 0) {
                    if (header) mHeaderHeight = child.getMeasuredHeight();
                    else mFooterHeight = child.getMeasuredHeight();
                }
            } else {
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                int ch = mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(innerH, mode == MeasureSpec.EXACTLY
                        && child.getLayoutParams().height != LayoutParams.WRAP_CONTENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                child.measure(cw, ch);
                contentH = Math.max(contentH, child.getMeasuredHeight());
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentH + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == headerView()) {
                child.layout(left, top - h, left + w, top);
            } else if (child == footerView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        moveSpinner(mSpinner);
    }

    /**
     * The library animates the spinner and places the header and footer by their getSpinnerStyle;
     * this stub never calls getSpinnerStyle and shifts every child by the same translationY at
     * once, with no animation.
     */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(spinner);
        if (spinner >= 0 && mRefreshHeader != null) {
            mRefreshHeader.onMoving(mDragging != 0, mHeaderHeight == 0 ? 0 : spinner * 1f / mHeaderHeight,
                    spinner, mHeaderHeight, mHeaderHeight * 2);
        }
        if (spinner <= 0 && mRefreshFooter != null) {
            mRefreshFooter.onMoving(mDragging != 0, mFooterHeight == 0 ? 0 : -spinner * 1f / mFooterHeight,
                    -spinner, mFooterHeight, mFooterHeight * 2);
        }
    }

    // ---- touch ----

    private boolean canScroll(int direction) {
        return mRefreshContent != null && mRefreshContent.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != RefreshState.None) break;
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && mRefreshHeader != null && !canScroll(-1)) {
                    mDragging = 1;
                    mDownY = ev.getY();
                    return true;
                }
                if (dy < -mTouchSlop && mEnableLoadMore && !mFooterNoMoreData && mRefreshFooter != null && !canScroll(1)) {
                    mDragging = -1;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return mRefreshContent == null;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) return false;
                int offset = (int) ((ev.getY() - mDownY) / 2);
                if (mDragging > 0) {
                    offset = Math.max(0, Math.min(offset, mHeaderHeight * 2));
                    setState(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    offset = Math.min(0, Math.max(offset, -mFooterHeight * 2));
                    setState(-offset >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                moveSpinner(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging == 0) return false;
                mDragging = 0;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return false;
        }
    }

    // ---- states ----

    protected void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null && (state.isHeader() || old.isHeader())) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null && (state.isFooter() || old.isFooter())) mRefreshFooter.onStateChanged(this, old, state);
    }

    private void startRefresh() {
        moveSpinner(mHeaderHeight);
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        moveSpinner(-mFooterHeight);
        setState(RefreshState.Loading);
        if (mRefreshFooter != null) mRefreshFooter.onStartAnimator(this, mFooterHeight, mFooterHeight * 2);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    private void checkAutoLoadMore() {
        if (mState == RefreshState.None && mEnableLoadMore && mEnableAutoLoadMore && !mFooterNoMoreData
                && mRefreshContent != null && canScroll(-1) && !canScroll(1)) {
            startLoadMore();
        }
    }

    /**
     * The library animates the header open before refreshing; this stub sets RefreshReleased, then
     * on the next main-thread pass jumps straight to the open spinner and calls startRefresh.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        setState(RefreshState.RefreshReleased);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.RefreshReleased) startRefresh();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true, null);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, null);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, null);
    }

    /**
     * The library animates the header closed; here the spinner snaps to zero once the header's
     * onFinish duration has passed.
     */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success, final Boolean noMoreData) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing || mState == RefreshState.RefreshReleased) {
                    int duration = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(SmartRefreshLayout.this, success);
                    setState(RefreshState.RefreshFinish);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mState == RefreshState.RefreshFinish) {
                                moveSpinner(0);
                                setState(RefreshState.None);
                            }
                        }
                    }, Math.max(0, duration));
                }
                if (noMoreData != null) setNoMoreData(noMoreData);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading || mState == RefreshState.LoadReleased) {
                    int duration = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(SmartRefreshLayout.this, success);
                    setState(RefreshState.LoadFinish);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mState == RefreshState.LoadFinish) {
                                moveSpinner(0);
                                setState(RefreshState.None);
                            }
                        }
                    }, Math.max(0, duration));
                }
                if (noMoreData) setNoMoreData(true);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mEnableLoadMoreSet && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float dp) {
        mFooterHeight = SmartUtil.dp2px(dp);
        mFooterHeightSet = true;
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMoreSet = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    // ---- layout params ----

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

}

// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.internal.InternalClassics):
// the classic header/footer: a title, an arrow and a progress icon, with colour and size setters.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends InternalAbstract {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected RefreshKernel mRefreshKernel;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    protected boolean mSetAccentColor;
    protected boolean mSetPrimaryColor;
    protected int mBackgroundColor;
    protected int mFinishDuration = 500;
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected T self() {
        return (T) this;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mProgressView == null) return;
        mProgressView.setVisibility(VISIBLE);
        Drawable d = mProgressView.getDrawable();
        if (d instanceof Animatable) ((Animatable) d).start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (mProgressView != null) {
            Drawable d = mProgressView.getDrawable();
            if (d instanceof Animatable) ((Animatable) d).stop();
            mProgressView.setVisibility(GONE);
        }
        return mFinishDuration;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            if (!(getBackground() instanceof ColorDrawable)) setPrimaryColor(colors[0]);
            if (colors.length > 1) setAccentColor(colors[1]);
        }
    }

    public T setPrimaryColor(int primaryColor) {
        mSetPrimaryColor = true;
        mBackgroundColor = primaryColor;
        setBackgroundColor(primaryColor);
        return self();
    }

    public T setAccentColor(int accentColor) {
        mSetAccentColor = true;
        if (mTitleText != null) mTitleText.setTextColor(accentColor);
        if (mArrowDrawable != null) mArrowDrawable.setColor(accentColor);
        if (mProgressDrawable != null) mProgressDrawable.setColor(accentColor);
        return self();
    }

    public T setFinishDuration(int delay) {
        mFinishDuration = delay;
        return self();
    }

    public T setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return self();
    }

    public T setTextSizeTitle(float size) {
        if (mTitleText != null) mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        remeasure();
        return self();
    }

    public T setDrawableArrowSize(float dp) {
        size(mArrowView, dp);
        return self();
    }

    public T setDrawableProgressSize(float dp) {
        size(mProgressView, dp);
        return self();
    }

    public T setDrawableMarginRight(float dp) {
        margin(mArrowView, dp);
        margin(mProgressView, dp);
        return self();
    }

    private void size(ImageView v, float dp) {
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) return;
        lp.width = lp.height = SmartUtil.dp2px(dp);
        v.setLayoutParams(lp);
    }

    private void margin(ImageView v, float dp) {
        if (v == null || !(v.getLayoutParams() instanceof MarginLayoutParams)) return;
        MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
        lp.rightMargin = SmartUtil.dp2px(dp);
        v.setLayoutParams(lp);
    }

    private void remeasure() {
        if (mRefreshKernel != null) mRefreshKernel.requestRemeasureHeightFor(this);
    }
}

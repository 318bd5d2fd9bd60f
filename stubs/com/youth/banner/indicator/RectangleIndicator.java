// Stand-in for youth Banner 2.x (com.youth.banner.indicator.RectangleIndicator): a row of small bars, the current one wider
// and brighter.
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.youth.banner.util.BannerUtils;

/**
 * Keeps the page count and current position from onPageChanged and hides itself (GONE) when there
 * is at most one page. It measures to exactly the bars' combined width and mHeight, then draws
 * rounded bars left to right, the current one in the selected width and colour. For example, 3
 * pages at the default 5 px normal width, 5 px space and 7 px selected width measure 2 * 10 + 7 =
 * 27 px wide.
 */
public class RectangleIndicator extends View implements Indicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCount;
    private int mCurrent;
    private int mSpace = BannerUtils.dp2px(5);
    private int mNormalWidth = BannerUtils.dp2px(5);
    private int mSelectedWidth = BannerUtils.dp2px(7);
    private int mHeight = BannerUtils.dp2px(3);
    private int mNormalColor = 0x88ffffff;
    private int mSelectedColor = 0xffffffff;

    public RectangleIndicator(Context context) {
        this(context, null);
    }

    public RectangleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        mCount = count;
        mCurrent = currentPosition;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public void setIndicatorSpace(int space) {
        mSpace = space;
    }

    @Override
    public void setIndicatorWidth(int normalWidth, int selectedWidth) {
        mNormalWidth = normalWidth;
        mSelectedWidth = selectedWidth;
    }

    @Override
    public void setIndicatorHeight(int height) {
        mHeight = height;
    }

    public void setIndicatorNormalColor(int color) {
        mNormalColor = color;
    }

    public void setIndicatorSelectedColor(int color) {
        mSelectedColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mCount <= 0 ? 0 : (mCount - 1) * (mNormalWidth + mSpace) + mSelectedWidth;
        setMeasuredDimension(w, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        for (int i = 0; i < mCount; i++) {
            int w = i == mCurrent ? mSelectedWidth : mNormalWidth;
            mPaint.setColor(i == mCurrent ? mSelectedColor : mNormalColor);
            mRect.set(left, 0, left + w, mHeight);
            canvas.drawRoundRect(mRect, mHeight / 2f, mHeight / 2f, mPaint);
            left += w + mSpace;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Adds scaling to the colour-changing tab title: the pager indicator calls onEnter and onLeave
 * with a percent, and the title scales linearly between mMinScale and 1.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title that changes colour with the pages and shrinks to mMinScale when its page leaves.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // With mMinScale 0.75 and enterPercent 0.5, scale is 0.875; at 1 it is full size.
        setScale(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // leavePercent 1 brings it down to mMinScale, 0.75 by default.
        setScale(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Takes effect at the next enter or leave, not at once.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}

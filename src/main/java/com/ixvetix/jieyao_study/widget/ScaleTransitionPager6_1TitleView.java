package com.ixvetix.jieyao_study.widget;

import android.content.Context;

/**
 * The 6.1 pages' tab title, scaling with the pages as ScaleTransitionPagerTitleView does.
 */
public class ScaleTransitionPager6_1TitleView extends ScaleTransitionPagerTitleView {

    public ScaleTransitionPager6_1TitleView(Context context) {
        super(context);
    }
}

package com.ixvetix.jieyao_study.widget;

import android.content.Context;

/**
 * The 6.1 pages' custom tab title, which its caller sets up with a click listener only.
 */
public class ScaleCustomPager6_1TitleView extends ScaleTransitionPager6_1TitleView {

    public ScaleCustomPager6_1TitleView(Context context) {
        super(context);
    }
}

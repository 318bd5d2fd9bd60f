/*
 * Supplies shared tab-bar styling for MagicIndicator navigators: title views that switch color
 * between normal and selected state, and LinePagerIndicator lines drawn under the selected title.
 * Methods come in pairs, one title builder and one indicator builder per look: the default style,
 * the "left" style whose selected title is white, and the news-list style. Callers combine a
 * matching pair on the same navigator. Each call returns a new view and keeps no state, and color
 * resources are resolved from the passed Context at call time.
 */
package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * ViewPager 标题与指示器样式
 */
public class IndicatorUtils {


    // tab标题
    public static SimplePagerTitleView getSimplePagerTitleView(Context context, String text, View.OnClickListener listener) {
        ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
        // Unselected titles use the common text color and the selected one uses the study accent,
        // matching the accent-colored line from getLinePagerIndicator.
        title.setNormalColor(context.getResources().getColor(R.color.common_text));
        title.setSelectedColor(context.getResources().getColor(R.color.colorAccentStudy));
        title.setTextSize(17);
        title.setText(text);
        title.setOnClickListener(listener);
        return title;
    }
    // tab标题
    public static SimplePagerTitleView getSimplePagerTitleViewLeft(Context context, String text, View.OnClickListener listener) {
        ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
        // Larger 24sp titles that turn white when selected, pairing with the white line from
        // getLinePagerIndicatorleft.
        title.setNormalColor(context.getResources().getColor(R.color.color_ff6b99ff));
        title.setSelectedColor(context.getResources().getColor(R.color.white));
        title.setTextSize(24);
        title.setText(text);

        title.setOnClickListener(listener);
        return title;
    }

    // 底部指示器样式
    public static LinePagerIndicator getLinePagerIndicatorleft(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Mode 1 sizes the line to the width of the title's text.
        indicator.setMode(1);
        indicator.setColors(context.getResources().getColor(R.color.white));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // A 3dp height with a 3px corner radius gives a rounded bar; at density 2.0 the height is
        // 6px.
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 25));
        indicator.setRoundRadius(3);
        return indicator;
    }

    // 底部指示器样式
    public static LinePagerIndicator getLinePagerIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Exact mode centers a fixed 25dp line under the tab, so the line keeps the same width for
        // short and long titles.
        indicator.setMode(2);
        indicator.setColors(context.getResources().getColor(R.color.colorAccentStudy));
        // Accelerating the left end and decelerating the right end makes the line stretch and then
        // shrink as it moves between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 25));
        indicator.setRoundRadius(3);
        return indicator;
    }

    // 用于NewsFragment的tab标题
    public static SimplePagerTitleView getSimplePagerTitleViewForNewsFragment(Context context, String text, View.OnClickListener listener) {
        ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
        title.setNormalColor(context.getResources().getColor(R.color.gray_6));
        title.setSelectedColor(context.getResources().getColor(R.color.common_text));
        title.setText(text);
        title.setTextSize(17);
        // The padding is 5dp on each side with none above, so the top gravity below places the
        // text at the very top.
        title.setPadding(UIUtil.dip2px(context, 5), 0, UIUtil.dip2px(context, 5), 0);
        title.setMinScale(0.82f);
        title.setGravity(Gravity.TOP);
        title.setIncludeFontPadding(false);
        title.setOnClickListener(listener);
        return title;
    }

    // 用于NewsFragment的底部指示器样式
    public static LinePagerIndicator getLinePagerIndicatorForNewsFragment(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // This line is a narrower 16dp fixed-width line than the default style, in the same accent
        // color.
        indicator.setMode(2);
        indicator.setColors(context.getResources().getColor(R.color.colorAccentStudy));
        indicator.setXOffset(UIUtil.dip2px(context, 30));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        indicator.setRoundRadius(3);
        return indicator;
    }

}

/*
 * Builds ready-styled tab title views and line indicators for pager indicators of the
 * MagicIndicator library in two visual styles. One style uses large bold white-on-blue titles with
 * a white line; the other uses the news style, with gray and dark titles and an accent-colored
 * short line. Each method returns a new view, and the caller adds it to its navigator adapter and
 * supplies the click listener that switches pages.
 */
package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.widget.ScaleTransitionPager6_1TitleView;
import com.ixvetix.jieyao_study.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class Indicator6_1Utils {
    /**
     * Titles are light blue when unselected and white when selected, bold, 24sp, and use
     * ScaleTransitionPager6_1TitleView. The click listener is attached here so tapping a title can
     * change the page.
     */
    public static SimplePagerTitleView getSimplePagerTitleView(final Context context,
                                                               final String title,
                                                               View.OnClickListener clickListener) {
        ScaleTransitionPager6_1TitleView simplePagerTitleView = new ScaleTransitionPager6_1TitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_light_blue));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.text_white));
        simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        simplePagerTitleView.setTextSize(24);
        simplePagerTitleView.setText(title);
        simplePagerTitleView.setOnClickListener(clickListener);
        return simplePagerTitleView;
    }

    public static LinePagerIndicator getLinePagerIndicator(final Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY gives the line the fixed width set below, 25dp wide by 5dp high, regardless
        // of title length.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.text_white));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(UIUtil.dip2px(context, 5));
        indicator.setLineWidth(UIUtil.dip2px(context, 25));
        indicator.setRoundRadius(0);
        return indicator;
    }

    public static LinePagerIndicator getLinePagerIndicatornew(final Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Unlike getLinePagerIndicator, MODE_WRAP_CONTENT sets no fixed line width, so the line
        // follows the title's content width. The 6 in setPadding is in raw pixels, not dp.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(context.getResources().getColor(R.color.text_white));
        indicator.setPadding(0, 6, 0, 0);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(UIUtil.dip2px(context, 5));
        indicator.setRoundRadius(0);
        return indicator;
    }


    /**
     * News-style titles are gray when unselected and common_text when selected, 17sp, with 5dp
     * side padding. setMinScale(0.82f) is passed to ScaleTransitionPagerTitleView.
     */
    public static SimplePagerTitleView getSimplePagerTitleViewForNewsFragment(final Context context,
                                                                               final String title,
                                                                               View.OnClickListener clickListener) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_6));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.common_text));
        simplePagerTitleView.setText(title);
        simplePagerTitleView.setTextSize(17);
        simplePagerTitleView.setPadding(UIUtil.dip2px(context, 5), 0, UIUtil.dip2px(context, 5), 0);
        simplePagerTitleView.setMinScale(0.82f);
        // Top gravity plus no font padding keep the text at the top edge of its view.
        simplePagerTitleView.setGravity(Gravity.TOP);
        simplePagerTitleView.setIncludeFontPadding(false);
        simplePagerTitleView.setOnClickListener(clickListener);
        return simplePagerTitleView;
    }

    public static LinePagerIndicator getLinePagerIndicatorForNewsFragment(final Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // A short accent-colored line, 16dp wide and 3dp high, with corners rounded by a radius of
        // 3.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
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

// Stand-in for youth Banner 2.x (com.youth.banner.indicator.Indicator): a view that shows which page is current.
package com.youth.banner.indicator;

import android.view.View;

import com.youth.banner.listener.OnPageChangeListener;

public interface Indicator extends OnPageChangeListener {

    View getIndicatorView();

    void onPageChanged(int count, int currentPosition);

    void setIndicatorSpace(int space);

    void setIndicatorWidth(int normalWidth, int selectedWidth);

    void setIndicatorHeight(int height);
}

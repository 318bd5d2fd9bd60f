// Stand-in for youth Banner 2.x (com.youth.banner.listener.OnPageChangeListener): page changes, in real (data) positions.
package com.youth.banner.listener;

public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

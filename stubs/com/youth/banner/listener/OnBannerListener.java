// Stand-in for youth Banner 2.x (com.youth.banner.listener.OnBannerListener): a click on a page.
package com.youth.banner.listener;

public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}

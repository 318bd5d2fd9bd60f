/*
 * Pages through ads in a ViewPager, one page per AdBean. Each page loads the ad image; a tap
 * converts the ad into a LinkBean, jumps to it, and then notifies an optional listener.
 * setBannerBeans replaces the list by reference and does not notify the pager, so the caller has
 * to trigger the refresh itself.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.common.LinkBean;
import com.ixvetix.jieyao_study.api.bean.loading.AdBean;
import com.ixvetix.jieyao_study.utils.LinkJumpUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {
    private Activity mContext;
    private List<AdBean> adBeans = new ArrayList<>();

    public AdPagerAdapter(Activity context) {
        this.mContext = context;
    }

    public List<AdBean> getBannerBeans() {
        return adBeans;
    }

    public void setBannerBeans(List<AdBean> adBeans) {
        // The list must not be null, because getCount calls size() on it.
        this.adBeans = adBeans;
    }

    public Activity getActivity() {
        return mContext;
    }

    @Override
    public int getCount() {
        return adBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the inflated view itself, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_ad, null);
        ImageView imageView = view.findViewById(R.id.imageview_item_ad);
        // The bean is captured here so the click handler uses this page's ad.
        AdBean bean = adBeans.get(position);
        ImageUtils.showImage(mContext, adBeans.get(position).ad_img, imageView);
        imageView.setOnClickListener(v -> {
            LinkBean linkBean = LinkJumpUtil.AdToLinkBean(bean);
            LinkJumpUtil.jump(getActivity(), linkBean);

            // The listener is optional and is called only after the jump has been started.
            if (onClickAdListener != null) {
                onClickAdListener.onClickAd();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed views are dropped; each page that comes back is inflated again.
        container.removeView((View) object);
    }

    OnClickAdListener onClickAdListener;

    public void setOnClickAdListener(OnClickAdListener onClickAdListener) {
        this.onClickAdListener = onClickAdListener;
    }

    public interface OnClickAdListener {
        void onClickAd();
    }
}

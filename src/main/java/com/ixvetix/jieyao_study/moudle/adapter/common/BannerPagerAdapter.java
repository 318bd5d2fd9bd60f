/*
 * Supplies pages for a looping banner carousel: a non-empty list reports Integer.MAX_VALUE pages,
 * and each position is folded onto a real banner with a modulo. Each page shows the banner image.
 * A tap records analytics events and opens the banner's link, with an extra event chosen by the
 * from value.
 */
package com.ixvetix.jieyao_study.moudle.adapter.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.common.LinkBean;
import com.ixvetix.jieyao_study.api.bean.main.find.BannerBean;
import com.ixvetix.jieyao_study.utils.LinkJumpUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Activity context;
    private List<BannerBean> bannerBeans = new ArrayList<>();
    private String from;

    public BannerPagerAdapter(Activity context, int bannerHeight) {
        this.context = context;

    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Keeps the given list itself; null or empty makes getCount return 0.
     */
    public void setBannerBeans(List<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public Activity getActivity() {
        return context;
    }

    @Override
    public int getCount() {
        // Returning 0 for an empty list keeps instantiateItem from taking a modulo by zero.
        return bannerBeans != null && bannerBeans.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_banner, null);
        RoundImageView imageview_item_banner = view.findViewById(R.id.imageview_item_banner);
        // Position 7 with 3 banners shows banner 1.
        final BannerBean bannerBean = bannerBeans.get(position % bannerBeans.size());
        ImageUtils.showImageRids(context, bannerBean.getM_img(), imageview_item_banner, 6F);
        imageview_item_banner.setOnClickListener(v -> {
            MobclickAgent.onEvent(context, "UM_1044");
            LinkBean bean = LinkJumpUtil.BannerToLinkBean(bannerBean);
            LinkJumpUtil.jump(context, bean);
            // Only "livetv" and "study" add a second event; any other from value, including null,
            // records just the first one.
            if ("livetv".equals(from)) {
                UmengUtils.UmengEvent("live_banner");
            } else if ("study".equals(from)) {
                UmengUtils.UmengEvent("course_banner");
            }

        });

        // The view is both added here and returned as the page key, which isViewFromObject
        // compares by identity and destroyItem later removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}

/*
 * Pages banners in a ViewPager that appears endless. With a non-empty list it reports
 * Integer.MAX_VALUE pages and maps each position back to a banner by modulo. Each page loads the
 * banner's m_img; a tap sends an analytics event and jumps to the banner's link. setBannerBeans
 * replaces the list by reference without notifying the pager.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.common.LinkBean;
import com.ixvetix.jieyao_study.api.bean.main.find.BannerBean;
import com.ixvetix.jieyao_study.utils.LinkJumpUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Activity context;
    private List<BannerBean> bannerBeans = new ArrayList<>();

    public BannerPagerAdapter(Activity context) {
        this.context = context;
    }

    public void setBannerBeans(List<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public Activity getActivity() {
        return context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages. This also keeps instantiateItem from taking a
        // modulo by zero.
        if (bannerBeans == null || bannerBeans.size() <= 0) {
            return 0;
        } else {
            // endless paging: the position is wrapped in instantiateItem
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_banner, null);
        ImageView imageView = view.findViewById(R.id.imageview_item_banner);
        // Wraps the position onto the list. For example, with 3 banners, position 7 gives 7 % 3 =
        // 1, which is the second banner.
        BannerBean bean = bannerBeans.get(position % bannerBeans.size());
        ImageUtils.showImage(context, bean.getM_img(), imageView);
        imageView.setOnClickListener(v -> {
            // The fixed event id is sent before the jump, on every tap.
            MobclickAgent.onEvent(context, "UM_1028");
            LinkBean linkBean = LinkJumpUtil.BannerToLinkBean(bean);
            LinkJumpUtil.jump(context, linkBean);
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed pages are not reused; instantiateItem inflates a new view for each page.
        container.removeView((View) object);
    }
}

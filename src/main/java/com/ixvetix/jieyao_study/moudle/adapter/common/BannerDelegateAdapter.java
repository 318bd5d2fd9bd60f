/*
 * Renders one banner row in a delegate-based list: a looping image pager sized from the screen
 * width, an optional divider line and a page indicator. The first bind after construction or after
 * setDatas builds a BannerPagerAdapter over the bean's list, starts auto cycling and wires a page
 * listener. Later binds only reapply layout and line visibility, so the carousel keeps its place.
 * The listener folds the pager's virtual position back to a real banner index with a modulo,
 * drives the indicator and reports the selected banner's color to the optional callback.
 */
package com.ixvetix.jieyao_study.moudle.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.BannersBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.BannerOnCallBack;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.widget.MyIndicator;
import com.ixvetix.jieyao_study.widget.gallerlib.GallerViewPager;

import java.util.Collection;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @describe 广告布局代理器
 */
public class BannerDelegateAdapter extends BaseDelegateAdapter<BannersBean> {
    private Context context;
    /**
     * Pager height in pixels, kept at a 343:182 ratio to contentWidth.
     */
    int bannerHeight;
    private int margin;
    private boolean isShowLine;
    private GallerViewPager mViewPager;
    private String from;
    /**
     * Null means the next convert must build a new pager adapter; setDatas resets it to null.
     */
    BannerPagerAdapter bannerPagerAdapter;
    int nextPos;
    /**
     * Screen width less 16dp on each side, in pixels.
     */
    int contentWidth;
    BannerOnCallBack mBannerOnCallBack;
    /**
     * Kept so the listener can be removed before a new pager adapter is attached.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public void setBannerOnCallBack(BannerOnCallBack bannerOnCallBack) {
        this.mBannerOnCallBack = bannerOnCallBack;
    }

    public BannerDelegateAdapter(Context context, LayoutHelper layoutHelper) {
        super((Activity) context, layoutHelper);
        this.context = context;
        // The context must be an Activity, or these casts throw ClassCastException.
        contentWidth = (SysUtils.getScreenWidth((Activity) context) - DimenUtils.dip2px(context, 32));
        // Multiplying before dividing keeps precision: a 984px width gives 984*182/343 = 522px.
        bannerHeight = contentWidth * 182 / 343;
        margin = DimenUtils.dip2px(context, 16);
        bannerPagerAdapter = null;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void setDatas(Collection<BannersBean> datas) {
        super.setDatas(datas);
        // Makes convert build a fresh pager adapter for the new list instead of keeping the old
        // pages.
        bannerPagerAdapter = null;

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View bannerView = inflater.inflate(R.layout.item_recruit_delegate_banner, parent, false);
        return bannerView;
    }

    @Override
    public void convert(RecyclerHolder holder, BannersBean bannersBean, int position) {
        RelativeLayout rl_viewpager = (RelativeLayout) holder.getView(R.id.rl_viewpager);
        mViewPager = (GallerViewPager) holder.getView(R.id.viewpager_item_find_banner);
        // The current margin value is used on all four sides, with twice that value below.
        RelativeLayout.LayoutParams paramsvpa = new RelativeLayout.LayoutParams(contentWidth, bannerHeight);
        paramsvpa.topMargin = margin;
        paramsvpa.bottomMargin = margin * 2;
        paramsvpa.leftMargin = margin;
        paramsvpa.rightMargin = margin;
        rl_viewpager.setLayoutParams(paramsvpa);
        MagicIndicator magicIndicatorView = (MagicIndicator) holder.getView(R.id.magic_indicator);
        View v_line = holder.getView(R.id.v_line);
        if (isShowLine) {
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
        }


        // A row that is already built skips this block, so auto cycling and the current page are
        // not restarted.
        if (bannerPagerAdapter == null) {
            if (pageChangeListener != null) {
                // Drops the listener tied to the previous list so it stops updating the indicator
                // with stale indices.
                mViewPager.getViewPager().removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = null;
            }
            bannerPagerAdapter = new BannerPagerAdapter((Activity) context, bannerHeight);
            // from is copied only here, so setFrom must be called before this first bind to affect
            // click events.
            bannerPagerAdapter.setFrom(from);
            bannerPagerAdapter.setBannerBeans(bannersBean.list);
            mViewPager.setAdapter(bannerPagerAdapter);
            // A single banner gets no auto cycle and no indicator.
            if (bannersBean.list.size() > 1) {
                //设置动画 切换效果
                mViewPager.setSliderTransformDuration(800, null);
                mViewPager.setDuration(5000);
                //调用开启自动播放图片的方法
                mViewPager.startAutoCycle();
                magicIndicatorView.setVisibility(View.VISIBLE);
                initMagicIndicator(mViewPager.getViewPager(), magicIndicatorView, bannersBean);
            } else {
                magicIndicatorView.setVisibility(View.GONE);

            }
            // Starts deep inside the Integer.MAX_VALUE page range so the user can also swipe
            // backwards; with 3 banners this is page 30000, and 30000 % 3 = 0 shows the first
            // banner.
            mViewPager.setCurrentItem(bannersBean.list.size() * 10000);
        }

    }

    private void initMagicIndicator(ViewPager mViewPager, MagicIndicator magicIndicator, BannersBean bannersBean) {
        magicIndicator.setNavigator(new MyIndicator(context, bannersBean.list.size()));
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Virtual positions are folded to real indices; page 30004 with 3 banners drives
                // dot 1.
                magicIndicator.onPageScrolled(position % bannersBean.list.size(), positionOffset, positionOffsetPixels);


            }

            @Override
            public void onPageSelected(int position) {
                // The color callback fires only while the pager's window is visible.
                if (mBannerOnCallBack != null && mViewPager.getWindowVisibility() == View.VISIBLE) {
                    mBannerOnCallBack.onCallBack(bannersBean.list.get(position % bannersBean.list.size()).getMeta().getColor());
                }
                magicIndicator.onPageSelected(position % bannersBean.list.size());


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setShowLine(boolean isShow) {
        this.isShowLine = isShow;
    }

    /**
     * This margin is also applied to the left and right sides in convert, while width and height
     * stay as computed from 16dp in the constructor.
     */
    public void setMarginTopAndBottom(int margin) {
        this.margin = margin;
    }

    /**
     * Gives the banner height plus 6.5dp when the divider line is shown; the margins added in
     * convert are not included.
     */
    public int getH() {
        if (isShowLine) {
            return bannerHeight + SysUtils.Dp2Px(getActivity(), 6.5f);
        } else {
            return bannerHeight;
        }
    }
}

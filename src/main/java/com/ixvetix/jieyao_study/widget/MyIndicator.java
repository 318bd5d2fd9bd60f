/*
 * Draws a row of bar images, one per page, as a MagicIndicator pager navigator. Page events go
 * into a NavigatorHelper, which calls back onSelected and onDeselected. Each bar's tag holds its
 * state, 1 for selected and 0 for not. Those callbacks skip bars already in the wanted state, and
 * otherwise changeNavigator swaps in a new ImageView for that single bar. The page count is fixed
 * at construction, and init builds all bars with page 0 selected.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.utils.SysUtils;

import net.lucode.hackware.magicindicator.NavigatorHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class MyIndicator extends LinearLayout implements IPagerNavigator, NavigatorHelper.OnNavigatorScrollListener{
    /**
     * Bar size in pixels, 20 by 3 dp, plus the page count that sets how many bars exist.
     */
    private int normalIndicatorW,normalIndicatorH,count;
    private int gap;


    private NavigatorHelper mNavigatorHelper = new NavigatorHelper();
    private Context context;


    public MyIndicator(Context context,int count) {
        super(context);
        this.context=context;
        normalIndicatorW=SysUtils.Dp2Px(context,20);
        normalIndicatorH=SysUtils.Dp2Px(context,3);

        // Right margin of 6 dp after each bar, the last one included.
        gap=SysUtils.Dp2Px(context,6);

        init(count);
    }

    private void init(int count1){
        count=count1;

        mNavigatorHelper.setNavigatorScrollListener(this);
        mNavigatorHelper.setSkimOver(true);
        mNavigatorHelper.setTotalCount(count);

        // 先设置方向
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        setNavigator(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mNavigatorHelper.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mNavigatorHelper.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mNavigatorHelper.onPageScrollStateChanged(state);
    }


    /**
     * 设置当前页
     * @param pos
     */

    @Override
    public void onSelected(int pos, int total) {  // pos从0开始
        // A tag of 1 means the bar already shows as selected, so nothing is rebuilt.
        if ((int)getChildAt(pos).getTag()==1) return;
        changeNavigator(pos,true);
    }

    @Override
    public void onDeselected(int pos, int total) {
        if ((int)getChildAt(pos).getTag()==0) return;
        changeNavigator(pos,false);
    }

    /**
     * 初始化Indicator的显示
     * @param postiton
     */
    void setNavigator(int postiton){
        // Rebuilds every bar; both states share the same size and differ only in image and tag.
        removeAllViews();
        LayoutParams lp;
        for (int i=0;i<count;i++){
            ImageView imageView=new ImageView(getContext());
            if (i==postiton){
                imageView.setImageResource(R.drawable.banner_white);
                imageView.setTag(1);
                lp = new LayoutParams(normalIndicatorW,normalIndicatorH);
            }else {
                imageView.setImageResource(R.drawable.banner_grey);
                imageView.setTag(0);
                lp = new LayoutParams(normalIndicatorW,normalIndicatorH);
            }
            lp.rightMargin=gap;
            imageView.setLayoutParams(lp);
            addView(imageView);
        }
    }

    /**
     * 改变Indicator的显示
     * @param postiton
     */
    void changeNavigator(int postiton,boolean isSelect){
        // Acts only when exactly count bars exist, that is, after setNavigator has built them.
        if (getChildCount()!=count) return;
        // Removing and re-adding at the same index keeps the order of the bars.
        removeViewAt(postiton);
        LayoutParams lp;
        ImageView imageView=new ImageView(getContext());
        if (isSelect){
            imageView.setImageResource(R.drawable.banner_white);
            imageView.setTag(1);
            lp = new LayoutParams(normalIndicatorW,normalIndicatorH);
        }else {
            imageView.setImageResource(R.drawable.banner_grey);
            imageView.setTag(0);
            lp = new LayoutParams(normalIndicatorW,normalIndicatorH);
        }
        lp.rightMargin=gap;
        imageView.setLayoutParams(lp);
        addView(imageView,postiton);
    }

    /**
     * Only bars created afterwards use the new gap; bars built in the constructor keep 6 dp.
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * These callbacks are empty, so the bars do not follow scroll progress and
     * notifyDataSetChanged does not rebuild them.
     */
    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onEnter(int pos, int total, float p, boolean rtl) {
    }

    @Override
    public void onLeave(int pos, int total, float p, boolean rtl) {
    }

    @Override
    public void notifyDataSetChanged() {
    }
}

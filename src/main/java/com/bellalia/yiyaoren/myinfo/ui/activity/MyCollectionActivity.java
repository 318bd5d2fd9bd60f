/*
 * Builds a tabbed "my collection" screen from eight fixed titles. Each title becomes a ColumnModel
 * with its index as id, and from that a ColumnBean label and a ColumnFragment page. The labels and
 * pages go into two lists kept at matching positions. A CommonNavigator draws tabs from the
 * labels, and a FragmentPagerAdapter pages through the fragments. Both adapters are attached while
 * the lists are still empty, so they must be notified once the lists are filled. ViewPagerHelper
 * then keeps tab and page in step.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.model.ColumnBean;
import com.bellalia.yiyaoren.myinfo.model.ColumnModel;
import com.bellalia.yiyaoren.myinfo.ui.BaseActivity;
import com.bellalia.yiyaoren.myinfo.ui.fragment.ColumnFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class MyCollectionActivity extends BaseActivity {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;//内容区域的viewpager
    /**
     * Tab order is fixed here, and each title's index becomes its id, from "0" for 全部 to "7" for
     * 评论.
     */
    String[] navigatorTitle = {"全部", "资讯", "研报", "会议", "商学院", "课程", "听书", "评论"};//导航栏的标题
    CommonNavigator mCommonNavigator;
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * The same list instance is handed to the pager adapter, so fragments added later show up once
     * the adapter is notified.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Parallel to fragmentList: the label at position i names the fragment at position i, and the
     * navigator's tab count comes from this list.
     */
    private List<ColumnBean> mColumnBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
        setContentView(R.layout.activity_my_collect);//设置activity的布局
        //找到对应的控件id
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        //创建fragment的适配器
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        //将fragment的适配器加载到viewpager中
        mViewPager.setAdapter(myFragmentPagerAdapter);

        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));

        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setSmoothScroll(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {//adapter
            @Override
            public int getCount() {
                // Returns 0 until the loops below fill the list, which is why notifyDataSetChanged
                // is needed after them.
                return mColumnBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mColumnBeans.get(index).getColumnName());//设置标题
                clipPagerTitleView.setTextColor(Color.parseColor("#666666"));//设置默认字体颜色
                clipPagerTitleView.setClipColor(Color.BLACK);//设置选中字体颜色
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 16));
                //点击事件
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Uses the subclass below so that page selection is reported to the navigator.
                MyLinePagerIndicator indicator = new MyLinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#2594FF"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);

        ArrayList<ColumnModel> listColumns = new ArrayList<>();
        for (int i = 0; i < navigatorTitle.length; i++) {
            ColumnModel model = new ColumnModel();
            model.setName(navigatorTitle[i]);
            // Id is the plain index as a string, e.g. "3" for 会议.
            model.setId("" + i);

            listColumns.add(model);
        }

        for (ColumnModel column : listColumns) {
            // Label and fragment are added in the same pass, which keeps the two lists aligned
            // position for position.
            mColumnBeans.add(new ColumnBean(column.getName().trim(), column.getId()));
            fragmentList.add(ColumnFragment.newInstance(column.getId(), column.getName().trim()));
        }

        // Forwards the pager's scroll and selection events to the indicator so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Both adapters were attached to empty lists; without these calls the navigator shows no
        // tabs and the pager no pages.
        mCommonNavigator.notifyDataSetChanged();
        myFragmentPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 配置frgment
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        /**
         * Keeps a reference to the caller's list, not a copy, so its size and contents change as
         * the activity adds fragments.
         */
        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the fragment already built in onCreate rather than making a new one for each
            // position.
            return fragmentList.get(i);
        }


        @Override
        public int getCount() {
            // A null list is reported as zero pages.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    /**
     * Overrides only page selection; other indicator behaviour is inherited from
     * LinePagerIndicator.
     */
    class MyLinePagerIndicator extends LinePagerIndicator {
        public MyLinePagerIndicator(Context context) {
            super(context);
        }

        @Override
        public void onPageSelected(int position) {
            // Reports the selected position to the outer navigator as a scroll with zero offset,
            // without calling super.
            mCommonNavigator.onPageScrolled(position, 0, 0);
        }
    }
}

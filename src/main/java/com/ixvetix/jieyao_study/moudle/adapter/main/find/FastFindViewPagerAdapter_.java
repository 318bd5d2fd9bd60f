/*
 * Binds one delegate item that holds a horizontal, two-span grid of study-module entries. It sizes
 * the container and each cell from the number of entries and, for 11 to 20 entries, moves an
 * indicator dot as the grid scrolls. setBaseActivity must run before binding, because convert and
 * getH read the activity and the list that it stores. setPaddingBottom adds pixels to the heights
 * that convert and getH compute, and getH returns the height convert would pick so callers can
 * size the item without binding it.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.FastBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModuleBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the quick-entry modules as a horizontal grid inside one delegate item. The inner adapter
 * is reused until setBaseActivity clears it or the item is bound to a holder without it.
 */
public class FastFindViewPagerAdapter_ extends BaseDelegateAdapter<FastBean> {

    /**
     * Set only by setBaseActivity, because the constructor passes its activity to the base class
     * alone. Every dp conversion below reads this field.
     */
    private Activity activity;
    /**
     * Value in dp; convert converts it to pixels for the container and for each cell's height.
     */
    private final int FAST_HEIGHT = 100;//快捷入口单个view的高度
    private final int FAST_PARENT_HEIGHT = FAST_HEIGHT;//单个item的高度
    /**
     * Two single-row heights plus 13, so 213 dp.
     */
    private final int FAST_PARENT_TWO_LINES_HEIGHT = FAST_HEIGHT*2+13;
    /**
     * Width in dp of the track the indicator dot slides along.
     */
    private final int LONG_ALL_INDICATOR = 25;
    /**
     * Shared by every bind of this delegate. When it is null, the next convert builds a fresh
     * grid.
     */
    private FastFindItemAdapter fastFindItemAdapter;
    private double scrollWidth = 0;
    /**
     * Already in pixels; it is added after dip2px, not converted again.
     */
    private int paddingBottom = 0;

    public FastFindViewPagerAdapter_(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    private List<StudyModuleBean> studyModuleBeans = new ArrayList<>();

    /**
     * Drops the inner adapter so the next convert rebuilds the grid over the new list.
     */
    public void setBaseActivity(Activity activity , List<StudyModuleBean> studyModuleBeans){
        this.activity = activity;
        this.studyModuleBeans = studyModuleBeans;
        fastFindItemAdapter = null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_fast_horizal, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, FastBean item, int position) {
        // If the layout has no such view, convert does nothing.
        final RecyclerView recyclerviewFast = holder.getView(R.id.recyclerview_fast);

        // Builds on the first bind or when the holder does not show the current grid. Other binds
        // keep the existing grid, cell sizes and scroll listener.
        if(fastFindItemAdapter == null || (recyclerviewFast != null && recyclerviewFast.getAdapter() != fastFindItemAdapter)){
            if (recyclerviewFast!=null){
                // Two spans on a horizontal grid give two rows, filled column by column.
                GridLayoutManager gridlayoutManager= new GridLayoutManager(getActivity(), 2);
                gridlayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerviewFast.setLayoutManager(gridlayoutManager);
                fastFindItemAdapter = new FastFindItemAdapter(getActivity(),studyModuleBeans);
                recyclerviewFast.setAdapter(fastFindItemAdapter);

                final LinearLayout linearlayout_find_fast = holder.getView(R.id.linearlayout_find_fast);
                final FrameLayout linearlayout_fast_point = holder.getView(R.id.linearlayout_fast_point);
                final ImageView imageview_fast_point1 = holder.getView(R.id.imageview_fast_point1);

                ViewGroup.LayoutParams layoutParams =  linearlayout_find_fast.getLayoutParams();
                int imgCount = studyModuleBeans.size();
                // Usable width is the screen minus 20 dp. By default five cells share it, and the
                // 11 to 20 branch keeps that width.
                int width =  DimenUtils.screeWidth(activity) - DimenUtils.dip2px(activity,20);
                int ivWidth = width / 5 ;

                LogUtil.e(("快捷入口个数:>>>>>>>"+imgCount));
                // Four entries give one row of width/4 cells. The max() guards an empty list
                // against division by zero.
                if(imgCount <= 5){
                    gridlayoutManager.setSpanCount(1);
                    layoutParams.height = DimenUtils.dip2px(activity, FAST_PARENT_HEIGHT)+paddingBottom;
                    ivWidth = width / Math.max(imgCount, 1);
                    linearlayout_fast_point.setVisibility(View.GONE);
                }else if(imgCount>5 && imgCount<=10){
                    layoutParams.height = DimenUtils.dip2px(activity, FAST_PARENT_TWO_LINES_HEIGHT)+paddingBottom;
                    // Counts the columns two rows need. Seven entries give 4 columns, each
                    // width/4.
                    int row = (imgCount % 2 == 0)? imgCount / 2 : (imgCount / 2) + 1;
                    ivWidth = width / row;
                    linearlayout_fast_point.setVisibility(View.GONE);
                }else if(imgCount>10 && imgCount<=20){
                    layoutParams.height = DimenUtils.dip2px(activity, FAST_PARENT_TWO_LINES_HEIGHT)+paddingBottom;
                    linearlayout_fast_point.setVisibility(View.VISIBLE);
                    // The extra columns beyond the first ten entries set the scroll range. 14
                    // entries give 4 extra, so 2 columns and a range of 2 * ivWidth pixels.
                    int rows = (imgCount - 10);
                    rows = (rows%2==0)? rows / 2 : (rows / 2) + 1;
                    final int finalRecylerviewScorllTotalX = rows * ivWidth ;
                    LogUtil.e("********recylerviewScorllTotalX:"+DimenUtils.dip2px(activity,finalRecylerviewScorllTotalX));

                    // This setter replaces the single listener the grid holds, so a rebuild does
                    // not stack listeners.
                    recyclerviewFast.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                            //获取列数
                            int col = layoutManager.getSpanCount();
                            //获取第一个条目的下标
                            int position = layoutManager.findFirstVisibleItemPosition();

                            //获取第一个draweeview
                            View firstDraweeview = layoutManager.findViewByPosition(position);
                            //调整小白点的位置（隐藏的条目个数乘以每一个的条目宽度得到滚动的距离，减去第一个ImageView的left就可以知道还剩下多少距离）。
                            double left = (position / col * firstDraweeview.getWidth()) - firstDraweeview.getLeft();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageview_fast_point1.getLayoutParams();
                            // The scrolled share of the range, scaled to the 25 dp track. Half the
                            // range scrolled puts the dot 12.5 dp in.
                            layoutParams.leftMargin = (int) (left / finalRecylerviewScorllTotalX * DimenUtils.dip2px(activity, LONG_ALL_INDICATOR));
                            imageview_fast_point1.setLayoutParams(layoutParams);
                            LogUtil.e("距离距离距离>>>>>leftMargin:"+layoutParams.leftMargin+";finalRecylerviewScorllTotalX:"+finalRecylerviewScorllTotalX);
                        }
                    });
                }
                // Cell sizes reach the inner adapter only when the grid is built.
                fastFindItemAdapter.setWidth(ivWidth);
                // Every cell is 100 dp tall, whatever the entry count.
                fastFindItemAdapter.setHeight(DimenUtils.dip2px(activity,FAST_HEIGHT));

            }
        }

    }
    /**
     * Pixels. It reaches only grids built after this call and later getH results.
     */
    public void setPaddingBottom(int paddingBottom){
        this.paddingBottom = paddingBottom;
    }

    /**
     * Returns 0 for a null or empty list. Up to 5 entries give the one-row height and any larger
     * count gives the two-row height, padding included.
     */
    public int getH() {
        if(studyModuleBeans != null && studyModuleBeans.size() > 0){
            int imgCount = studyModuleBeans.size();
            if (imgCount <= 5) {
                return DimenUtils.dip2px(activity, FAST_PARENT_HEIGHT) + paddingBottom;
            } else {
                return DimenUtils.dip2px(activity, FAST_PARENT_TWO_LINES_HEIGHT) + paddingBottom;
            }
        }
        return 0;
    }
}

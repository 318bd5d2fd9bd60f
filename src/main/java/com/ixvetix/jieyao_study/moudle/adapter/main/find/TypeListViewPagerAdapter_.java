/*
 * Binds one row that holds a horizontal grid of TypeList entries; the row's FastBean is not read,
 * and the grid shows the list given through setBaseActivity. Cell width and row height depend on
 * the entry count: one line for up to 4 entries and two lines for more. From 9 to 12 entries an
 * indicator moves in proportion to the grid's horizontal scroll. The inner adapter is cached, and
 * setBaseActivity clears it so the next bind rebuilds the grid. getH reports the row height from
 * the same thresholds, and setPaddingBottom feeds both getH and the rebuild.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.FastBean;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TypeListViewPagerAdapter_ extends BaseDelegateAdapter<FastBean> {


    /**
     * Inner grid adapter cached across binds. convert rebuilds the grid when this is null or not
     * attached to the holder's RecyclerView, and setBaseActivity sets it to null to force a
     * rebuild.
     */
    private TypeListItemAdapter fastFindItemAdapter;

    private List<TypeList> studyModuleBeans = new ArrayList<>();

    private final int FAST_HEIGHT = 100;
    private final int FAST_PARENT_HEIGHT = FAST_HEIGHT;
    private final int FAST_PARENT_TWO_LINES_HEIGHT = 213;
    private final int LONG_ALL_INDICATOR = 25;//长指示器的总共移动距离

    /**
     * Must run before the first bind and before getH, because the activity field is assigned only
     * here and both use it for pixel sizes.
     */
    public void setBaseActivity(Activity activity, List<TypeList> studyModuleBeans) {
        this.activity = activity;
        this.studyModuleBeans = studyModuleBeans;
        fastFindItemAdapter = null;

    }

    public TypeListViewPagerAdapter_(Activity activity, LayoutHelper defaultLayoutHelper) {
        super(activity, defaultLayoutHelper);
    }

    private Activity activity;

    private double scrollWidth = 0;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_fast_horizal, parent, false);
    }

    private int paddingBottom = 0;//计算recyclerView的适配高度时，应该加上这个padding值

    @Override
    public void convert(RecyclerHolder holder, FastBean fastBean, int position) {
        RecyclerView recyclerViewFast = (RecyclerView) holder.getView(R.id.recyclerview_fast);
        // The grid is built on the first bind and for a holder that does not show it. Later binds
        // of the same row do nothing until setBaseActivity clears fastFindItemAdapter.
        if (fastFindItemAdapter == null || recyclerViewFast.getAdapter() != fastFindItemAdapter) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewFast.setLayoutManager(gridLayoutManager);
            fastFindItemAdapter = new TypeListItemAdapter(getActivity(), studyModuleBeans);
            recyclerViewFast.setAdapter(fastFindItemAdapter);
            LinearLayout linearLayoutFastRoot = (LinearLayout) holder.getView(R.id.linearlayout_find_fast);
            // Padding is reapplied on each rebuild, and every height below adds paddingBottom so
            // the grid keeps its full height above the padding.
            linearLayoutFastRoot.setPadding(linearLayoutFastRoot.getPaddingLeft(), linearLayoutFastRoot.getPaddingTop(), linearLayoutFastRoot.getPaddingRight(), paddingBottom);
            ViewGroup.LayoutParams layoutParams = linearLayoutFastRoot.getLayoutParams();

            FrameLayout linearlayoutFastPoint = (FrameLayout) holder.getView(R.id.linearlayout_fast_point);
            ImageView imageViewPoint1 = (ImageView) holder.getView(R.id.imageview_fast_point1);
            int itemCount = studyModuleBeans.size();
            // Usable width is the screen width less 20dp, and by default four cells share it.
            // Above 12 entries no branch runs, so cells stay a quarter wide and the height and
            // indicator are left as they were.
            int screenW = DimenUtils.screeWidth(activity) - DimenUtils.dip2px(activity, 20);
            int itemWH = screenW / 4;

            LogUtil.e("快捷入口个数:>>>>>>>" + itemCount);
            if (itemCount <= 4) {
                gridLayoutManager.setSpanCount(1);
                //只显示一行
                layoutParams.height = DimenUtils.dip2px(activity, FAST_PARENT_HEIGHT) + paddingBottom;
                // Example: 3 entries give cells a third of the width each, and 0 entries fall back
                // to the full width because of the max with 1.
                itemWH = screenW / Math.max(itemCount, 1);
                linearlayoutFastPoint.setVisibility(View.GONE);
            } else if (itemCount > 4 && itemCount <= 8) {


                //显示2行
                layoutParams.height = DimenUtils.dip2px(activity, FAST_PARENT_TWO_LINES_HEIGHT) + paddingBottom;
                //显示2行 所以个数算一半
                itemWH = screenW / ((itemCount % 2 == 0) ? itemCount / 2 : itemCount / 2 + 1);
                // The width above uses half the count rounded up as the column count: 6 entries
                // give 3 columns a third wide, and 7 give 4 columns a quarter wide.
                linearlayoutFastPoint.setVisibility(View.GONE);

            } else if (itemCount > 8 && itemCount <= 12) {
                //显示2行
                //8个 正常显示，然后再显示其他的

                layoutParams.height = DimenUtils.dip2px(activity, FAST_PARENT_TWO_LINES_HEIGHT) + paddingBottom;
                // From 9 to 12 entries the first 8 fill four quarter-width columns and the rest
                // scroll into view, so the indicator is shown and tracks the scroll.
                linearlayoutFastPoint.setVisibility(View.VISIBLE);

                int surplus = (itemCount - 8);//超出8个的数量
                // Extra columns are the surplus halved and rounded up: 11 entries leave 3 over and
                // need 2 columns, so the scroll can cover 2 cell widths.
                int itemNextCount = ((surplus % 2) == 0) ? surplus / 2 : surplus / 2 + 1;//多余部分的列数
                int recylerviewScorllTotalX = itemNextCount * itemWH;
                LogUtil.e("********recylerviewScorllTotalX:" + DimenUtils.dip2px(activity, recylerviewScorllTotalX));
                final int finalRecylerviewScorllTotalX = recylerviewScorllTotalX;
                // The single scroll listener is replaced, not added, on each rebuild, so only one
                // tracker drives the indicator.
                recyclerViewFast.setOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        int span = gridLayoutManager.getSpanCount();
                        //获取第一个可见view的位置
                        int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
                        // With a horizontal grid, adapter positions fill each column top to
                        // bottom, so position divided by span is the column of the first visible
                        // item.
                        int itemWidth = firstPosition / span;
                        View fristView = gridLayoutManager.findViewByPosition(firstPosition);
                        //已滚动的横向距离
                        double xMove = (fristView.getWidth() * itemWidth) - fristView.getLeft();
                        //xMove 代表移动了多少像素  recylerviewScorllTotalX  代表总共能移动多少像素 LONG_ALL_INDICATOR 代表指示器总共能移动的距离
                        FrameLayout.LayoutParams imageWidget = (FrameLayout.LayoutParams) imageViewPoint1.getLayoutParams();
                        // Scrolled pixels are that column times the view width minus the view's
                        // left edge, assuming equal columns; the fraction of the total scroll
                        // scales the 25dp travel. Example: with 10 entries the total is one cell,
                        // so half a cell scrolled moves the indicator by half of 25dp.
                        int leftMargin = (int) ((xMove / finalRecylerviewScorllTotalX) * DimenUtils.dip2px(activity, LONG_ALL_INDICATOR));
                        imageWidget.leftMargin = leftMargin;
                        imageViewPoint1.setLayoutParams(imageWidget);
                        LogUtil.e("距离距离距离>>>>>leftMargin:" + leftMargin + ";finalRecylerviewScorllTotalX:" + finalRecylerviewScorllTotalX);
                    }
                });

            }
            fastFindItemAdapter.setWidth(itemWH);
            // Cell width comes from whichever branch ran, and cell height is always 100dp
            // converted to pixels.
            fastFindItemAdapter.setHeight(DimenUtils.dip2px(activity, FAST_HEIGHT));


        }

    }

    /**
     * Read only in getH and while the grid is rebuilt, so a new value reaches the screen on the
     * next rebuild, for example after setBaseActivity.
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * Height the row needs. It is 0 for a null or empty list, one line for up to 4 entries and two
     * lines above that.
     */
    public int getH() {
        // Uses the same 4-entry threshold as convert but no upper limit, so 13 entries still
        // report the two-line height.
        if (studyModuleBeans != null && studyModuleBeans.size() > 0) {
            int haveIconH;
            if (studyModuleBeans.size() <= 4) {
                haveIconH = DimenUtils.dip2px(activity, FAST_PARENT_HEIGHT) + paddingBottom;
            } else {
                haveIconH = DimenUtils.dip2px(activity, FAST_PARENT_TWO_LINES_HEIGHT) + paddingBottom;
            }
            return haveIconH;
        } else {
            return 0;
        }
    }
}

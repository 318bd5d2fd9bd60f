/*
 * Shows the user's saved favorites as five swipeable pages, one FavoriteFragment per content type,
 * under a custom tab strip, and runs a multi-select delete mode over the visible page. The right
 * toolbar label is both the edit/done button and the only record of which mode is on. The current
 * fragment reports selection changes through getWaitDelObj, which fills ids and counts; the delete
 * buttons read those fields and call del or empty on that same fragment. delComplete undoes
 * everything edit mode changed.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.FavoriteBean;
import com.ixvetix.jieyao_study.moudle.adapter.AdapterViewPager;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.widget.ToolBarFrameLayout;
import com.ixvetix.jieyao_study.widget.ViewPagerScrollControl;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteListActivity extends Mp3BaseActivity {

    private AdapterViewPager adapterViewPager;
    /**
     * Delete bar: visible only in edit mode, holding the delete-selected and clear-all buttons.
     */
    LinearLayout ll_del;
    TextView tv_del, tv_del_all;

    ToolBarFrameLayout mToolBarFrameLayout;
    ViewPagerScrollControl viewPager;
    LinearLayout linearLayoutTab1, linearLayoutTab2, linearLayoutTab3, linearLayoutTab4;
    LinearLayout linearLayoutTab5, linearLayoutTab6;
    ImageView imageViewTab1, imageViewTab2, imageViewTab3, imageViewTab4;
    ImageView imageViewTab5, imageViewTab6;
    TextView textViewTab1, textViewTab2, textViewTab3, textViewTab4;
    TextView textViewTab5, textViewTab6;

    private ArrayList<LinearLayout> linearLayoutTabs = new ArrayList<>();
    private ArrayList<TextView> textViewTabs = new ArrayList<>();
    private ArrayList<ImageView> lineTabs = new ArrayList<>();
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Comma-terminated ids of the selected items on the current page, kept in step with counts by
     * getWaitDelObj and cleared by delComplete.
     */
    String ids = "";
    int counts = 0;

    /**
     * The layout and views are expected to be ready once super.onCreate returns, since initUI and
     * initClick use the found views straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initClick();
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_favorite_all);
    }

    @Override
    protected void initFindView() {
        mToolBarFrameLayout = findViewById(R.id.mToolBarFrameLayout);
        viewPager = findViewById(R.id.viewpager_contain);
        linearLayoutTab1 = findViewById(R.id.linearlayout_tab1);
        linearLayoutTab2 = findViewById(R.id.linearlayout_tab2);
        linearLayoutTab3 = findViewById(R.id.linearlayout_tab3);
        linearLayoutTab4 = findViewById(R.id.linearlayout_tab4);
        linearLayoutTab5 = findViewById(R.id.linearlayout_tab5);
        linearLayoutTab6 = findViewById(R.id.linearlayout_tab6);
        imageViewTab1 = findViewById(R.id.imageview_tab1);
        imageViewTab2 = findViewById(R.id.imageview_tab2);
        imageViewTab3 = findViewById(R.id.imageview_tab3);
        imageViewTab4 = findViewById(R.id.imageview_tab4);
        imageViewTab5 = findViewById(R.id.imageview_tab5);
        imageViewTab6 = findViewById(R.id.imageview_tab6);
        textViewTab1 = findViewById(R.id.textview_tab1);
        textViewTab2 = findViewById(R.id.textview_tab2);
        textViewTab3 = findViewById(R.id.textview_tab3);
        textViewTab4 = findViewById(R.id.textview_tab4);
        textViewTab5 = findViewById(R.id.textview_tab5);
        textViewTab6 = findViewById(R.id.textview_tab6);
        ll_del = findViewById(R.id.ll_del);
        tv_del_all = findViewById(R.id.tv_del_all);
        tv_del = findViewById(R.id.tv_del);
    }

    /**
     * Wires the edit/done toggle and both delete buttons; each acts on the fragment at
     * viewPager.getCurrentItem() at the moment of the tap.
     */
    private void initClick() {
        mToolBarFrameLayout.getView_toolbar_title_right().setOnClickListener(v -> {

            // The label text is the mode flag: "编辑" means browsing, so a tap enters edit mode; any
            // other text means editing, so a tap leaves it.
            if (mToolBarFrameLayout.getView_toolbar_title_right().getText().toString().equals("编辑")) {
                // Edit mode only starts when the current page's adapter has at least one item;
                // with a null or empty list the tap does nothing and the label stays the same.
                if (((FavoriteFragment) fragments.get(viewPager.getCurrentItem())).favoriteAdapter.getRealDatas() != null
                        && ((FavoriteFragment) fragments.get(viewPager.getCurrentItem())).favoriteAdapter.getRealDatas().size() > 0) {
                    mToolBarFrameLayout.getView_toolbar_title_right().setText("完成");
                    ((FavoriteFragment) fragments.get(viewPager.getCurrentItem())).smartRefreshLayout.setEnableRefresh(false);
                    ((FavoriteFragment) fragments.get(viewPager.getCurrentItem())).favoriteAdapter.setShowCheck(true);
                    ll_del.setVisibility(View.VISIBLE);

                    // Lock paging and tab switching while in edit mode
                    viewPager.setNoScroll(true);
                    // Clearing the tab listeners stops a tab tap from moving to another page
                    // during editing; delComplete puts them back.
                    for (int i = 0; i < linearLayoutTabs.size(); i++) {
                        linearLayoutTabs.get(i).setOnClickListener(null);
                    }
                }
            } else {
                // Leaving edit mode clears the selection and restores refresh, paging and tab
                // clicks.
                delComplete();
            }
        });

        tv_del.setOnClickListener(view -> {
            // counts is zero until an item is selected, so a tap on the delete button with nothing
            // selected shows no dialog.
            if (counts > 0) {
                // The confirm action sends the whole ids string, trailing comma included, to the
                // current fragment's del.
                AlertDialogUtil.show(FavoriteListActivity.this, "确定要删除" + counts + "条收藏吗？", getResources().getString(R.string.news_delete_sure)
                        , getResources().getString(R.string.news_clear), getResources().getString(R.string.str_cancel),
                        v -> ((FavoriteFragment) fragments.get(viewPager.getCurrentItem())).del(ids), null);
            }
        });

        // The clear-all prompt shows how many items the current page holds, and its confirm action
        // calls that fragment's empty().
        tv_del_all.setOnClickListener(v -> AlertDialogUtil.show(FavoriteListActivity.this, "确定要清空" + ((FavoriteFragment) fragments.get(viewPager.getCurrentItem())).favoriteAdapter.getRealDatas().size() + "条收藏吗？", getResources().getString(R.string.news_delete_sure)
                , getResources().getString(R.string.news_clear), getResources().getString(R.string.str_cancel), v1 -> ((FavoriteFragment) fragments.get(viewPager.getCurrentItem())).empty(), null));
    }


    private void initUI() {
        mToolBarFrameLayout.getView_toolbar_title().setText("收藏");
        mToolBarFrameLayout.getView_toolbar_title_right().setVisibility(View.VISIBLE);
        mToolBarFrameLayout.getView_toolbar_title_right().setText("编辑");
        // Paging starts enabled; edit mode turns it off and delComplete turns it back on.
        viewPager.setNoScroll(false);
        adapterViewPager = new AdapterViewPager(getSupportFragmentManager());
        linearLayoutTabs.add(linearLayoutTab1);
        linearLayoutTabs.add(linearLayoutTab2);
        linearLayoutTabs.add(linearLayoutTab3);
        linearLayoutTabs.add(linearLayoutTab4);
        linearLayoutTabs.add(linearLayoutTab5);

        lineTabs.add(imageViewTab1);
        lineTabs.add(imageViewTab2);
        lineTabs.add(imageViewTab3);
        lineTabs.add(imageViewTab4);
        lineTabs.add(imageViewTab5);

        textViewTabs.add(textViewTab1);
        textViewTabs.add(textViewTab2);
        textViewTabs.add(textViewTab3);
        textViewTabs.add(textViewTab4);
        textViewTabs.add(textViewTab5);


        // The list order fixes page indexes 0 to 4 for report, meeting, roadshow, course and
        // storytelling, which matches the tab views at the same positions and the course check in
        // onPageSelected.
        fragments.add(FavoriteFragment.getInstance("report"));
        fragments.add(FavoriteFragment.getInstance("meeting"));
        fragments.add(FavoriteFragment.getInstance("roadshow"));
        fragments.add(FavoriteFragment.getInstance("course"));
        fragments.add(FavoriteFragment.getInstance("storytelling"));
        adapterViewPager.setBaseFragments(fragments);
        viewPager.setAdapter(adapterViewPager);
        // A limit of 4 keeps all five pages attached, so the fragments reached through
        // fragments.get(...) keep their views and adapters when they are off screen.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // This runs for swipes as well as tab taps, so the tab highlight follows the page
                // either way.
                setTabStyle(i);
                // The "course" tab has no edit action
                if (i == 3) {
                    mToolBarFrameLayout.getView_toolbar_title_right().setVisibility(View.GONE);
                } else {
                    mToolBarFrameLayout.getView_toolbar_title_right().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Tab i opens page i; finalI is a per-pass copy because the lambda needs an effectively
        // final value.
        for (int i = 0; i < linearLayoutTabs.size(); i++) {
            int finalI = i;
            linearLayoutTabs.get(i).setOnClickListener(v -> selected(finalI));
        }
    }

    /**
     * Moves the pager and restyles the tabs right away, without waiting for the page-change
     * callback.
     */
    private void selected(int i) {

        viewPager.setCurrentItem(i);
        setTabStyle(i);
    }

    /**
     * Loops over linearLayoutTabs but indexes lineTabs and textViewTabs at the same positions, so
     * the three lists must stay the same length and order.
     */
    private void setTabStyle(int currentItem) {
        for (int i = 0; i < linearLayoutTabs.size(); i++) {
            if (i == currentItem) {
                lineTabs.get(i).setVisibility(View.VISIBLE);
                textViewTabs.get(i).setTextColor(getResources().getColor(R.color.text_find_title_black));
                textViewTabs.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_normal));
                textViewTabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                lineTabs.get(i).setVisibility(View.INVISIBLE);
                textViewTabs.get(i).setTextColor(getResources().getColor(R.color.common_text));
                textViewTabs.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_small));
                textViewTabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Rebuilds the selection from nothing on each call. For example, if only items with ids "a"
     * and "b" are selected, ids becomes "a,b,", counts becomes 2 and the button reads "删除(2)" in
     * the accent color; if none are selected it falls back to the plain grey label.
     */
    public void getWaitDelObj(List<FavoriteBean> datas) {
        ids = "";
        counts = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelected()) {
                counts++;
                ids += datas.get(i).get_id() + ",";
            }
        }

        if (counts > 0) {
            tv_del.setText("删除(" + counts + ")");
            tv_del.setTextColor(getResources().getColor(R.color.colorAccentStudy));
        } else {
            tv_del.setText("删除");
            tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));
        }
    }

    /**
     * Undoes each change that entering edit mode made, on whichever page is current. It is public,
     * so code outside this class can call it as well as the toolbar toggle.
     */
    public void delComplete() {
        viewPager.setNoScroll(false);

        ((FavoriteFragment) fragments.get(viewPager.getCurrentItem())).smartRefreshLayout.setEnableRefresh(true);
        ((FavoriteFragment) fragments.get(viewPager.getCurrentItem())).favoriteAdapter.setShowCheck(false);
        mToolBarFrameLayout.getView_toolbar_title_right().setText("编辑");
        ll_del.setVisibility(View.GONE);

        // Resetting the selection here stops ids left over from this session from being sent by a
        // later delete.
        ids = "";
        counts = 0;
        tv_del.setText("删除");
        tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));

        // Sets up the same tab-to-page listeners that initUI created, because edit mode removed
        // them.
        for (int i = 0; i < linearLayoutTabs.size(); i++) {
            int finalI = i;
            linearLayoutTabs.get(i).setOnClickListener(v -> selected(finalI));
        }
    }

    @Override
    public String getPageName() {
        return "学习收藏";
    }

    /**
     * EventBus delivers this on the main thread and passes the event's isDown flag to the
     * inherited scrollControlView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollEvent event) {
        scrollControlView(event.isDown);
    }

}

/*
 * Shows the user's purchased items as six swipeable pages under a horizontal tab strip. Each page
 * is a PaidMeetingFragment, and a "type" string argument tells it which category to load.
 * initFindView binds the views, then initUI fills three parallel lists of tab containers,
 * underlines and labels, and their order must match the order of the fragments in the adapter. A
 * tab tap and a swipe both end in selected, which moves the pager and restyles the tabs, so the
 * two stay in step.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.paid;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.AdapterViewPager;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.widget.ViewPagerScrollControl;

import java.util.ArrayList;

/**
 * 已购界面
 */
public class PaidActivity extends Mp3BaseActivity {

    /**
     * Scroll container for the tab strip; it is scrolled to its right end when the tab at index 4
     * is tapped.
     */
    HorizontalScrollView horizontalScrollView;

    /**
     * Pager with one fragment per tab; its page index is the same index used in the three tab
     * lists.
     */
    ViewPagerScrollControl viewPager;
    //tab栏
    LinearLayout linearLayoutTab0, linearLayoutTab1, linearLayoutTab2, linearLayoutTab3, linearLayoutTab4, linearLayoutTab5, linearLayoutTab6;
    //tab下面线条
    ImageView imageViewTab0, imageViewTab1, imageViewTab2, imageViewTab3, imageViewTab4, imageViewTab5, imageViewTab6;
    //tab文字
    TextView textViewTab0, textViewTab1, textViewTab2, textViewTab3, textViewTab4, textViewTab5, textViewTab6;

    //返回按钮
    ImageButton ibtn_back;
    //标题
    TextView tv_title;

    private AdapterViewPager adapterViewPager;

    /**
     * These three lists are parallel: element i of each belongs to page i, and setTabStyle walks
     * them with one index, so they must keep the same size and the same order.
     */
    private ArrayList<LinearLayout> linearLayoutTabs = new ArrayList<>();
    private ArrayList<TextView> textViewTabs = new ArrayList<>();
    private ArrayList<ImageView> lineTabs = new ArrayList<>();

    //fragment
    private ArrayList<BaseFragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs viewPager and the tab fields already assigned by initFindView; if they were still
        // null, setting the adapter or the click listeners would throw.
        initUI();
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_study_my_cat_list);
    }

    @Override
    protected void initFindView() {
        ibtn_back = findViewById(R.id.ibtn_back);
        tv_title = findViewById(R.id.tv_title);

        tv_title.setText("已购");

        // The back button closes the activity.
        ibtn_back.setOnClickListener(view -> {
            finish();
        });

        horizontalScrollView = findViewById(R.id.horiSv);
        viewPager = findViewById(R.id.viewpager_contain);

        // Only tabs 0, 1, 2, 3, 5 and 6 are looked up here, and initUI uses just these six.
        linearLayoutTab0 = findViewById(R.id.linearlayout_tab0);
        linearLayoutTab1 = findViewById(R.id.linearlayout_tab1);
        linearLayoutTab2 = findViewById(R.id.linearlayout_tab2);
        linearLayoutTab3 = findViewById(R.id.linearlayout_tab3);
        linearLayoutTab5 = findViewById(R.id.linearlayout_tab5);
        linearLayoutTab6 = findViewById(R.id.linearlayout_tab6);

        imageViewTab0 = findViewById(R.id.imageview_tab0);
        imageViewTab1 = findViewById(R.id.imageview_tab1);
        imageViewTab2 = findViewById(R.id.imageview_tab2);
        imageViewTab3 = findViewById(R.id.imageview_tab3);
        imageViewTab5 = findViewById(R.id.imageview_tab5);
        imageViewTab6 = findViewById(R.id.imageview_tab6);

        textViewTab0 = findViewById(R.id.textview_tab0);
        textViewTab1 = findViewById(R.id.textview_tab1);
        textViewTab2 = findViewById(R.id.textview_tab2);
        textViewTab3 = findViewById(R.id.textview_tab3);
        textViewTab5 = findViewById(R.id.textview_tab5);
        textViewTab6 = findViewById(R.id.textview_tab6);


    }


    private void initUI() {

        adapterViewPager = new AdapterViewPager(getSupportFragmentManager());

        linearLayoutTabs.add(linearLayoutTab0);
        linearLayoutTabs.add(linearLayoutTab1);
        linearLayoutTabs.add(linearLayoutTab2);
        // Tab5 goes in at index 3 and tab3 at index 4, so with the fragment order below, tab5
        // opens the "course" page and tab3 opens the "subject" page.
        linearLayoutTabs.add(linearLayoutTab5);
        linearLayoutTabs.add(linearLayoutTab3);
        linearLayoutTabs.add(linearLayoutTab6);


        lineTabs.add(imageViewTab0);
        lineTabs.add(imageViewTab1);
        lineTabs.add(imageViewTab2);
        lineTabs.add(imageViewTab5);
        lineTabs.add(imageViewTab3);
        lineTabs.add(imageViewTab6);

        textViewTabs.add(textViewTab0);
        textViewTabs.add(textViewTab1);
        textViewTabs.add(textViewTab2);
        textViewTabs.add(textViewTab5);
        textViewTabs.add(textViewTab3);
        textViewTabs.add(textViewTab6);

        // All six pages use PaidMeetingFragment; the "type" argument alone decides which purchased
        // category each one loads.
        PaidMeetingFragment fragmentMeeting1 = new PaidMeetingFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "all");
        fragmentMeeting1.setArguments(bundle1);

        PaidMeetingFragment fragmentReport1 = new PaidMeetingFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "report");
        fragmentReport1.setArguments(bundle2);

        PaidMeetingFragment fragmentLiveWithVideo1 = new PaidMeetingFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "liveWithVideo");
        fragmentLiveWithVideo1.setArguments(bundle3);

        PaidMeetingFragment fragmentSubject1 = new PaidMeetingFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("type", "subject");
        fragmentSubject1.setArguments(bundle4);

        PaidMeetingFragment fragmentCourse1 = new PaidMeetingFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("type", "course");
        fragmentCourse1.setArguments(bundle5);

        PaidMeetingFragment fragmentLStoryTelling = new PaidMeetingFragment();
        Bundle bundle6 = new Bundle();
        bundle6.putString("type", "storytelling");
        fragmentLStoryTelling.setArguments(bundle6);

        // This order sets page positions 0 to 5 and must match the tab lists above: all, report,
        // liveWithVideo, course, subject, storytelling.
        fragments.add(fragmentMeeting1);
        fragments.add(fragmentReport1);
        fragments.add(fragmentLiveWithVideo1);
        fragments.add(fragmentCourse1);
        fragments.add(fragmentSubject1);//专题
        fragments.add(fragmentLStoryTelling);//故事

        adapterViewPager.setBaseFragments(fragments);
        viewPager.setAdapter(adapterViewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes arrive here, so the tab styling follows the page even when no tab was
                // tapped.
                selected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //每一个tab添加点击事件
        for (int i = 0; i < linearLayoutTabs.size(); i++) {
            // Copies the loop index into an effectively final local, so each listener captures its
            // own tab's value rather than the changing counter.
            int finalI = i;
            linearLayoutTabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selected(finalI);
                    // Index 4 is the subject tab (the tab3 views); tapping it scrolls the strip
                    // fully to the right.
                    if (finalI == 4) {
                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    }

                }
            });
        }


    }

    /**
     * From a tab tap, setCurrentItem to a new page fires onPageSelected, which calls selected
     * again with the same position. That nested setCurrentItem targets the page already shown, so
     * the chain stops after the tabs are restyled twice.
     */
    private void selected(int position) {
        //选中
        viewPager.setCurrentItem(position);
        setTabStyle(position);
    }


    /**
     * 设置tab线条和文字样式
     */

    private void setTabStyle(int selectedPosition) {

        // Loops up to the list size, so a position outside 0 to 5 leaves every underline hidden
        // and every label in the unselected colour.
        for (int i = 0; i < linearLayoutTabs.size(); i++) {
            if (i == selectedPosition) {
                lineTabs.get(i).setVisibility(View.VISIBLE);
                textViewTabs.get(i).setTextColor(getResources().getColor(R.color.gray_3));
            } else {
                // INVISIBLE rather than GONE keeps the underline's space, so tab heights do not
                // shift when the selection changes.
                lineTabs.get(i).setVisibility(View.INVISIBLE);
                textViewTabs.get(i).setTextColor(getResources().getColor(R.color.gray_9));
            }
        }

    }

    //滚动事件
    public void onEventMainThread(ScrollEvent scrollEvent) {
        // Passes the event's isDown flag on to scrollControlView from the base activity.
        scrollControlView(scrollEvent.isDown);
    }

    @Override
    public String getPageName() {
        // Fixed name this screen reports through getPageName.
        return "学习已购";
    }

}

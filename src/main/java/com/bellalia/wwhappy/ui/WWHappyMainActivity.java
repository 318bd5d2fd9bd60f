/*
 * Hosts two HappyMainFragment lists under a tabbed ViewPager, one for activities the user can
 * still join and one for those that have ended. onCreate reads the launch extras into fields and
 * then builds the views. The same appType, userCompanyId and groupID values go into each fragment
 * and into the create screen. The create button appears only when appType is 3 and showAddState is
 * true. The activity keeps direct references to both fragments so that a result from the create
 * screen can reload each list.
 */
package com.bellalia.wwhappy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.widget.PagerSlidingTabStrip;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.WWHappy;
import com.bellalia.wwhappy.adapter.SimpleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WWHappyMainActivity extends BellaLiaBaseActivity {

    /**
     * Filled only by initValidate, in tab order: index 0 is the joinable list and index 1 is the
     * ended list.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private ViewPager circle_viewpager;
    private PagerSlidingTabStrip slidingTab;

    /**
     * Defaults to 0 when the launching Intent has no "appType" extra, and 0 hides the create
     * button.
     */
    private int appType;

    private String groupID;
    private boolean showAddState;

    /**
     * Assigned in initValidate and read in onActivityResult, which relies on initValidate having
     * run during onCreate.
     */
    private HappyMainFragment noJoinFragment;
    private HappyMainFragment endFragment;

    private String userCompanyId;
    /**
     * Holds the last "createState" flag returned by the create screen; it is read only inside
     * onActivityResult.
     */
    private boolean createState;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private ImageView addImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwh_activity_happy_main);
        appType=getIntent().getIntExtra("appType",0);
        userCompanyId=getIntent().getStringExtra("userCompanyId");
        groupID=getIntent().getStringExtra("groupID");
        showAddState=getIntent().getBooleanExtra("showAddState",false);
        initView();
    }

    private void initView() {
        circle_viewpager = (ViewPager) findViewById(R.id.circle_viewpager);
        addImage= (ImageView) findViewById(R.id.creat_activity_image);
        // appType 3 is the only case that wires up the click handler; with showAddState false the
        // button is still wired but hidden.
        if (appType==3){
            if (showAddState){
                addImage.setVisibility(View.VISIBLE);
            }else {
                addImage.setVisibility(View.GONE);
            }

            addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(WWHappyMainActivity.this,CreatHappyActivity.class);
                    intent.putExtra("appType",appType);
                    intent.putExtra("userCompanyId",userCompanyId);
                    intent.putExtra("groupID",groupID);
                    // Request code 0 is never checked in onActivityResult, so any result that
                    // carries createState true triggers the reload.
                    startActivityForResult(intent,0);
                }
            });
        }else {
            addImage.setVisibility(View.GONE);
        }
        slidingTab = (PagerSlidingTabStrip) findViewById(R.id.sliding_tab);
        slidingTab.setShouldExpand(true);//设置自适应屏幕宽度
        slidingTab.setIndicatorinFollowerTv(true);
        slidingTab.setTabBackground(R.color.bg_color);
        // Listeners are attached before initValidate so the tab strip already holds its
        // page-change listener when it is bound to the ViewPager.
        initListener();
        initValidate();
        WWHappy.getStartTime();
    }

    // 新活动创建成功后刷新两个列表
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // A cancelled or back-pressed create screen usually returns no data, so both null checks
        // are needed before reading the flag.
        if (data!=null){
            if (data.getExtras()!=null){
                createState=data.getExtras().getBoolean("createState");
                if (createState){
                    // Both lists reload, not only the joinable one, so each tab shows the current
                    // state after a create.
                    noJoinFragment.requestList(0);
                    endFragment.requestList(0);
                }
            }
        }
    }
    /**
     * The order matches the fragments list, so the first title labels the "0" fragment and the
     * second labels the "1" fragment.
     */
    private String[] titles = {"可参与","已结束"};

    /**
     * Appends to the fragments field instead of replacing it, so calling this more than once would
     * add a second pair of tabs; onCreate calls it only once.
     */
    public void initValidate(){

        // The first argument selects the list: "0" for joinable activities and "1" for ended ones.
        noJoinFragment = HappyMainFragment.newInstance("0",appType,userCompanyId,groupID);
        fragments.add(noJoinFragment);
        endFragment=HappyMainFragment.newInstance("1",appType,userCompanyId,groupID);
        fragments.add(endFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // 创建一个FragmentPagerAdapter对象
        pagerAdapter = new SimpleFragmentPagerAdapter(this,fragmentManager);
         //在FragmentPagerAdapter中设置要显示的Fragment对象
        pagerAdapter.setFragments(fragments);
        pagerAdapter.setTitles(titles);
        //为ViewPager设置适配器
        circle_viewpager.setAdapter(pagerAdapter);
        // The strip is bound after the adapter is set, so it can read the two titles from the
        // adapter.
        slidingTab.setViewPager(circle_viewpager);

        circle_viewpager.setCurrentItem(0);
    }
    public void initListener(){
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        slidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
}

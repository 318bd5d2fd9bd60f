/*
 * Shows the order screen: a back button and a ViewPager of two order-list pages linked to a tab
 * strip. onCreate inflates the layout, wires the back button, then builds one OrderFragment per
 * status for OrderPagerAdapter, after which the TabLayout is bound and relabelled. onCreate and
 * onClick report to tracking aspects through join points whose static parts are built at class
 * load.
 */
package com.bellalia.yiyaoren.order.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.widget.DcBaseActivity;
import com.bellalia.yiyaoren.order.adapter.OrderPagerAdapter;
import com.bellalia.yiyaoren.order.ui.fragment.OrderFragment;
import com.bellalia.yiyaoren.yiyaorenviplibrary.R;
import com.google.android.material.tabs.TabLayout;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrderActivity extends DcBaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Tab labels by page index; must stay the same length as the fragment list.
     */
    private static final String[] tabs;

    private TabLayout mTab;
    private ViewPager mOrderVp;

    private List<Fragment> fragments = new ArrayList<>();

    static {
        // Prepares the two join-point static parts before any onCreate or onClick can use them.
        ajc$preClinit();
        tabs = new String[]{"全部", "已完成"};
    }

    // Tracking join points for onCreate and onClick
    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderActivity.java", OrderActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaoren.order.ui.activity.OrderActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 29);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaoren.order.ui.activity.OrderActivity",
                "android.view.View", "v", "", "void"), 58);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // initView needs the content view set above; initData then finds the tab and pager in that
        // same layout.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
        // The finally block reports every click to ViewTrack, whatever view it came from.
        try {
            if (v.getId() == R.id.back_btn) {
                finish();
            }
        } finally {
            ViewTrack.aspectOf().onClick(point);
        }
    }

    /** One page a tab: the orders of all statuses, then the finished ones. */
    private void initData() {
        mTab = findViewById(R.id.tab_order);
        mOrderVp = findViewById(R.id.vp_order);
        for (int status : new int[]{OrderFragment.ALL_ORDER, OrderFragment.FINISHED_ORDER}) {
            Bundle args = new Bundle();
            // Each page gets its status under the key "status" in its arguments.
            args.putInt("status", status);
            OrderFragment fragment = new OrderFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        mOrderVp.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments));
        // setupWithViewPager creates one tab per adapter page; the adapter gives no page titles,
        // so the loop below sets the texts.
        mTab.setupWithViewPager(mOrderVp);
        for (int i = 0; i < tabs.length; i++) {
            // getTabAt returns null past the last tab, so tabs must not be longer than the page
            // count.
            mTab.getTabAt(i).setText(tabs[i]);
        }
    }
}

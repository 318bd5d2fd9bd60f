/*
 * Adapter for a row that holds a ViewPager with two LiveDataListFragment pages. The constructor
 * builds one AdapterViewPager on the host activity's support fragment manager and gives it both
 * fragments. Every bound row then attaches that same pager adapter to its ViewPager, so all rows
 * share one set of pages.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.live_list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.moudle.adapter.AdapterViewPager;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;

import java.util.ArrayList;

public class LiveListAdapter2_ extends BaseDelegateAdapter<LiveSubjectDetailBean.PlayingListBean> {

    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private AdapterViewPager adapterViewPager;

    public LiveListAdapter2_(Activity activity, LayoutHelper layoutHelper) {
        super(activity,layoutHelper);
        // The host must be a LiveMoreListActivity; any other activity makes this cast throw
        // ClassCastException before the pager adapter exists.
        LiveMoreListActivity hostActivity = (LiveMoreListActivity) getActivity();
        adapterViewPager = new AdapterViewPager(hostActivity.getSupportFragmentManager());
        LiveDataListFragment firstPage = new LiveDataListFragment();
        LiveDataListFragment secondPage = new LiveDataListFragment();

        fragments.add(firstPage);
        fragments.add(secondPage);

        adapterViewPager.setBaseFragments(fragments);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_live_list_tab, parent, false);
    }

    @Override
    public void convert(RecyclerHolder viewHolder, LiveSubjectDetailBean.PlayingListBean item, int position) {
        // The bound item and position are not read here; each row gets the shared adapter built in
        // the constructor.
        ViewPager viewPager = viewHolder.getView(R.id.viewpager);
        viewPager.setAdapter(adapterViewPager);
    }
}

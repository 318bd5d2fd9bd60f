/*
 * Supplies the order pages to a ViewPager from a fixed list of fragments, page i being
 * fragments.get(i). Each time a page becomes the primary item, the call is first reported to
 * PagerAdapterTrack through a join point built from a static part prepared at class load, then
 * handed on to FragmentPagerAdapter.
 */
package com.bellalia.yiyaoren.order.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bellalia.aspectjx.track.PagerAdapterTrack;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private FragmentManager supportFragmentManager;
    private List<Fragment> fragments;

    static {
        // Runs before any instance exists, so setPrimaryItem always finds its static part ready.
        ajc$preClinit();
    }

    // Tracking join point for setPrimaryItem
    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderPagerAdapter.java", OrderPagerAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setPrimaryItem", "com.bellalia.yiyaoren.order.adapter.OrderPagerAdapter",
                "android.view.ViewGroup:int:java.lang.Object", "container:position:object", "", "void"), 22);
    }

    public OrderPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments) {
        super(supportFragmentManager);
        this.fragments = fragments;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The join point carries the container, the position boxed as an Integer, and the page
        // object.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{container, Conversions.intObject(position), object});
        PagerAdapterTrack.aspectOf().setPrimaryItem(point);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount().
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

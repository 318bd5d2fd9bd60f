package com.ixvetix.jieyao.ui.adapter;

import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixvetix.jieyao.ui.fragment.ProxyFragment;

/**
 * FragmentPagerAdapter with proxy support.
 * Proxy Fragment(ProxyFragment) acts as a current fragment. ProxyFragment's child is actual
 * current fragment of Fragment array(fragments). It transforms the operation of the Fragment
 * array to ProxyFragment.
 */
public class ProxyTabPagerAdapter extends TabPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Proxies are cached per position so getItem and onPageSelected always see the same instance.
     */
    protected SparseArray<ProxyFragment> proxyFragments = new SparseArray<>();

    /**
     * Create adapter and register it as page change listener of the given ViewPager.
     *
     * @param fm FragmentManager
     * @param viewPager ViewPager
     */
    public ProxyTabPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        // With a null ViewPager no page listener is added, so real fragments are never attached
        // through page selection.
        super(fm);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public long getItemId(int position) {
        // Parsed as hashCode() << (position + 1) and computed as an int; for position 2 that is
        // hashCode() times 8. Only the low 5 bits of the shift count, so position 31 shifts by 0.
        return hashCode() << position + 1;
    }

    @Override
    public ProxyFragment getItem(int position) {
        ProxyFragment proxyFragment = proxyFragments.get(position);
        if (proxyFragment == null) {
            proxyFragment = new ProxyFragment();
            proxyFragments.put(position, proxyFragment);
        }
        return proxyFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The proxy's real fragment is attached only once, on the first selection of that page.
        if (position >= 0 && position < getCount()) {
            ProxyFragment proxyFragment = getItem(position);
            if (proxyFragment != null && !proxyFragment.isSetUp()) {
                proxyFragment.setUpRealFragment(fragments.get(position));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Placeholder fragment that, once given a real fragment, swaps it into its own fl_root container
 * through the child fragment manager and then forwards visibility callbacks to it. The swap is
 * tried from onResume, visibility changes and setup. If the view or activity is not ready, it is
 * retried on the main thread. realReplace makes the swap happen at most once.
 */
package com.ixvetix.jieyao.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixvetix.jieyao.R;

public class ProxyFragment extends Fragment {
    private Fragment realFragment;
    private boolean realReplace;
    private int position;
    private int count = 0;
    private Handler handler;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSetUp() {
        return realFragment != null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.helper_proxy_framment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        replaceFragment();
    }

    /**
     * 我们将用过contrler的show和hide来展示fragment的隐藏显示
     * <p>
     * 但是可能开启fragment的时候不会走setUserVisibleHint  只会触发本fragment的生命周期函数
     * 所以我们在onResume里也进行replace
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        replaceFragment();
        // Forwarded only after the swap has been committed.
        if (realReplace && realFragment != null) {
            realFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        replaceFragment();
        if (realReplace && realFragment != null) {
            realFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * Accepts only the first non-null fragment and returns false otherwise, so a proxy never
     * switches to another real fragment.
     */
    public boolean setUpRealFragment(Fragment realFragment) {
        if (this.realFragment == null && realFragment != null) {
            this.realFragment = realFragment;
            replaceFragment();
            return true;
        }
        return false;
    }

    private void replaceFragment() {
        if (realReplace) {
            return;
        }
        // Removing fl_root's children first drops the placeholder views before the real fragment's
        // view is added. A thrown exception leaves realReplace false, so a later trigger tries
        // again.
        if (getView() != null && getActivity() != null) {
            handler = null;
            try {
                ViewGroup view = (ViewGroup) getView().findViewById(R.id.fl_root);
                if (view != null) {
                    view.removeAllViews();
                }
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_root, realFragment);
                fragmentTransaction.show(realFragment);
                fragmentTransaction.commit();
                realReplace = true;
            } catch (Exception e) {
                return;
            }
        } else {
            // view not ready yet: retry up to 20 times, 20 ms apart
            if (count >= 20) {
                return;
            }
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count++;
                    replaceFragment();
                }
            }, 20);
        }
    }
}

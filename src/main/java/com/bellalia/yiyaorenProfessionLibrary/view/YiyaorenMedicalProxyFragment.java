/*
 * Hosts a placeholder fragment whose layout holds an empty container and swaps a caller-supplied
 * real fragment into it through the child fragment manager once both its view and activity exist.
 * setUpRealFragment stores that fragment, and onResume, visibility-hint changes and hidden changes
 * all go through replaceFragment. replaceFragment commits the replacement, schedules a retry on
 * the main looper, or returns at once after a successful swap. Only after the swap are visibility
 * and hidden changes forwarded to the real fragment.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;

public class YiyaorenMedicalProxyFragment extends Fragment {
    /**
     * Set at most once, by setUpRealFragment; isSetUp reports whether it has been set.
     */
    private Fragment realFragment;

    /**
     * Becomes true only after the replace transaction commits without throwing; after that,
     * replaceFragment returns at once and state changes are forwarded.
     */
    private boolean realReplace;


    /**
     * Counts retries that have run across every retry chain and is never reset, so the 20-retry
     * limit (about 400 ms at 20 ms each) covers the fragment's whole lifetime.
     */
    private int count = 0;
    private Handler handler;

    private int position;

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
        return inflater.inflate(R.layout.yiyaoren_pl_helper_proxy_framment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        replaceFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        replaceFragment();
        // The hint is forwarded only after the swap, so the real fragment is never told about
        // visibility before it is attached.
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
     * The first non-null fragment wins: later calls return false and keep the old one. True means
     * stored, even if the actual swap is deferred to a retry.
     */
    public boolean setUpRealFragment(Fragment fragment) {
        if (realFragment == null && fragment != null) {
            this.realFragment = fragment;
            replaceFragment();
            return true;
        } else {
            return false;
        }
    }

    private void replaceFragment() {
        if (realReplace) {
            return;
        } else if (getView() != null && getActivity() != null) {
            // With the view ready, the handler is dropped so a later not-ready state starts with a
            // fresh one; callbacks already posted still run and return early once realReplace is
            // set.
            handler = null;
        } else {
            // View not ready yet: retry shortly, up to 20 times
            if (count >= 20) {
                return;
            }

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            // Each trigger that finds the view missing posts its own callback, so several chains
            // can run at once, each run using up one count.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count++;
                    replaceFragment();
                }
            }, 20);
            return;
        }
        try {
            ViewGroup viewGroup = getView().findViewById(R.id.fl_root);
            if (viewGroup != null) {
                // Clears whatever the placeholder layout holds in the container before the real
                // fragment's view goes in.
                viewGroup.removeAllViews();
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_root, realFragment);
            transaction.show(realFragment);
            transaction.commit();
            // Exceptions are swallowed and leave this false, so the next resume or visibility
            // change tries the swap again.
            realReplace = true;
        } catch (Exception e) {
        }
    }
}

package com.bellalia.common;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments (the BaseFragment copies of each module extend it). */
public class BellaliaBaseFragment extends Fragment {

    /** Hides the fragment's loading dialog; the module BaseFragments that keep one override it. */
    public void dismissDialog() {
    }

    /** Shows the fragment's loading dialog; the module BaseFragments that keep one override it. */
    public void showDialog() {
    }
}

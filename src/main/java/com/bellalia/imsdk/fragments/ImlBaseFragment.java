package com.bellalia.imsdk.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Base of the IM SDK's fragments (the video-meeting tab is one). */
public class ImlBaseFragment extends Fragment {

    /** The manager of the fragments placed inside this fragment's own views. */
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }
}

package com.bellalia.imsdk.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bellalia.common.utils.ProgressDialogUtil;

/** Base of the IM SDK's fragments (the video-meeting tab is one). */
public class ImlBaseFragment extends Fragment {
    /** The wait dialog shown while a request runs. */
    protected ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = ProgressDialogUtil.init(getActivity());
    }

    /** The manager of the fragments placed inside this fragment's own views. */
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }
}

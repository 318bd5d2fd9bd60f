package com.bellalia.yiyaoren.videomeeting.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bellalia.common.utils.ProgressDialogUtil;

/**
 * Base of the video-meeting fragments: act, the activity it is attached to, and mDialog, the
 * progress dialog of that activity.
 */
public class BaseFragment extends Fragment {
    protected Activity act;
    protected ProgressDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = (Activity) context;
        mDialog = ProgressDialogUtil.init(act);
    }
}

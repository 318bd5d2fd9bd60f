package com.bellalia.dcAppPlatform.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the mini-app platform's fragments: the root view, the host screen, the loading dialog
 * and the status-bar room of a screen drawn under the status bar.
 */
public class BaseFragment extends Fragment {

    protected View mRootView;
    protected Activity mActivity;
    /** The signed-in user's id, as the fragment last read it. */
    protected String mUserId;
    protected ProgressDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    public void closeLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Moves the view's content below the status bar. */
    public void showIosBar(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}

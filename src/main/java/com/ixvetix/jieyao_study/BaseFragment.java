/*
 * Base fragment that stores the hosting activity as a context and creates a progress dialog in
 * onCreate. Subclasses build their views in onCreateFragmentView. The root view is kept so that
 * getViewById can find child views, and newInstance creates a subclass by reflection and attaches
 * the arguments bundle.
 */
package com.ixvetix.jieyao_study;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bellalia.common.BellaliaBaseFragment;
import com.bellalia.common.utils.ProgressDialogUtil;

public abstract class BaseFragment extends BellaliaBaseFragment {
    protected Context mContext;
    protected ProgressDialog mDialog;
    /**
     * Stays null until onCreateView runs, so getViewById(int) called before then throws a
     * NullPointerException.
     */
    private View mContentView = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        initProgressDialog();
    }

    private void initProgressDialog() {
        mDialog = ProgressDialogUtil.init(getActivity());
    }

    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = this.onCreateFragmentView(inflater, container, savedInstanceState);
        return mContentView;
    }

    public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected <T extends View> T getViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is assigned.
        return (T) mContentView.findViewById(id);
    }

    protected <T extends View> T getViewById(View parentView, int id) {
        return (T) parentView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dismissDialog() {
        // The guard makes this a no-op when the dialog was never created or is already hidden.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    /**
     * 扩展初始化视图方法
     */
    public void initViews() {
    }

    /**
     * 扩展无参数创建片段的新实例
     */
    public static <T extends BaseFragment> BaseFragment newInstance(Bundle bundle, Class<T> clazz) throws Fragment.InstantiationException, IllegalAccessException, java.lang.InstantiationException {
        // Class.newInstance needs an accessible no-argument constructor, and any instantiation
        // exception is passed to the caller.
        BaseFragment baseFragment = clazz.newInstance();
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

}

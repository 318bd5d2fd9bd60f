/*
 * Serves as a base for fragments. onCreate caches the host activity and builds a progress dialog.
 * onCreateView delegates layout creation to the subclass's onCreateFragmentView, then looks up an
 * optional title bar in the returned view. The title and left-icon setters act only when those
 * views were found, so layouts without a title bar still work. getViewById searches mContentView,
 * which is assigned only in onCreateView.
 */
package com.bellalia.yiyaorencommon.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bellalia.common.BellaliaBaseFragment;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.yiyaoren.yiyaorencommonlibrary.R;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends BellaliaBaseFragment {
    /**
     * Both this and mActivity hold the same activity, captured in onCreate, and are null before
     * it.
     */
    protected Context mContext;
    public Activity mActivity;
    protected ProgressDialog mDialog;//加载圈
    public View mContentView = null;

    public TextView tv_high_bar_title;
    public ImageView mum_icon_title_left;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
        initProgressDialog();
    }

    private void initProgressDialog() {
        mDialog = ProgressDialogUtil.init(getActivity());
    }

    /**
     * Builds the fragment by reflection, which needs an accessible no-argument constructor on c,
     * then attaches args; reflective failures propagate to the caller.
     */
    public static <T extends BaseFragment> BaseFragment newInstance(
            Bundle args, Class<T> c) throws Fragment.InstantiationException,
            IllegalAccessException, java.lang.InstantiationException {
        T fragment = c.newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The subclass must return a non-null view, because it is searched for the title bar right
        // after.
        mContentView = onCreateFragmentView(inflater, container,
                savedInstanceState);
        tv_high_bar_title = (TextView) mContentView.findViewById(R.id.tv_high_bar_title);
        mum_icon_title_left = (ImageView) mContentView.findViewById(R.id.mum_icon_title_left);
        return mContentView;
    }

    public void initViews() {
    }

    protected <T extends View> T getViewById(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller; this
        // also needs onCreateView to have run.
        return (T) mContentView.findViewById(id);
    }

    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 子类必须实现，返回页面布局
     */
    public abstract View onCreateFragmentView(LayoutInflater inflater,
                                              ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 和页面相关:隐藏进度圈
     */
    @Override
    public void dismissDialog() {
        // Checks for null and for showing, so calling it repeatedly or before onCreate does
        // nothing.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setTitle(String title) {
        if (tv_high_bar_title != null) tv_high_bar_title.setText(title);
    }

    public void setTitle(int title) {
        // Resolves a string resource id into text before setting it.
        if (tv_high_bar_title != null)
            tv_high_bar_title.setText(getResources().getString(title));

    }

    public void setBackGroundTitleLeftImage(int res) {
        // Sets the resource as the view's background, not as its image content.
        if (mum_icon_title_left != null)
            mum_icon_title_left.setBackgroundResource(res);
    }

}

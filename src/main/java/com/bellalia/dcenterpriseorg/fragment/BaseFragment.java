package com.bellalia.dcenterpriseorg.fragment;

/**
 * The base of the organisation's fragments: the common fragment base (mContext, mActivity,
 * getViewById, onCreateFragmentView) under this package's name.
 */
public abstract class BaseFragment extends com.bellalia.yiyaorencommon.fragment.BaseFragment {
}
